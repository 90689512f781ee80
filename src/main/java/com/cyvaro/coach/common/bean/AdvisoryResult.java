/*
 * Holds one reply's registrations and the count the server reports beside them; the two are set
 * independently, and nothing here checks that they agree.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

/**
 * Data of Register/GetRegisterList.
 */
public class AdvisoryResult {
    private int TotalCount;
    /**
     * Null, not an empty list, when the reply omits the key, so check it before iterating.
     */
    private List<AdvisoryBean> RegisterList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.TotalCount = totalCount;
    }

    public List<AdvisoryBean> getRegisterList() {
        return RegisterList;
    }

    public void setRegisterList(List<AdvisoryBean> registerList) {
        this.RegisterList = registerList;
    }

    @Override
    public String toString() {
        return "AdvisoryResult{" +
                "TotalCount=" + TotalCount +
                ", RegisterList=" + RegisterList +
                '}';
    }
}

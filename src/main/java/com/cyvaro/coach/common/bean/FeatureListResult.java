/*
 * Response wrapper pairing a TotalCount with the ServerList of CardFeatureBean entries, both
 * filled by Gson from the same-named keys.
 */
package com.cyvaro.coach.common.bean;

import java.util.List;

public class FeatureListResult {
    /**
     * Read separately from the list, so it need not equal ServerList.size(); a missing key leaves
     * 0.
     */
    private int TotalCount;
    private List<CardFeatureBean> ServerList;
    public int getTotalCount() {
        return TotalCount;
    }
    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
    public List<CardFeatureBean> getServerList() {
        return ServerList;
    }
    public void setServerList(List<CardFeatureBean> serverList) {
        ServerList = serverList;
    }

    @Override
    public String toString() {
        return "FeatureListResult{" +
                "TotalCount=" + TotalCount +
                ", ServerList=" + ServerList +
                '}';
    }
}

/*
 * Callbacks for progress, delivering AdvisoryBean lists, and reporting success or a load failure.
 */
package com.cyvaro.coach.market.view;

import com.cyvaro.coach.common.bean.AdvisoryBean;

import java.util.List;

public interface AdvisoryView {
    void showProgress();
    void hideProgress();
    void showSuccess();
    void setAdvisoryList(List<AdvisoryBean> list);
    void showLoadFailMsg();

}

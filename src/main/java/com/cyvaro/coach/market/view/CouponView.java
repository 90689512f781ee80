/*
 * Callbacks for progress, errors and success, plus page-numbered delivery of CouponBean lists or a
 * page without a list.
 */
package com.cyvaro.coach.market.view;

import com.cyvaro.coach.common.bean.CouponBean;

import java.util.List;

public interface CouponView {
    void showProgress();
    void hideProgress();

    void showErrorMsg();

    void setCouponList(int page, List<CouponBean> couponList);
    void setNullCouponList(int page);

    void showSuccess();

}

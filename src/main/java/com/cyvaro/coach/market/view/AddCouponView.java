/*
 * Callbacks for progress display, typed success, and error reporting.
 */
package com.cyvaro.coach.market.view;

public interface AddCouponView {
    void showProgress();
    void hideProgress();
    void showSuccess(int successType);
    void showErrorMsg();
}

/*
 * Callbacks for progress, string error messages, success, and setup from a CardResult.
 */
package com.cyvaro.coach.market.view;

import com.cyvaro.coach.common.bean.CardResult;

public interface MicroCardView {
    void showProgress();

    void hideProgress();

    void showErrorMsg(String msg);

    void showSuccess();
    void initCard(CardResult cardResult);

}

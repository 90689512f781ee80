/*
 * Loads the micro card for display and offers an unSubscribe hook.
 */
package com.cyvaro.coach.market.presenter;

public interface MicroCardPresenter {

    void loadMicroCard();

    void unSubscribe();

}

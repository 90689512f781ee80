package com.cyvaro.coach.common.view;

/**
 * View side of NetPresenter; doLoad runs only when the network check passes.
 */
public interface INetConnectView {
    /**
     * must run ui thread
     */
    void showProcessBar();

    void doLoad();

    /**
     * must run ui thread
     */
    void hideProcessBar();

    /**
     * must run ui thread
     */
    void showNetError();


}

/*
 * Callbacks that receive a URL string or a failure message.
 */
package com.cyvaro.coach.market.view;

public interface YiGouWebView {
    void setUrl(String url);

    void getMessageFail(String msg);

}

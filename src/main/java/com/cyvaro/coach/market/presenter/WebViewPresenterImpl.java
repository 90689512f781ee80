/*
 * Asks YiGouModelImpl for a URL for a given target page and student, and passes the returned URL
 * to the YiGouWebView through setUrl.
 */
package com.cyvaro.coach.market.presenter;

import com.cyvaro.coach.common.bean.YiGouUrl;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.YiGouModelImpl;
import com.cyvaro.coach.market.view.YiGouWebView;
import com.cyvaro.coach.utils.LogUtil;

public class WebViewPresenterImpl {


    private YiGouWebView view;
    YiGouModelImpl model;

    public WebViewPresenterImpl(YiGouWebView view) {
        this.view = view;
        this.model = new YiGouModelImpl();
    }


    /**
     * Both arguments go to the model unchanged. Only onNext touches the view, logging the URL and
     * then handing it over; completion and errors leave the view as it is.
     */
    public void getYiGouUrl(final int toPage, int studentId) {

        model.getYiGouUrl(toPage,studentId, new MySubscriber<YiGouUrl>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(YiGouUrl yiGouUrl) {
                LogUtil.e("##okhttp",yiGouUrl.getYiGouUrl());
                view.setUrl(yiGouUrl.getYiGouUrl());
            }
        });

    }



}

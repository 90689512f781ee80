/*
 * Presenter that gates loading on connectivity and fetches banners into an application-wide list.
 * didFinishLoading asks the INetConnect whether the network is up and steers the INetConnectView
 * accordingly. getBanner runs on its own through SplashModel and writes into
 * BaseApplication.mInstance.bannerList, which is state shared with any code reading that list.
 */
package com.cyvaro.coach.common.presenter;

import android.content.Context;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.common.model.INetConnect;
import com.cyvaro.coach.common.model.impl.NetConnect;
import com.cyvaro.coach.common.view.INetConnectView;
import com.cyvaro.coach.guide.model.SplashModel;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.BannerBean;

import java.util.List;

public class NetPresenter {
    private INetConnect connect;
    private INetConnectView iView;
    SplashModel model;

    public NetPresenter(INetConnectView iView) {
        this.iView = iView;
        connect = new NetConnect();
        model = new SplashModel();
    }

    public void getBanner() {
        model.getBanner(new MySubscriber<List<BannerBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BannerBean> bannerList) {
                // Clearing comes before the null check, so a null or empty reply leaves the shared
                // list empty; onError does nothing, so after a failure the old list stays.
                BaseApplication.mInstance.bannerList.clear();
                if (bannerList != null && bannerList.size() > 0) {
                    for (BannerBean bean : bannerList) {
                        // Only ad position 1003 is kept; for example, replies at positions 1001,
                        // 1003 and 1003 leave two banners.
                        if (bean.getAdPosId() == 1003) {
                            LogUtil.e("banner", bean.toString());
                            BaseApplication.mInstance.bannerList.add(bean);
                        }

                    }
                }

            }
        });
    }

    public void didFinishLoading(Context context) {
        // The view methods must run on the UI thread, so call this from it; hideProcessBar follows
        // as soon as doLoad or showNetError returns.
        iView.showProcessBar();
        if (connect.isNetConnect(context)) {
            iView.doLoad();
        } else {
            iView.showNetError();
        }
        iView.hideProcessBar();
    }
}

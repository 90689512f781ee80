/*
 * Presenter that forwards news loads to NewsModelImpl and maps the stream's callbacks onto the
 * NewsView. Because the model delivers on the main thread, the view is called there.
 */
package com.cyvaro.coach.find.presenter;

import com.cyvaro.coach.common.http.CommonResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.find.model.NewsModel;
import com.cyvaro.coach.find.model.NewsModelImpl;
import com.cyvaro.coach.find.view.NewsView;

public class NewsPresenterImpl implements NewsPresenter {
    private NewsView mNewsView;
    private NewsModel mNewsModel;

    public NewsPresenterImpl(NewsView newsView) {
        this.mNewsModel = new NewsModelImpl();
        this.mNewsView = newsView;
    }

    @Override
    public void setProgressBarVisiblity(int visiblity) {
        mNewsView.onSetProgressBarVisibility(visiblity);
    }

    @Override
    public void loadDataFromNet(String coachId, String props, String sort, String top, String Type, String pageCount,String pageSize) {
        // Each CommonResult goes to onResponse first. onResult then reports true on normal
        // completion or false on error, and exactly one of the two comes per load.
        mNewsModel.loadDataFromNet(coachId, props, sort, top, pageCount,pageSize, new MySubscriber<CommonResult>() {

            @Override
            public void onCompleted() {
                mNewsView.onResult(true);
            }

            @Override
            public void onError(Throwable e) {
                mNewsView.onResult(false);
            }

            @Override
            public void onNext(CommonResult commonResult) {
                mNewsView.onResponse(commonResult);
            }
        });
    }
}

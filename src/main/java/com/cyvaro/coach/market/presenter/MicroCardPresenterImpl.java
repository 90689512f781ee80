/*
 * Fetches the micro card through MicroCardModelImpl and pushes it to a MicroCardView. The view
 * shows progress on start and gets initCard with the full CardResult in onNext. On failure it
 * receives the error message, and on completion it gets showSuccess.
 */
package com.cyvaro.coach.market.presenter;

import android.content.Context;

import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.MicroCardModelImpl;
import com.cyvaro.coach.market.view.MicroCardView;

public class MicroCardPresenterImpl implements MicroCardPresenter {

    private MicroCardModelImpl mMicroCardModel;
    private MicroCardView mMicroCardView;
    private Context context;

    public MicroCardPresenterImpl(MicroCardView mMicroCardView) {
        this.mMicroCardView = mMicroCardView;
        mMicroCardModel = new MicroCardModelImpl();

    }

    @Override
    public void loadMicroCard() {

        mMicroCardModel.doGetMicroCard(new MySubscriber<CardResult>() {
            @Override
            public void onStart() {
                mMicroCardView.showProgress();
            }

            @Override
            public void onCompleted() {
                mMicroCardView.showSuccess();
            }

            @Override
            public void onError(Throwable e) {
                mMicroCardView.hideProgress();
                mMicroCardView.showErrorMsg(e.getMessage());
            }

            @Override
            public void onNext(CardResult cardResult) {
                // The view is filled from the result before progress is hidden, so the card is in
                // place by the time the indicator goes away.
                mMicroCardView.initCard(cardResult);
                mMicroCardView.hideProgress();
            }
        });

    }


    @Override
    public void unSubscribe() {
    }
}

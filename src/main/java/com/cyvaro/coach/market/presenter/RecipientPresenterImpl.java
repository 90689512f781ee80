/*
 * Connects a RecipientView to RecipientModelImpl for two requests: loading one page of a coupon's
 * recipients, and marking one recipient's coupon as used. Each request passes the model an
 * anonymous MySubscriber whose callbacks drive the view. Progress is shown on start and hidden on
 * error or on data. Errors show a failure message. On completion, showSuccess gets a code that
 * tells the two requests apart: 1 for the list load and 0 for using a coupon.
 */
package com.cyvaro.coach.market.presenter;

import android.content.Context;
import android.util.Log;

import com.cyvaro.coach.common.bean.RecipientResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.RecipientModelImpl;
import com.cyvaro.coach.market.view.RecipientView;

public class RecipientPresenterImpl implements RecipientPresenter {

     /**
      * Created in the constructor, so each presenter has its own model instance for its whole
      * life.
      */
     private RecipientModelImpl mRecipientModel;
    private RecipientView mRecipientView;
    private Context context;
    public RecipientPresenterImpl(RecipientView view) {
        this.mRecipientView = view;
        this.mRecipientModel = new RecipientModelImpl();
    }


    @Override
    public void loadRecipientList(int couponId,int pageIndex,int pageSize) {
        // couponId, pageIndex and pageSize are passed to the model unchanged, so the caller
        // decides which page to load and how large it is.
        mRecipientModel.doGetRecipientList(couponId, pageIndex, pageSize, new MySubscriber<RecipientResult>() {
            @Override
            public void onStart() {
                mRecipientView.showProgress();
            }

            @Override
            public void onCompleted() {
                mRecipientView.showSuccess(1);
            }

            @Override
            public void onError(Throwable e) {
                mRecipientView.hideProgress();
                mRecipientView.showLoadFailMsg();

            }

            @Override
            public void onNext(RecipientResult  recipientResult) {
                Log.e("####","RecipientResult##"+recipientResult.toString());
                // The page's member list goes straight to the view. Progress is hidden here on
                // success, and in onError on failure.
                mRecipientView.setRecipientList(recipientResult.getCouponMemberList());
               mRecipientView.hideProgress();
            }
        });
    }

    @Override
    public void useTheCoupon(int couponMemberId) {
        mRecipientModel.doUseTheCoupon(couponMemberId, new MySubscriber<String>() {
            @Override
            public void onStart() {
                mRecipientView.showProgress();
            }

            @Override
            public void onCompleted() {
                mRecipientView.showSuccess(0);
            }

            @Override
            public void onError(Throwable e) {
                mRecipientView.hideProgress();
                mRecipientView.showLoadFailMsg();
            }

            @Override
            public void onNext(String result) {
                // The returned String is never read; a result only ends the progress display.
                mRecipientView.hideProgress();
            }
        });
    }

    @Override
    public void unSubscribe() {
    }
}

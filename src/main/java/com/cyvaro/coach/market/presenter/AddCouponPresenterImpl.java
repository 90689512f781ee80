/*
 * Turns three coupon actions into model calls and relays each MySubscriber callback to the
 * AddCouponView. Every action shows progress in onStart, and in onError it hides progress and
 * shows a generic error. In onCompleted it calls showSuccess with a code for that action, so one
 * view callback can tell the three actions apart.
 */
package com.cyvaro.coach.market.presenter;

import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.AddCouponModelImpl;
import com.cyvaro.coach.market.view.AddCouponView;
import com.cyvaro.coach.utils.LogUtil;

import org.json.JSONObject;

public class AddCouponPresenterImpl implements AddCouponPresenter {

    AddCouponModelImpl mAddCouponModel;
    AddCouponView mAddCouponView;

    /**
     * Builds a fresh AddCouponModelImpl for this presenter; the subscribe methods use that model
     * together with the view passed in here.
     */
    public AddCouponPresenterImpl(AddCouponView mAddCouponView) {
        this.mAddCouponView = mAddCouponView;
        this.mAddCouponModel = new AddCouponModelImpl();
    }

    public AddCouponPresenterImpl() {

    }

    @Override
    public void subscribeAdd(JSONObject options) {
        mAddCouponModel.doAddCoupon(options, new MySubscriber<String>() {
            @Override
            public void onStart() {
                mAddCouponView.showProgress();
            }

            @Override
            public void onCompleted() {
                // Code 1 tells the view that an add finished.
                mAddCouponView.showSuccess(1);
            }

            @Override
            public void onError(Throwable e) {
                mAddCouponView.hideProgress();
                mAddCouponView.showErrorMsg();
            }

            @Override
            public void onNext(String s) {
                mAddCouponView.hideProgress();
            }
        });
    }

    @Override
    public void subscribeModify(JSONObject options) {
        mAddCouponModel.doModifyCoupon(options, new MySubscriber<String>() {
            @Override
            public void onStart() {
                mAddCouponView.showProgress();
            }

            @Override
            public void onCompleted() {
                mAddCouponView.hideProgress();
                // Code 2 marks a finished modify.
                mAddCouponView.showSuccess(2);
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is logged under the tag #### for debugging, while the view only
                // gets a generic error message without details.
                LogUtil.e("####", "ModifyCouponError:" + e.toString());
                mAddCouponView.hideProgress();
                mAddCouponView.showErrorMsg();
            }

            @Override
            public void onNext(String s) {
                mAddCouponView.showProgress();
            }
        });
    }

    @Override
    public void subscribeInvalidate(int couponId) {
        mAddCouponModel.doInvalidateCoupon(couponId, new MySubscriber<String>() {
            @Override
            public void onStart() {
                mAddCouponView.showProgress();
            }

            @Override
            public void onCompleted() {
                mAddCouponView.hideProgress();
                // Code 3 marks a finished invalidation; the coupon id is the only input this
                // action sends to the model.
                mAddCouponView.showSuccess(3);
            }

            @Override
            public void onError(Throwable e) {
                // The failure is logged under the same tag as a modify failure, with a distinct
                // prefix so the two can be told apart in the log.
                LogUtil.e("####", "InvalidateCouponError:" + e.toString());
                mAddCouponView.hideProgress();
                mAddCouponView.showErrorMsg();
            }

            @Override
            public void onNext(String s) {
                mAddCouponView.showProgress();
            }
        });
    }


    @Override
    public void unSubscribe() {
    }
}

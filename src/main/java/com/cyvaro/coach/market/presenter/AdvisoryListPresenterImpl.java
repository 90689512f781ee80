/*
 * Requests one page of advisory entries from AdvisoryListModelImpl and feeds the outcome to an
 * AdvisoryView. The view shows progress on start and receives the register list from the result in
 * onNext. It gets a load-failure message on error and showSuccess on completion.
 */
package com.cyvaro.coach.market.presenter;

import android.content.Context;
import android.util.Log;

import com.cyvaro.coach.common.bean.AdvisoryResult;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.market.model.AdvisoryListModelImpl;
import com.cyvaro.coach.market.view.AdvisoryView;

public class AdvisoryListPresenterImpl implements AdvisoryListPresenter {

    private AdvisoryListModelImpl mAdvisoryListModel;
    private AdvisoryView mAdvisoryView;
    private Context context;

    public AdvisoryListPresenterImpl(AdvisoryView mAdvisoryView) {
        this.mAdvisoryView = mAdvisoryView;
        mAdvisoryListModel = new AdvisoryListModelImpl();
    }

    @Override
    public void loadAdvisoryList(int pageIndex, int pageSize) {
      // pageIndex and pageSize are passed through unchanged, so all paging arithmetic stays in the
      // model.
      mAdvisoryListModel.doGetAdvisoryList(pageIndex,pageSize,new MySubscriber<AdvisoryResult>() {
          @Override
          public void onStart() {
              mAdvisoryView.showProgress();
          }

          @Override
          public void onCompleted() {
              mAdvisoryView.showSuccess();
          }

          @Override
          public void onError(Throwable e) {
              //加载出错
              mAdvisoryView.hideProgress();
              mAdvisoryView.showLoadFailMsg();
          }

          @Override
          public void onNext(AdvisoryResult advisoryResult) {
              // The whole result is logged at error level under the tag #### before the view sees
              // any of it.
              Log.e("####", "AdvisoryResult##" + advisoryResult.toString());
              mAdvisoryView.hideProgress();
              //成功获取结果
              mAdvisoryView.setAdvisoryList(advisoryResult.getRegisterList());
          }
      });

    }


    @Override
    public void unSubscribe() {
    }
}

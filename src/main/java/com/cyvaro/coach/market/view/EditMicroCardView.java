package com.cyvaro.coach.market.view;

import com.cyvaro.coach.common.bean.CardFeatureBean;

import java.util.List;

public interface EditMicroCardView {
    void showProgress();

    void hideProgress();

    void showErrorMsg(String msg);

    void showSuccess(int requestType);

    void setFeatureList(List<CardFeatureBean> featureList);
    /**
     * uploadResponse pairs the int imgType with the returned URL string.
     */
    void uploadResponse(int imgType, String url);

}

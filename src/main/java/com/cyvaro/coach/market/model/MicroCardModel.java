/*
 * Fetches the micro card as a CardResult and offers an unSubscribe hook.
 */
package com.cyvaro.coach.market.model;

import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.http.MySubscriber;

public interface MicroCardModel {

    void doGetMicroCard(MySubscriber<CardResult> subscriber);

    void unSubscribe();
}

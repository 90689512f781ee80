/*
 * Callback fired when the use button of the item at position is tapped.
 */
package com.cyvaro.coach.common.listener;

public interface RecipientItemClickListener {
    //使用优惠券
    void onClickBtnUse(int position);
}

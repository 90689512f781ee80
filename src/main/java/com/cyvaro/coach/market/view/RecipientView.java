/*
 * Callbacks for progress, a RecipientBean list, a load failure, and success tagged by an integer
 * type.
 */
package com.cyvaro.coach.market.view;

import com.cyvaro.coach.common.bean.RecipientBean;

import java.util.List;

public interface RecipientView {
    void showProgress();

    void hideProgress();

    void setRecipientList(List<RecipientBean> list);
    void showLoadFailMsg();

    void showSuccess(int type);
}

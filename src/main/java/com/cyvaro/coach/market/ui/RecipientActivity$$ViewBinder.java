/*
 * Connects RecipientActivity's title bar, recipient list, refresh layout and empty-state view to
 * views found in a source by resource id, and sets them to null on unbind.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

public class RecipientActivity$$ViewBinder<T extends com.cyvaro.coach.market.ui.RecipientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.lv_recipients, "field 'mLvRecipients'");
    target.mLvRecipients = finder.castView(view, R.id.lv_recipients, "field 'mLvRecipients'");
    view = finder.findRequiredView(source, R.id.rl_recipient_refresh, "field 'mRefresh'");
    // mRefresh is cast to MyRefreshLayout, the type on which the activity sets its load-more
    // listener.
    target.mRefresh = finder.castView(view, R.id.rl_recipient_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.rl_recipient_empty_view, "field 'mRlEmptyView'");
    target.mRlEmptyView = finder.castView(view, R.id.rl_recipient_empty_view, "field 'mRlEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mLvRecipients = null;
    // showLoadFailMsg checks whether mRefresh has been cleared here, and skips its work once the
    // screen has been left.
    target.mRefresh = null;
    target.mRlEmptyView = null;
  }
}

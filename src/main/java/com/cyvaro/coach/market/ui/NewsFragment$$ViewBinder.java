/*
 * Connects NewsFragment's list, refresh layout and empty-state image fields to views found in a
 * source by resource id, and sets them back to null on unbind.
 */
package com.cyvaro.coach.market.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

public class NewsFragment$$ViewBinder<T extends com.cyvaro.coach.market.ui.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView looks the id up and castView converts the view
    // to the field's type, with the quoted text naming the field for the finder's messages.
    view = finder.findRequiredView(source, R.id.lv_listview_data, "field 'lvListviewData'");
    target.lvListviewData = finder.castView(view, R.id.lv_listview_data, "field 'lvListviewData'");
    view = finder.findRequiredView(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_listview_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_recipient_empty, "field 'mIvRefrash'");
    target.mIvRefrash = finder.castView(view, R.id.iv_recipient_empty, "field 'mIvRefrash'");
  }

  @Override
  public void unbind(T target) {
    target.lvListviewData = null;
    target.mRefreshLayout = null;
    target.mIvRefrash = null;
  }
}

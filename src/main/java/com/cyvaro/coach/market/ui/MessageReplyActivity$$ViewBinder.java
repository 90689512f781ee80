/*
 * Binds the four views that MessageReplyActivity declares with @Bind to its layout by id, casting
 * each found view to the type of its target field. unbind later sets the same four fields back to
 * null. findRequiredView fails at bind time if an id is absent from the inflated layout, and the
 * quoted field name appears in that error message.
 */
package com.cyvaro.coach.market.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class MessageReplyActivity$$ViewBinder<T extends MessageReplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in two steps, so a missing id and a view of the wrong
   * type give separate errors that both name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview_data, "field 'lvListviewData'");
    target.lvListviewData = finder.castView(view, R.id.lv_listview_data, "field 'lvListviewData'");
    view = finder.findRequiredView(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_listview_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_recipient_empty, "field 'mIvRefrash'");
    target.mIvRefrash = finder.castView(view, R.id.iv_recipient_empty, "field 'mIvRefrash'");
  }

  /**
   * Called by ButterKnife.unbind in onDestroy; after this a late network callback sees a null
   * mRefreshLayout and returns early.
   */
  @Override public void unbind(T target) {
    target.lvListviewData = null;
    target.mRefreshLayout = null;
    target.mTitleBar = null;
    target.mIvRefrash = null;
  }
}

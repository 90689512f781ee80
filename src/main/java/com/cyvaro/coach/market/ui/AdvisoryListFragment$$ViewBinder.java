/*
 * Binds the three views that AdvisoryListFragment marks with @Bind to its fields by resource id,
 * casting each one to the field's type. unbind sets the fields back to null, which the fragment's
 * showLoadFailMsg checks to tell whether its view is gone.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

public class AdvisoryListFragment$$ViewBinder<T extends com.cyvaro.coach.market.ui.AdvisoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is not in the inflated
    // layout, so the layout and the annotated ids must stay in step.
    view = finder.findRequiredView(source, R.id.lv_advisory, "field 'mLvAdvisory'");
    target.mLvAdvisory = (ListViewForScrollView) finder.castView(view, R.id.lv_advisory, "field 'mLvAdvisory'");
    view = finder.findRequiredView(source, R.id.rl_advisory_refresh, "field 'mRefresh'");
    target.mRefresh = (MyRefreshLayout) finder.castView(view, R.id.rl_advisory_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.rl_advisory_empty_view, "field 'mRlEmptyView'");
    target.mRlEmptyView = (RelativeLayout) finder.castView(view, R.id.rl_advisory_empty_view, "field 'mRlEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views themselves are not touched.
    target.mLvAdvisory = null;
    target.mRefresh = null;
    target.mRlEmptyView = null;
  }
}

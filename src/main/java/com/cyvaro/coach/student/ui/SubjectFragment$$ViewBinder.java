/*
 * Binds SubjectFragment's list view, refresh layout and no-data layout into its fields. A click on
 * the no-data layout goes to noneLoadData. unbind nulls all three fields.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

public class SubjectFragment$$ViewBinder<T extends SubjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview_data, "field 'lvListviewData'");
    target.lvListviewData = finder.castView(view, R.id.lv_listview_data, "field 'lvListviewData'");
    view = finder.findRequiredView(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_listview_refresh, "field 'mRefreshLayout'");
    // This view is both a field and a click target; findRequiredView fails if fragment_subject_one
    // lacks it.
    view = finder.findRequiredView(source, R.id.rl_nodata_layout, "field 'rlNodataLayout' and method 'noneLoadData'");
    target.rlNodataLayout = finder.castView(view, R.id.rl_nodata_layout, "field 'rlNodataLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noneLoadData(p0);
      }
    });
  }

  /**
   * Reached from ButterKnife.unbind in onDestroyView; afterwards mRefreshLayout is null, which
   * setList checks for.
   */
  @Override public void unbind(T target) {
    target.lvListviewData = null;
    target.mRefreshLayout = null;
    target.rlNodataLayout = null;
  }
}

/*
 * Connects StudentDetailNoteFragment's list, add-note button and empty-state layout to the views
 * of its layout, and routes taps on the add-note button to the fragment's click method; unbind
 * clears the three fields again.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.PinnedSectionListView;

public class StudentDetailNoteFragment$$ViewBinder<T extends StudentDetailNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes binding fail with an exception naming the
    // field.
    view = (View) finder.findRequiredView(source, R.id.lv_listview_data, "field 'lvListviewData'");
    target.lvListviewData = (PinnedSectionListView) finder.castView(view, R.id.lv_listview_data, "field 'lvListviewData'");
    view = (View) finder.findRequiredView(source, R.id.ll_add_note, "field 'llAddNote' and method 'click'");
    target.llAddNote = (LinearLayout) finder.castView(view, R.id.ll_add_note, "field 'llAddNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_nodata_layout, "field 'rlNodataLayout'");
    target.rlNodataLayout = (RelativeLayout) finder.castView(view, R.id.rl_nodata_layout, "field 'rlNodataLayout'");
  }

  /**
   * The click listener stays on the add-note view after the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.lvListviewData = null;
    target.llAddNote = null;
    target.rlNodataLayout = null;
  }
}

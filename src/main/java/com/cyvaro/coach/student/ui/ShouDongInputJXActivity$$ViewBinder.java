/*
 * Looks up the title bar and the school name field of ShouDongInputJXActivity by id, casts each
 * into its field, and clears both on unbind. A missing view fails binding with an error naming the
 * field.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

public class ShouDongInputJXActivity$$ViewBinder<T extends ShouDongInputJXActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.det_jx_name, "field 'mDetJxName'");
    target.mDetJxName = finder.castView(view, R.id.det_jx_name, "field 'mDetJxName'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mDetJxName = null;
  }
}

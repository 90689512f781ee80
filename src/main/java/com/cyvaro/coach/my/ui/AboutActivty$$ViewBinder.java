/*
 * Connects AboutActivty's four view fields to the views with matching ids when ButterKnife.bind is
 * called on the activity, and clears them again on unbind. Each lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails at bind time, with the quoted
 * field name in the error message.
 */
package com.cyvaro.coach.my.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class AboutActivty$$ViewBinder<T extends AboutActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
    target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.tvVersion = null;
    target.tvCall = null;
    target.tvRight = null;
  }
}

/*
 * Connects SearchDrivingSchoolActivity's view fields and its onClick handler to the inflated
 * layout through ButterKnife's Finder. bind looks up each required view by id and casts it into
 * the matching field. It then wires the search button and the tv_shoudong view to the activity's
 * single onClick through debouncing listeners. unbind clears the four field references.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;

public class SearchDrivingSchoolActivity$$ViewBinder<T extends SearchDrivingSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field or method in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.lv_driving_school, "field 'mLvDriving'");
    target.mLvDriving = finder.castView(view, R.id.lv_driving_school, "field 'mLvDriving'");
    view = finder.findRequiredView(source, R.id.et_driving_school_keyworld, "field 'mEtKeyworld'");
    target.mEtKeyworld = finder.castView(view, R.id.et_driving_school_keyworld, "field 'mEtKeyworld'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'");
    target.mTvMsg = finder.castView(view, R.id.tv_msg, "field 'mTvMsg'");
    view = finder.findRequiredView(source, R.id.bt_driving_school_search, "method 'onClick'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so a double
    // tap doesn't send two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shoudong, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mLvDriving = null;
    target.mEtKeyworld = null;
    target.mTvMsg = null;
  }
}

/*
 * Binds the eleven views of the student detail screen into SubjectDetailActivity's fields by
 * resource id. It also routes clicks on the close and "more" buttons to the activity's onClick.
 * unbind later sets the same eleven fields back to null. Each lookup passes a description string,
 * which ButterKnife puts in its error message when the view is missing or has the wrong type.
 */
package com.cyvaro.coach.student.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.CircleTextImageView;

public class SubjectDetailActivity$$ViewBinder<T extends SubjectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so every listed view must
    // exist in activity_student_detail.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    // Both buttons share target.onClick, which tells them apart by view id; the debouncing
    // listener stops a burst of taps from running it more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are plain field bindings with no listeners.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.tv_circle_img, "field 'tvCircleImg'");
    target.tvCircleImg = finder.castView(view, R.id.tv_circle_img, "field 'tvCircleImg'");
    view = finder.findRequiredView(source, R.id.ll_user_img, "field 'llUserImg'");
    target.llUserImg = finder.castView(view, R.id.ll_user_img, "field 'llUserImg'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
  }

  /**
   * Called through ButterKnife.unbind; nulling the fields lets the views be released while the
   * activity object lives on.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvSubject = null;
    target.vp = null;
    target.tvFinish = null;
    target.tvMore = null;
    target.titleBar = null;
    target.ivImg = null;
    target.tvCar = null;
    target.tvCircleImg = null;
    target.llUserImg = null;
    target.slidingTabs = null;
  }
}

/*
 * ButterKnife ViewBinder for AddStudentActivity. It looks up nine views in the source by id,
 * assigns them to the activity's fields, and routes clicks on the four add-option rows to the
 * activity's click method. unbind clears the same nine fields.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;

public class AddStudentActivity$$ViewBinder<T extends com.cyvaro.coach.student.ui.AddStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.rl_student_address, "field 'rlStudentAddress' and method 'click'");
    target.rlStudentAddress = finder.castView(view, R.id.rl_student_address, "field 'rlStudentAddress'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, which keeps a double tap from opening the target screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All four rows share one handler; click tells them apart by the view's id.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_byself, "field 'ivByself'");
    target.ivByself = finder.castView(view, R.id.iv_byself, "field 'ivByself'");
    view = finder.findRequiredView(source, R.id.rl_student_byself, "field 'rlStudentByself' and method 'click'");
    target.rlStudentByself = finder.castView(view, R.id.rl_student_byself, "field 'rlStudentByself'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_invite, "field 'ivInvite'");
    target.ivInvite = finder.castView(view, R.id.iv_invite, "field 'ivInvite'");
    view = finder.findRequiredView(source, R.id.rl_student_invite, "field 'rlStudentInvite' and method 'click'");
    target.rlStudentInvite = finder.castView(view, R.id.rl_student_invite, "field 'rlStudentInvite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.rl_student_bycode, "field 'rlStudentBycode' and method 'click'");
    target.rlStudentBycode = finder.castView(view, R.id.rl_student_bycode, "field 'rlStudentBycode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulling each field lets the activity stop holding views from the layout after it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.ivTime = null;
    target.rlStudentAddress = null;
    target.ivByself = null;
    target.rlStudentByself = null;
    target.ivInvite = null;
    target.rlStudentInvite = null;
    target.ivCode = null;
    target.rlStudentBycode = null;
  }
}

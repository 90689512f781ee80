/*
 * Connects the add-student screen's views to its activity. bind looks up each view by id in
 * source, casts it to the field's type and stores it on the target. For the eleven tappable views
 * it also attaches a listener that forwards the tap to the target's single onClick method. unbind
 * clears the same eighteen fields. Every lookup is required, so the layout must already hold all
 * these ids when bind runs.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleTextImageView;
import com.cyvaro.coach.views.TitleBar;

/**
 * T is bounded to the activity, so bind and unbind can write its package-visible fields directly,
 * without reflection.
 */
public class AddStudentBySelfActivity$$ViewBinder<T extends com.cyvaro.coach.student.ui.AddStudentBySelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the view from findRequiredView to
    // castView and, for tappable views, on to setOnClickListener.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted text names the field in that failure message. castView likewise fails, naming the
    // field, when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // This description names both the field and onClick because this one view feeds both. The
    // listener is attached to the same view object right after the field is set.
    view = (View) finder.findRequiredView(source, R.id.tv_more_message, "field 'tvMoreMessage' and method 'onClick'");
    target.tvMoreMessage = (TextView) finder.castView(view, R.id.tv_more_message, "field 'tvMoreMessage'");
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap opens one dialog rather than two. doClick passes the tapped
    // view on so the target's onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // llMoreMessage gets no listener. It is the panel that the target's onClick shows or hides
    // when tvMoreMessage is tapped.
    view = (View) finder.findRequiredView(source, R.id.ll_more_message, "field 'llMoreMessage'");
    target.llMoreMessage = (LinearLayout) finder.castView(view, R.id.ll_more_message, "field 'llMoreMessage'");
    view = (View) finder.findRequiredView(source, R.id.edit_student_name, "field 'editStudentName'");
    target.editStudentName = (EditText) finder.castView(view, R.id.edit_student_name, "field 'editStudentName'");
    view = (View) finder.findRequiredView(source, R.id.edit_student_phone, "field 'editStudentPhone'");
    target.editStudentPhone = (EditText) finder.castView(view, R.id.edit_student_phone, "field 'editStudentPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_student_charge, "field 'tvStudentCharge' and method 'onClick'");
    target.tvStudentCharge = (TextView) finder.castView(view, R.id.tv_student_charge, "field 'tvStudentCharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_student_car, "field 'tvStudentCar' and method 'onClick'");
    target.tvStudentCar = (TextView) finder.castView(view, R.id.tv_student_car, "field 'tvStudentCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_student_subject, "field 'tvStudentSubject' and method 'onClick'");
    target.tvStudentSubject = (TextView) finder.castView(view, R.id.tv_student_subject, "field 'tvStudentSubject'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_student_subone_time, "field 'tvStudentSuboneTime' and method 'onClick'");
    target.tvStudentSuboneTime = (TextView) finder.castView(view, R.id.tv_student_subone_time, "field 'tvStudentSuboneTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_student_subtwo_time, "field 'tvStudentSubtwoTime' and method 'onClick'");
    target.tvStudentSubtwoTime = (TextView) finder.castView(view, R.id.tv_student_subtwo_time, "field 'tvStudentSubtwoTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_student_subthree_time, "field 'tvStudentSubthreeTime' and method 'onClick'");
    target.tvStudentSubthreeTime = (TextView) finder.castView(view, R.id.tv_student_subthree_time, "field 'tvStudentSubthreeTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_student_subfour_time, "field 'tvStudentSubfourTime' and method 'onClick'");
    target.tvStudentSubfourTime = (TextView) finder.castView(view, R.id.tv_student_subfour_time, "field 'tvStudentSubfourTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The two duration boxes are plain edit fields with no listener, unlike the four exam-date
    // labels above them, which open a picker when tapped.
    view = (View) finder.findRequiredView(source, R.id.edit_student_subtwo_time, "field 'editStudentSubtwoTime'");
    target.editStudentSubtwoTime = (EditText) finder.castView(view, R.id.edit_student_subtwo_time, "field 'editStudentSubtwoTime'");
    view = (View) finder.findRequiredView(source, R.id.edit_student_subthree_time, "field 'editStudentSubthreeTime'");
    target.editStudentSubthreeTime = (EditText) finder.castView(view, R.id.edit_student_subthree_time, "field 'editStudentSubthreeTime'");
    // The avatar view is cast to CircleTextImageView, so a layout that puts another view type
    // under this id fails in castView.
    view = (View) finder.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg' and method 'onClick'");
    target.ivUploadImg = (CircleTextImageView) finder.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.edit_student_prepare_phone, "field 'editStudentPreparePhone'");
    target.editStudentPreparePhone = (EditText) finder.castView(view, R.id.edit_student_prepare_phone, "field 'editStudentPreparePhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_student_signtime, "field 'tvStudentSigntime' and method 'onClick'");
    target.tvStudentSigntime = (TextView) finder.castView(view, R.id.tv_student_signtime, "field 'tvStudentSigntime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_student_ps, "field 'tvStudentPs' and method 'onClick'");
    target.tvStudentPs = (TextView) finder.castView(view, R.id.tv_student_ps, "field 'tvStudentPs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views and
   * still hold target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tvMoreMessage = null;
    target.llMoreMessage = null;
    target.editStudentName = null;
    target.editStudentPhone = null;
    target.tvStudentCharge = null;
    target.tvStudentCar = null;
    target.tvStudentSubject = null;
    target.tvStudentSuboneTime = null;
    target.tvStudentSubtwoTime = null;
    target.tvStudentSubthreeTime = null;
    target.tvStudentSubfourTime = null;
    target.editStudentSubtwoTime = null;
    target.editStudentSubthreeTime = null;
    target.ivUploadImg = null;
    target.editStudentPreparePhone = null;
    target.tvStudentSigntime = null;
    target.tvStudentPs = null;
  }
}

/*
 * Binds eighteen views from StudentFragment's inflated layout onto its package-visible fields and
 * routes clicks on the five subject tabs to subjectSelected. unbind clears the same eighteen
 * fields. The fragment's null checks depend on that clearing to tell that its view has been
 * destroyed.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.Carousel;
import com.cyvaro.coach.views.ControlScrollViewPager;

/**
 * ButterKnife.bind(this, view) in StudentFragment reaches this class and passes the inflated view
 * as source. The type parameter lets the same binder fill any subclass of StudentFragment.
 */
public class StudentFragment$$ViewBinder<T extends StudentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView throws when the id is absent from source,
   * and the quoted text names the field in that error. castView then converts the view to the
   * field's declared type, so a layout whose view class differs fails at bind time rather than at
   * first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subject_one, "field 'tvSubjectOne'");
    target.tvSubjectOne = finder.castView(view, R.id.tv_subject_one, "field 'tvSubjectOne'");
    view = finder.findRequiredView(source, R.id.tv_subject_one_num, "field 'tvSubjectOneNum'");
    target.tvSubjectOneNum = finder.castView(view, R.id.tv_subject_one_num, "field 'tvSubjectOneNum'");
    // The same found view is both stored in the field and given the click listener, which is why
    // the description names the field and the method.
    view = finder.findRequiredView(source, R.id.ll_subject_one, "field 'llSubjectOne' and method 'subjectSelected'");
    target.llSubjectOne = finder.castView(view, R.id.ll_subject_one, "field 'llSubjectOne'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's post has
    // run, so a rapid double tap moves the pager only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.subjectSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject_two, "field 'tvSubjectTwo'");
    target.tvSubjectTwo = finder.castView(view, R.id.tv_subject_two, "field 'tvSubjectTwo'");
    view = finder.findRequiredView(source, R.id.tv_subject_two_num, "field 'tvSubjectTwoNum'");
    target.tvSubjectTwoNum = finder.castView(view, R.id.tv_subject_two_num, "field 'tvSubjectTwoNum'");
    view = finder.findRequiredView(source, R.id.ll_subject_two, "field 'llSubjectTwo' and method 'subjectSelected'");
    target.llSubjectTwo = finder.castView(view, R.id.ll_subject_two, "field 'llSubjectTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.subjectSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject_three, "field 'tvSubjectThree'");
    target.tvSubjectThree = finder.castView(view, R.id.tv_subject_three, "field 'tvSubjectThree'");
    view = finder.findRequiredView(source, R.id.tv_subject_three_num, "field 'tvSubjectThreeNum'");
    target.tvSubjectThreeNum = finder.castView(view, R.id.tv_subject_three_num, "field 'tvSubjectThreeNum'");
    view = finder.findRequiredView(source, R.id.ll_subject_three, "field 'llSubjectThree' and method 'subjectSelected'");
    target.llSubjectThree = finder.castView(view, R.id.ll_subject_three, "field 'llSubjectThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.subjectSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject_four, "field 'tvSubjectFour'");
    target.tvSubjectFour = finder.castView(view, R.id.tv_subject_four, "field 'tvSubjectFour'");
    view = finder.findRequiredView(source, R.id.tv_subject_four_num, "field 'tvSubjectFourNum'");
    target.tvSubjectFourNum = finder.castView(view, R.id.tv_subject_four_num, "field 'tvSubjectFourNum'");
    view = finder.findRequiredView(source, R.id.ll_subject_four, "field 'llSubjectFour' and method 'subjectSelected'");
    target.llSubjectFour = finder.castView(view, R.id.ll_subject_four, "field 'llSubjectFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.subjectSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject_complete, "field 'tvSubjectComplete'");
    target.tvSubjectComplete = finder.castView(view, R.id.tv_subject_complete, "field 'tvSubjectComplete'");
    view = finder.findRequiredView(source, R.id.tv_subject_complete_num, "field 'tvSubjectCompleteNum'");
    target.tvSubjectCompleteNum = finder.castView(view, R.id.tv_subject_complete_num, "field 'tvSubjectCompleteNum'");
    view = finder.findRequiredView(source, R.id.ll_subject_complete, "field 'llSubjectComplete' and method 'subjectSelected'");
    target.llSubjectComplete = finder.castView(view, R.id.ll_subject_complete, "field 'llSubjectComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.subjectSelected(p0);
      }
    });
    // The close button, pager and carousel get no listener here. The close button's click handler
    // is set later in initView, and the carousel is started in onActivityCreated.
    view = finder.findRequiredView(source, R.id.student_advertisement_close, "field 'mStudentAdvertisementClose'");
    target.mStudentAdvertisementClose = finder.castView(view, R.id.student_advertisement_close, "field 'mStudentAdvertisementClose'");
    view = finder.findRequiredView(source, R.id.contentPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.contentPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.crs, "field 'carousel'");
    target.carousel = finder.castView(view, R.id.crs, "field 'carousel'");
  }

  /**
   * ButterKnife.unbind in onDestroyView calls this. After it runs, initView's check on mViewPager
   * and updateSubNum's check on tvSubjectOneNum return early instead of touching a dead view.
   */
  @Override public void unbind(T target) {
    target.tvSubjectOne = null;
    target.tvSubjectOneNum = null;
    target.llSubjectOne = null;
    target.tvSubjectTwo = null;
    target.tvSubjectTwoNum = null;
    target.llSubjectTwo = null;
    target.tvSubjectThree = null;
    target.tvSubjectThreeNum = null;
    target.llSubjectThree = null;
    target.tvSubjectFour = null;
    target.tvSubjectFourNum = null;
    target.llSubjectFour = null;
    target.tvSubjectComplete = null;
    target.tvSubjectCompleteNum = null;
    target.llSubjectComplete = null;
    target.mStudentAdvertisementClose = null;
    target.mViewPager = null;
    target.carousel = null;
  }
}

/*
 * Wires an AddCouponActivity's annotated fields to the views in its inflated layout, and clears
 * them again. bind looks up each view by resource id, casts it to the field's declared type and
 * stores it in the target. The four clickable views also get a listener that forwards every click
 * to the target's single OnClick method, which then switches on the view id. unbind sets every
 * field back to null so the activity no longer holds its views.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.TitleBar;

public class AddCouponActivity$$ViewBinder<T extends AddCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves ids against source, which for an activity is its window content. This
   * means setContentView must already have run, as it does in AddCouponActivity.onCreate before
   * ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field if the id is missing from
    // the layout. castView fails in the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_coupon_name, "field 'mEtName'");
    target.mEtName = (DeletableEditText) finder.castView(view, R.id.et_coupon_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_coupon_value, "field 'mEtValue'");
    target.mEtValue = (DeletableEditText) finder.castView(view, R.id.et_coupon_value, "field 'mEtValue'");
    view = finder.findRequiredView(source, R.id.et_coupon_total, "field 'mEtTotal'");
    target.mEtTotal = (DeletableEditText) finder.castView(view, R.id.et_coupon_total, "field 'mEtTotal'");
    // The local variable view is reused for each lookup. The click listener therefore has to be
    // attached before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.tv_coupon_effective_time, "field 'mTvEffectiveTime' and method 'OnClick'");
    target.mTvEffectiveTime = (TextView) finder.castView(view, R.id.tv_coupon_effective_time, "field 'mTvEffectiveTime'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon_invalid_time, "field 'mTvInvalidTime' and method 'OnClick'");
    target.mTvInvalidTime = (TextView) finder.castView(view, R.id.tv_coupon_invalid_time, "field 'mTvInvalidTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_advisable_lesson, "field 'mLvAdvisableLesson'");
    target.mLvAdvisableLesson = (ListViewForScrollView) finder.castView(view, R.id.lv_advisable_lesson, "field 'mLvAdvisableLesson'");
    view = finder.findRequiredView(source, R.id.rl_coupon_choose_lesson, "field 'mRlChooseLesson' and method 'OnClick'");
    target.mRlChooseLesson = (RelativeLayout) finder.castView(view, R.id.rl_coupon_choose_lesson, "field 'mRlChooseLesson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_coupon, "field 'mBtnSaveCoupon' and method 'OnClick'");
    target.mBtnSaveCoupon = (Button) finder.castView(view, R.id.btn_save_coupon, "field 'mBtnSaveCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the nine fields are cleared. After this call, any code in the activity that touches these
   * fields sees null.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtName = null;
    target.mEtValue = null;
    target.mEtTotal = null;
    target.mTvEffectiveTime = null;
    target.mTvInvalidTime = null;
    target.mLvAdvisableLesson = null;
    target.mRlChooseLesson = null;
    target.mBtnSaveCoupon = null;
  }
}

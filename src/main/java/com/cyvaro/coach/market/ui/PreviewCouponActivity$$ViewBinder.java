/*
 * Fills PreviewCouponActivity's ten view fields (title bar, avatar, text views and confirm button)
 * from views found in a source by resource id, and clears them on unbind. bind runs the lookups in
 * the order the fields are declared, and unbind sets the same ten fields to null.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

public class PreviewCouponActivity$$ViewBinder<T extends com.cyvaro.coach.market.ui.PreviewCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. findRequiredView finds the view for an id and castView turns
    // it into the field's declared type, so a view of another type under that id cannot fill the
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    // mTitleBar is typed TitleBar and mCivHead CircleImageView, so the layout's views under these
    // ids must be those custom views.
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.civ_preview_head, "field 'mCivHead'");
    target.mCivHead = finder.castView(view, R.id.civ_preview_head, "field 'mCivHead'");
    view = finder.findRequiredView(source, R.id.tv_preview_coach_name, "field 'mTvCoachName'");
    target.mTvCoachName = finder.castView(view, R.id.tv_preview_coach_name, "field 'mTvCoachName'");
    view = finder.findRequiredView(source, R.id.tv_preview_lesson_price, "field 'mTvLessonPrice'");
    target.mTvLessonPrice = finder.castView(view, R.id.tv_preview_lesson_price, "field 'mTvLessonPrice'");
    view = finder.findRequiredView(source, R.id.tv_preview_lesson_car, "field 'mTvLessonCar'");
    target.mTvLessonCar = finder.castView(view, R.id.tv_preview_lesson_car, "field 'mTvLessonCar'");
    view = finder.findRequiredView(source, R.id.tv_preview_lesson_name, "field 'mTvLessonName'");
    target.mTvLessonName = finder.castView(view, R.id.tv_preview_lesson_name, "field 'mTvLessonName'");
    view = finder.findRequiredView(source, R.id.tv_preview_coupon_value, "field 'mTvCouponValue'");
    target.mTvCouponValue = finder.castView(view, R.id.tv_preview_coupon_value, "field 'mTvCouponValue'");
    view = finder.findRequiredView(source, R.id.tv_preview_coupon_name, "field 'mTvCouponName'");
    target.mTvCouponName = finder.castView(view, R.id.tv_preview_coupon_name, "field 'mTvCouponName'");
    view = finder.findRequiredView(source, R.id.tv_preview_valid, "field 'mTvValid'");
    target.mTvValid = finder.castView(view, R.id.tv_preview_valid, "field 'mTvValid'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
  }

  @Override
  public void unbind(T target) {
    // PreviewCouponActivity's onDestroy reaches this through ButterKnife.unbind, and after that
    // every one of these fields is null.
    target.mTitleBar = null;
    target.mCivHead = null;
    target.mTvCoachName = null;
    target.mTvLessonPrice = null;
    target.mTvLessonCar = null;
    target.mTvLessonName = null;
    target.mTvCouponValue = null;
    target.mTvCouponName = null;
    target.mTvValid = null;
    target.mBtnConfirm = null;
  }
}

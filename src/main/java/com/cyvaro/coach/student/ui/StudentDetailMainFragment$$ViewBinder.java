/*
 * Connects StudentDetailMainFragment's annotated fields to the views of its inflated layout, and
 * wires the two tappable views to the fragment's click method. bind looks up each id in source,
 * casts the view to the field's type and stores it on target; unbind later clears the same fields.
 * The fragment must call bind after inflating and unbind when its view goes away, and must not
 * touch these fields between unbind and the next bind.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;

public class StudentDetailMainFragment$$ViewBinder<T extends StudentDetailMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field when an id is absent from the
   * layout, and castView fails the same way on a type mismatch, so a layout lacking any of these
   * thirteen ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = (View) finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.ivTime = (ImageView) finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'");
    target.tvSignTime = (TextView) finder.castView(view, R.id.tv_sign_time, "field 'tvSignTime'");
    view = (View) finder.findRequiredView(source, R.id.iv_carmode, "field 'ivCarmode'");
    target.ivCarmode = (ImageView) finder.castView(view, R.id.iv_carmode, "field 'ivCarmode'");
    view = (View) finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = (TextView) finder.castView(view, R.id.tv_car, "field 'tvCar'");
    view = (View) finder.findRequiredView(source, R.id.iv_charge, "field 'ivCharge'");
    target.ivCharge = (ImageView) finder.castView(view, R.id.iv_charge, "field 'ivCharge'");
    view = (View) finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = (TextView) finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = (View) finder.findRequiredView(source, R.id.iv_phonenum, "field 'ivPhonenum'");
    target.ivPhonenum = (ImageView) finder.castView(view, R.id.iv_phonenum, "field 'ivPhonenum'");
    view = (View) finder.findRequiredView(source, R.id.tv_prepare_phone, "field 'tvPreparePhone' and method 'click'");
    target.tvPreparePhone = (TextView) finder.castView(view, R.id.tv_prepare_phone, "field 'tvPreparePhone'");
    // Both tv_prepare_phone and ll_call route to the same click method, which tells them apart by
    // view id; the debouncing listener drops repeat taps that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
    target.ivMessage = (ImageView) finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view = (View) finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = (TextView) finder.castView(view, R.id.textView2, "field 'textView2'");
    view = (View) finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = (TextView) finder.castView(view, R.id.text_content, "field 'textContent'");
    view = (View) finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'click'");
    target.llCall = (LinearLayout) finder.castView(view, R.id.ll_call, "field 'llCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, which the
   * fragment can no longer reach.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.ivTime = null;
    target.tvSignTime = null;
    target.ivCarmode = null;
    target.tvCar = null;
    target.ivCharge = null;
    target.tvCharge = null;
    target.ivPhonenum = null;
    target.tvPreparePhone = null;
    target.ivMessage = null;
    target.textView2 = null;
    target.textContent = null;
    target.llCall = null;
  }
}

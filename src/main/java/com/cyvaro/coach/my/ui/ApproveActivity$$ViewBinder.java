/*
 * Connects ApproveActivity's eleven view fields to their layout ids and wires the five tappable
 * views to the activity's single onClick handler, which tells them apart by view id.
 * ButterKnife.bind on the activity finds this class by the activity's class name, so the field
 * names here must match the activity's fields. Every lookup is required, so a missing id fails
 * binding, with the quoted description in the message. The four *Del views are bound as fields
 * only and get no click listener here.
 */
package com.cyvaro.coach.my.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class ApproveActivity$$ViewBinder<T extends ApproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_shenfenzhen, "field 'mIvShenfenzhen' and method 'onClick'");
    target.mIvShenfenzhen = finder.castView(view, R.id.iv_shenfenzhen, "field 'mIvShenfenzhen'");
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap on an image does not open the gallery picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jiaolianzhen, "field 'mIvJiaolianzhen' and method 'onClick'");
    target.mIvJiaolianzhen = finder.castView(view, R.id.iv_jiaolianzhen, "field 'mIvJiaolianzhen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_car, "field 'mIvCar' and method 'onClick'");
    target.mIvCar = finder.castView(view, R.id.iv_car, "field 'mIvCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_jiaolian, "field 'mIvJiaolian' and method 'onClick'");
    target.mIvJiaolian = finder.castView(view, R.id.iv_jiaolian, "field 'mIvJiaolian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button goes to the same onClick as the images, and the activity's switch on the
    // view id decides whether to validate and submit.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view = finder.findRequiredView(source, R.id.iv_shenfenzhen_del, "field 'mIvShenfenzhenDel'");
    target.mIvShenfenzhenDel = finder.castView(view, R.id.iv_shenfenzhen_del, "field 'mIvShenfenzhenDel'");
    view = finder.findRequiredView(source, R.id.iv_jiaolianzhen_del, "field 'mIvJiaolianzhenDel'");
    target.mIvJiaolianzhenDel = finder.castView(view, R.id.iv_jiaolianzhen_del, "field 'mIvJiaolianzhenDel'");
    view = finder.findRequiredView(source, R.id.iv_car_del, "field 'mIvCarDel'");
    target.mIvCarDel = finder.castView(view, R.id.iv_car_del, "field 'mIvCarDel'");
    view = finder.findRequiredView(source, R.id.iv_jiaolian_del, "field 'mIvJiaolianDel'");
    target.mIvJiaolianDel = finder.castView(view, R.id.iv_jiaolian_del, "field 'mIvJiaolianDel'");
  }

  /**
   * Clears every field set in bind, including the four that only got a field. The click listeners
   * are not removed and stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mIvShenfenzhen = null;
    target.mIvJiaolianzhen = null;
    target.mIvCar = null;
    target.mIvJiaolian = null;
    target.mBtnSubmit = null;
    target.mTvInfo = null;
    target.mIvShenfenzhenDel = null;
    target.mIvJiaolianzhenDel = null;
    target.mIvCarDel = null;
    target.mIvJiaolianDel = null;
  }
}

/*
 * Connects the profile-completion activity's fields to views in its inflated layout and forwards
 * clicks to its single onClick handler. bind looks up each view by id, casts it to the field's
 * type, stores it on the target, and, for six of the views, attaches a listener that calls
 * target.onClick. unbind clears the same nine fields. bind must run before the activity touches
 * any of those fields.
 */
package com.cyvaro.coach.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

public class CompleteUserInfoActivity$$ViewBinder<T extends com.cyvaro.coach.login.ui.CompleteUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required. The description string goes into the failure message if the
    // id is absent or the view has a different type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one fast double tap on
    // the button cannot submit twice. The handler passes the clicked view on, and the target tells
    // views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onClick'");
    target.mProfileImage = (CircleImageView) finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The name field is wired to onClick too, but the target's switch has no case for this id, so
    // a tap here does nothing beyond normal editing.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername' and method 'onClick'");
    target.mTvUsername = (DeletableEditText) finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The phone view is bound for display only and gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'mTvUserphone'");
    target.mTvUserphone = (TextView) finder.castView(view, R.id.tv_userphone, "field 'mTvUserphone'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mTvCar' and method 'onClick'");
    target.mTvCar = (TextView) finder.castView(view, R.id.tv_car, "field 'mTvCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_teach_age, "field 'mTvTeachAge' and method 'onClick'");
    target.mTvTeachAge = (TextView) finder.castView(view, R.id.tv_teach_age, "field 'mTvTeachAge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The car row and the age row below are the views whose clicks actually open the picker
    // dialogs in the target.
    view = finder.findRequiredView(source, R.id.rl_car, "field 'rlCar' and method 'onClick'");
    target.rlCar = (RelativeLayout) finder.castView(view, R.id.rl_car, "field 'rlCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onClick'");
    target.rlAge = (RelativeLayout) finder.castView(view, R.id.rl_age, "field 'rlAge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mBtnNext = null;
    target.mProfileImage = null;
    target.mTvUsername = null;
    target.mTvUserphone = null;
    target.mTvCar = null;
    target.mTvTeachAge = null;
    target.rlCar = null;
    target.rlAge = null;
  }
}

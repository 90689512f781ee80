/*
 * Connects the password login screen's title bar, input fields, login button and forgot-password
 * and register links to the activity's fields. Clicks on the button and on both links go to the
 * activity's single OnClick handler through debouncing listeners, and unbind clears the six fields
 * that bind sets.
 */
package com.cyvaro.coach.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an error naming the field when its id is not found in the source, so
   * the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_login_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_login_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'OnClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // All three listeners call the same handler; OnClick tells them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'OnClick'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'OnClick'");
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views once unbound.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mTvForgetPwd = null;
    target.mTvRegister = null;
  }
}

/*
 * Wires the registration screen's views to the activity's fields by resource id, and sends clicks
 * on the get-code button, the register button and the agreement text to the activity's single
 * onClick. bind must run after the layout is set, because each lookup is a required one. unbind
 * clears the same nine fields that bind filled.
 */
package com.cyvaro.coach.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast to the field's type. The quoted description names the field,
   * and also the method where a click is wired, so a missing view or a wrong type can be traced
   * back to it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.register_mobile, "field 'mEtMobile'");
    target.mEtMobile = (EditText) finder.castView(view, R.id.register_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.register_codes, "field 'mEtCodes'");
    target.mEtCodes = (EditText) finder.castView(view, R.id.register_codes, "field 'mEtCodes'");
    // This view is kept in the local variable so the click listener is attached to the same view
    // that was just assigned to the field.
    view = finder.findRequiredView(source, R.id.register_get_codes, "field 'mBtnGetCodes' and method 'onClick'");
    target.mBtnGetCodes = (Button) finder.castView(view, R.id.register_get_codes, "field 'mBtnGetCodes'");
    // The debouncing listener lets a rapid double tap reach onClick only once, which keeps a
    // second code request or register request from starting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_set_pwd, "field 'mEtSetPwd'");
    target.mEtSetPwd = (EditText) finder.castView(view, R.id.register_set_pwd, "field 'mEtSetPwd'");
    view = finder.findRequiredView(source, R.id.register_confirm_pwd, "field 'mEtConfirmPwd'");
    target.mEtConfirmPwd = (EditText) finder.castView(view, R.id.register_confirm_pwd, "field 'mEtConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = (Button) finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_accept, "field 'mCkbAccept'");
    target.mCkbAccept = (CheckBox) finder.castView(view, R.id.register_accept, "field 'mCkbAccept'");
    // The agreement text is clickable as well; its click takes the same onClick route and is told
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tv_approve, "field 'tvApprove' and method 'onClick'");
    target.tvApprove = (TextView) finder.castView(view, R.id.tv_approve, "field 'tvApprove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding its views; any use of
   * these fields after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtMobile = null;
    target.mEtCodes = null;
    target.mBtnGetCodes = null;
    target.mEtSetPwd = null;
    target.mEtConfirmPwd = null;
    target.mBtnRegister = null;
    target.mCkbAccept = null;
    target.tvApprove = null;
  }
}

/*
 * Binds the phone-change screen's title bar, code field, get-code button, phone field and password
 * field into the activity, and routes clicks on the button to the activity's onClick. unbind nulls
 * all five references.
 */
package com.cyvaro.coach.my.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.ShowHidePasswordEditText;
import com.cyvaro.coach.views.TitleBar;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_yanzhengma, "field 'mEtYanzhengma'");
    target.mEtYanzhengma = finder.castView(view, R.id.et_yanzhengma, "field 'mEtYanzhengma'");
    // The description names both the field and the method, so a missing button is reported against
    // the click handler as well.
    view = finder.findRequiredView(source, R.id.btn_get_ma, "field 'mBtnGetMa' and method 'onClick'");
    target.mBtnGetMa = finder.castView(view, R.id.btn_get_ma, "field 'mBtnGetMa'");
    // DebouncingOnClickListener ignores further clicks until the one it has just handled is reset
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
  }

  @Override
  public void unbind(T target) {
    // The listener attached in bind stays on the button view; only the activity's references are
    // cleared.
    target.titleBar = null;
    target.mEtYanzhengma = null;
    target.mBtnGetMa = null;
    target.mEtMobile = null;
    target.mEtPwd = null;
  }
}

/*
 * Binds the password-change screen's title bar and three password fields from the inflated layout
 * into the activity's fields, and nulls those references again on unbind. Each lookup uses
 * findRequiredView, which fails when the id is absent; the quoted text names the field in that
 * failure message.
 */
package com.cyvaro.coach.my.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.ShowHidePasswordEditText;
import com.cyvaro.coach.views.TitleBar;

public class ModifyPasswodActivity$$ViewBinder<T extends ModifyPasswodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_current_mobile, "field 'mEtCurrentMobile'");
    target.mEtCurrentMobile = finder.castView(view, R.id.et_current_mobile, "field 'mEtCurrentMobile'");
    view = finder.findRequiredView(source, R.id.et_new_mobile, "field 'mEtNewMobile'");
    target.mEtNewMobile = finder.castView(view, R.id.et_new_mobile, "field 'mEtNewMobile'");
    view = finder.findRequiredView(source, R.id.et_new_mobile2, "field 'mEtNewMobile2'");
    target.mEtNewMobile2 = finder.castView(view, R.id.et_new_mobile2, "field 'mEtNewMobile2'");
  }

  /**
   * Only the references held by the activity are cleared; the views themselves are left as they
   * are.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mEtCurrentMobile = null;
    target.mEtNewMobile = null;
    target.mEtNewMobile2 = null;
  }
}

/*
 * Connects ModifyUserNameActivity to its layout. bind finds the title bar and the editable name
 * field by id, casts each one to its field type and stores it. unbind clears both fields, so the
 * activity stops holding those views.
 */
package com.cyvaro.coach.my.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

public class ModifyUserNameActivity$$ViewBinder<T extends ModifyUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.<TitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.edt_value, "field 'mEdtValue'");
    target.mEdtValue = finder.<DeletableEditText>castView(view, R.id.edt_value, "field 'mEdtValue'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mEdtValue = null;
  }
}

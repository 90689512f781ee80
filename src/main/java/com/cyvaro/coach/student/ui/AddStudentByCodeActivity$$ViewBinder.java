/*
 * ButterKnife ViewBinder for AddStudentByCodeActivity. It assigns nine view fields from the layout
 * by id and clears them again in unbind. No click listeners are attached.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

public class AddStudentByCodeActivity$$ViewBinder<T extends com.cyvaro.coach.student.ui.AddStudentByCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the field if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_chinese_qrcode, "field 'ivChineseQrcode'");
    target.ivChineseQrcode = finder.castView(view, R.id.iv_chinese_qrcode, "field 'ivChineseQrcode'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_confim, "field 'tvConfim'");
    target.tvConfim = finder.castView(view, R.id.tv_confim, "field 'tvConfim'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
    target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is a plain View, so the found view is assigned without castView.
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.ivChineseQrcode = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvConfim = null;
    target.llInfo = null;
    target.tvTel = null;
    target.rlInfo = null;
    target.line = null;
  }
}

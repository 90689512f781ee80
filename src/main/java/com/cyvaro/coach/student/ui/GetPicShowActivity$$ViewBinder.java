/*
 * Binds the image pager and the title bar's back button, title text and layout into the photo
 * viewer's fields. It finds each view by id and casts it to the field's type. unbind clears the
 * same fields.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

public class GetPicShowActivity$$ViewBinder<T extends GetPicShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager lives under expanded_image and is cast to the field's declared pager type.
    view = finder.findRequiredView(source, R.id.expanded_image, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.expanded_image, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.titlebar_back_ib, "field 'tb_back'");
    target.tb_back = finder.castView(view, R.id.titlebar_back_ib, "field 'tb_back'");
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'tb_title'");
    target.tb_title = finder.castView(view, R.id.titlebar_title_tv, "field 'tb_title'");
    view = finder.findRequiredView(source, R.id.titlebar_rl, "field 'mTitlebarRl'");
    target.mTitlebarRl = finder.castView(view, R.id.titlebar_rl, "field 'mTitlebarRl'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tb_back = null;
    target.tb_title = null;
    target.mTitlebarRl = null;
  }
}

/*
 * Binds WebViewActivity's title bar and web view from the layout by id, failing with the field's
 * name if either view is missing. It clears both fields on unbind.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mWebview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.mWebview, "field 'mWebview'");
  }

  /**
   * Unbind only nulls the two fields and leaves the views themselves alone.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mWebview = null;
  }
}

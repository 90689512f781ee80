/*
 * Fills the three view fields of SendMsgActivity from its inflated layout when ButterKnife.bind
 * runs. Each view is looked up by resource id and cast to the field's type, and the quoted text
 * names the field in the error raised when a required view is missing or has the wrong type.
 */
package com.cyvaro.coach.student.ui;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.Indexablelistview.help.IndexableStickyListView;
import com.cyvaro.coach.views.TitleBar;

public class SendMsgActivity$$ViewBinder<T extends SendMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.searchview, "field 'searchview'");
    target.searchview = finder.castView(view, R.id.searchview, "field 'searchview'");
    view = finder.findRequiredView(source, R.id.indexListView, "field 'indexListView'");
    target.indexListView = finder.castView(view, R.id.indexListView, "field 'indexListView'");
  }

  /**
   * Clears the same three fields that bind set, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.searchview = null;
    target.indexListView = null;
  }
}

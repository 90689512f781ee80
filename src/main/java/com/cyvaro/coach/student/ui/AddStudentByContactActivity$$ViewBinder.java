/*
 * Connects the activity's title bar, search box and indexed list fields to views found by id in
 * the given source. Each view is looked up, then cast to its field's type; unbind clears the
 * fields again.
 */
package com.cyvaro.coach.student.ui;

import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.Indexablelistview.help.IndexableStickyListView;
import com.cyvaro.coach.views.TitleBar;

public class AddStudentByContactActivity$$ViewBinder<T extends com.cyvaro.coach.student.ui.AddStudentByContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // fails the same way on a wrong view type, so layout mismatches surface at bind time.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.searchview, "field 'mSearchView'");
    target.mSearchView = (SearchView) finder.castView(view, R.id.searchview, "field 'mSearchView'");
    view = (View) finder.findRequiredView(source, R.id.indexListView, "field 'mIndexableStickyListView'");
    target.mIndexableStickyListView = (IndexableStickyListView) finder.castView(view, R.id.indexListView, "field 'mIndexableStickyListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after teardown.
    target.titleBar = null;
    target.mSearchView = null;
    target.mIndexableStickyListView = null;
  }
}

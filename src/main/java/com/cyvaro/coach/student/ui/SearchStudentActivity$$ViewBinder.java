/*
 * Binds SearchStudentActivity's title bar, search view and indexable sticky list to their layout
 * views through ButterKnife's Finder, failing if any id is missing. No click handlers are wired
 * here.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

public class SearchStudentActivity$$ViewBinder<T extends SearchStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.searchview, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.searchview, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.indexListView, "field 'mIndexableStickyListView'");
    target.mIndexableStickyListView = finder.castView(view, R.id.indexListView, "field 'mIndexableStickyListView'");
  }

  /**
   * Clears the three references so the activity no longer points at views from its layout.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mSearchView = null;
    target.mIndexableStickyListView = null;
  }
}

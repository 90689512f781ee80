/*
 * Binds six views of ChooseLessonActivity to its fields by id. Clicks on the add-lesson row and on
 * the empty-state add button both go to the activity's OnClick, which tells them apart by view id.
 * unbind clears only the fields and leaves the click listeners on the views.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class ChooseLessonActivity$$ViewBinder<T extends com.cyvaro.coach.market.ui.ChooseLessonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.lv_choose_lesson, "field 'mLvLesson'");
    target.mLvLesson = (ListView) finder.castView(view, R.id.lv_choose_lesson, "field 'mLvLesson'");
    // The description names both the field and the click method; it appears in the failure message
    // if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rl_choose_add_lesson, "field 'mRlAddLesson' and method 'OnClick'");
    target.mRlAddLesson = (RelativeLayout) finder.castView(view, R.id.rl_choose_add_lesson, "field 'mRlAddLesson'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // turns clicks back on. This keeps a quick double tap from opening two add dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_choose_lesson_view, "field 'mLlLessonView'");
    target.mLlLessonView = (LinearLayout) finder.castView(view, R.id.ll_choose_lesson_view, "field 'mLlLessonView'");
    // The empty-state button takes the same path as the row above it, so both open the same add
    // dialog.
    view = finder.findRequiredView(source, R.id.btn_empty_add_lesson, "field 'mBtnEmptyAddLesson' and method 'OnClick'");
    target.mBtnEmptyAddLesson = (Button) finder.castView(view, R.id.btn_empty_add_lesson, "field 'mBtnEmptyAddLesson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_lesson_empty_view, "field 'mRlLessonEmptyView'");
    target.mRlLessonEmptyView = (RelativeLayout) finder.castView(view, R.id.rl_lesson_empty_view, "field 'mRlLessonEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the listeners set in bind stay on the views.
    target.mTitleBar = null;
    target.mLvLesson = null;
    target.mRlAddLesson = null;
    target.mLlLessonView = null;
    target.mBtnEmptyAddLesson = null;
    target.mRlLessonEmptyView = null;
  }
}

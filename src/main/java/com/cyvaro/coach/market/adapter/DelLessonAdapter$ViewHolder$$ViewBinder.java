package com.cyvaro.coach.market.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

/**
 * Fills the four view fields of a DelLessonAdapter.ViewHolder from a lesson row when
 * ButterKnife.bind runs in the holder's constructor. bind looks up each id with findRequiredView,
 * which fails with the quoted field description if item_listview_my_lesson_del lacks it, then
 * casts it to the field's type. unbind nulls all four fields.
 */
public class DelLessonAdapter$ViewHolder$$ViewBinder<T extends DelLessonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_lesson_name, "field 'mTvLessonName'");
    target.mTvLessonName = finder.castView(view, R.id.tv_item_lesson_name, "field 'mTvLessonName'");
    view = finder.findRequiredView(source, R.id.tv_item_lesson_models, "field 'mTvLessonModels'");
    target.mTvLessonModels = finder.castView(view, R.id.tv_item_lesson_models, "field 'mTvLessonModels'");
    view = finder.findRequiredView(source, R.id.tv_item_lesson_price, "field 'mTvLessonPrice'");
    target.mTvLessonPrice = finder.castView(view, R.id.tv_item_lesson_price, "field 'mTvLessonPrice'");
    view = finder.findRequiredView(source, R.id.btn_del_my_lesson, "field 'mBtnDelLesson'");
    target.mBtnDelLesson = finder.castView(view, R.id.btn_del_my_lesson, "field 'mBtnDelLesson'");
  }

  @Override
  public void unbind(T target) {
    target.mTvLessonName = null;
    target.mTvLessonModels = null;
    target.mTvLessonPrice = null;
    target.mBtnDelLesson = null;
  }
}

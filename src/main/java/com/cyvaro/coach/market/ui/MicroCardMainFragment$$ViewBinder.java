/*
 * Binds MicroCardMainFragment's phone text, lesson list, picture grid and feature tag layout from
 * the fragment's inflated view by id, casting each to its field's type. unbind nulls the same four
 * fields when the fragment's view is destroyed. A missing id makes findRequiredView fail at bind
 * time, with the quoted field name in the error.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.ScrollGridView;
import com.cyvaro.coach.views.flowlayout.TagFlowLayout;

public class MicroCardMainFragment$$ViewBinder<T extends MicroCardMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the fragment's root view passed from onCreateView, not an activity, so the ids
   * are looked up within that view only.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_micro_card_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_micro_card_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.lv_my_lesson, "field 'mLvLesson'");
    target.mLvLesson = finder.castView(view, R.id.lv_my_lesson, "field 'mLvLesson'");
    view = finder.findRequiredView(source, R.id.grid_pic_shows, "field 'mGridPicShows'");
    target.mGridPicShows = finder.castView(view, R.id.grid_pic_shows, "field 'mGridPicShows'");
    view = finder.findRequiredView(source, R.id.fl_card_main_features, "field 'mTagFeatures'");
    target.mTagFeatures = finder.castView(view, R.id.fl_card_main_features, "field 'mTagFeatures'");
  }

  /**
   * Invoked from onDestroyView; the fragment itself may live on while its views are released.
   */
  @Override public void unbind(T target) {
    target.mTvMobile = null;
    target.mLvLesson = null;
    target.mGridPicShows = null;
    target.mTagFeatures = null;
  }
}

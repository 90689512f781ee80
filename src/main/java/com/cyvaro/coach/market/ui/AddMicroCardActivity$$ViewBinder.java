/*
 * Binds the views of AddMicroCardActivity to its fields, and clears them again. bind looks up each
 * view by resource id through the ButterKnife Finder and casts it to the field's type. Four of
 * those views also get a click listener that forwards to target.OnClick, which switches on the
 * view id. unbind sets every bound field back to null. It must run only after bind, and the
 * activity must not touch these fields afterwards.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.ScrollGridView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.flowlayout.TagFlowLayout;

public class AddMicroCardActivity$$ViewBinder<T extends AddMicroCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works in a fixed order: look up a view, then cast and store it, then attach a listener where
   * there is one. findRequiredView fails when the id is missing from the inflated layout. The
   * quoted description names the field or method that needed it, so the error points at the
   * culprit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.civ_coach_head, "field 'mCivHead'");
    target.mCivHead = finder.castView(view, R.id.civ_coach_head, "field 'mCivHead'");
    view = finder.findRequiredView(source, R.id.rl_edit_user_head, "field 'mRlUserHead' and method 'OnClick'");
    target.mRlUserHead = finder.castView(view, R.id.rl_edit_user_head, "field 'mRlUserHead'");
    // The same debouncing listener pattern is used for the head row, license type, seniority and
    // add-lesson views. Rapid repeat clicks are filtered before doClick reaches the shared OnClick
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_card_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_card_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_card_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_card_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.tv_card_school, "field 'mTvSchool'");
    target.mTvSchool = finder.castView(view, R.id.tv_card_school, "field 'mTvSchool'");
    view = finder.findRequiredView(source, R.id.tv_card_lic_type, "field 'mTvLicType' and method 'OnClick'");
    target.mTvLicType = finder.castView(view, R.id.tv_card_lic_type, "field 'mTvLicType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card_seniority, "field 'mTvSeniority' and method 'OnClick'");
    target.mTvSeniority = finder.castView(view, R.id.tv_card_seniority, "field 'mTvSeniority'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_card_signature, "field 'mEtSignature'");
    target.mEtSignature = finder.castView(view, R.id.et_card_signature, "field 'mEtSignature'");
    view = finder.findRequiredView(source, R.id.fl_features, "field 'mTagFeatures'");
    target.mTagFeatures = finder.castView(view, R.id.fl_features, "field 'mTagFeatures'");
    view = finder.findRequiredView(source, R.id.rl_add_lesson, "field 'mRlAddLesson' and method 'OnClick'");
    target.mRlAddLesson = finder.castView(view, R.id.rl_add_lesson, "field 'mRlAddLesson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_my_lesson, "field 'mLvLesson'");
    target.mLvLesson = finder.castView(view, R.id.lv_my_lesson, "field 'mLvLesson'");
    view = finder.findRequiredView(source, R.id.grid_add_pic_show, "field 'mGridPicShow'");
    target.mGridPicShow = finder.castView(view, R.id.grid_add_pic_show, "field 'mGridPicShow'");
  }

  /**
   * Nulls all thirteen fields that bind assigned. The click listeners stay attached to the views
   * themselves, so a late click can still reach target.OnClick after this runs.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mCivHead = null;
    target.mRlUserHead = null;
    target.mEtName = null;
    target.mTvMobile = null;
    target.mTvSchool = null;
    target.mTvLicType = null;
    target.mTvSeniority = null;
    target.mEtSignature = null;
    target.mTagFeatures = null;
    target.mRlAddLesson = null;
    target.mLvLesson = null;
    target.mGridPicShow = null;
  }
}

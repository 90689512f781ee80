/*
 * Binds the views of the micro-card editing screen to the matching fields of an
 * EditMicroCardActivity and wires its clickable rows to that activity's OnClick method. bind looks
 * up each view by ID in source, casts it to the field's type and stores it on the target. For
 * clickable views it also installs a listener that forwards the view to target.OnClick. unbind
 * sets the same fields back to null, so bind must run after the layout is inflated and before the
 * fields are read.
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

public class EditMicroCardActivity$$ViewBinder<T extends com.cyvaro.coach.market.ui.EditMicroCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string passed to findRequiredView and castView names the field or method,
     * and appears in the error ButterKnife raises when a required view is missing or has the wrong
     * type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, so each block must finish with its view before the
        // next findRequiredView call replaces it.
        View view;
        // Content View Reference
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");

        view = finder.findRequiredView(source, R.id.civ_coach_head, "field 'mCivHead'");
        target.mCivHead = finder.castView(view, R.id.civ_coach_head, "field 'mCivHead'");

        // This view is both stored in a field and made clickable, so the same lookup result feeds
        // castView and setOnClickListener.
        view = finder.findRequiredView(source, R.id.rl_edit_user_head, "field 'mRlUserHead' and method 'OnClick'");
        target.mRlUserHead = finder.castView(view, R.id.rl_edit_user_head, "field 'mRlUserHead'");
        // DebouncingOnClickListener drops a second click that arrives right after the first, so
        // rapid taps call target.OnClick only once; the clicked view is passed on so OnClick can
        // switch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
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
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_card_seniority, "field 'mTvSeniority' and method 'OnClick'");
        target.mTvSeniority = finder.castView(view, R.id.tv_card_seniority, "field 'mTvSeniority'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.et_card_signature, "field 'mEtSignature'");
        target.mEtSignature = finder.castView(view, R.id.et_card_signature, "field 'mEtSignature'");

        view = finder.findRequiredView(source, R.id.fl_features, "field 'mTagFeatures'");
        target.mTagFeatures = finder.castView(view, R.id.fl_features, "field 'mTagFeatures'");

        view = finder.findRequiredView(source, R.id.rl_add_lesson, "field 'mRlAddLesson' and method 'OnClick'");
        target.mRlAddLesson = finder.castView(view, R.id.rl_add_lesson, "field 'mRlAddLesson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.lv_my_lesson, "field 'mLvLesson'");
        target.mLvLesson = finder.castView(view, R.id.lv_my_lesson, "field 'mLvLesson'");

        view = finder.findRequiredView(source, R.id.grid_add_pic_show, "field 'mGridPicShow'");
        target.mGridPicShow = finder.castView(view, R.id.grid_add_pic_show, "field 'mGridPicShow'");

        view = finder.findRequiredView(source, R.id.et_card_area, "field 'mEtArea'");
        target.mEtArea = finder.castView(view, R.id.et_card_area, "field 'mEtArea'");

        view = finder.findRequiredView(source, R.id.tv_card_student_area, "field 'mAddStudentArea'");
        target.mAddStudentArea = finder.castView(view, R.id.tv_card_student_area, "field 'mAddStudentArea'");

        // These three IDs have a click handler but no field, so the view is found only to attach
        // the listener and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rl_add_student_area, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_micro_jx_school, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_micro_card_area, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

    }

    /**
     * Nulls every field that bind assigned, so the activity does not keep its views after
     * unbinding; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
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
        target.mEtArea = null;
        target.mAddStudentArea = null;
    }
}

/*
 * Wires BindCountActivity's layout into its fields. bind looks up each view by id, casts it to the
 * field's type and stores it, and attaches click forwarding to the two buttons; unbind clears
 * those same eight fields. The quoted descriptions only name the field or method in the error
 * raised when a required view is missing or has the wrong type. bind has to run after the
 * activity's layout is set, because every view is found in that layout.
 */
package com.cyvaro.coach.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

public class BindCountActivity$$ViewBinder<T extends BindCountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so a missing id surfaces when binding
        // rather than as a later NullPointerException.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.register_progress, "field 'registerProgress'");
        target.registerProgress = finder.castView(view, R.id.register_progress, "field 'registerProgress'");
        view = finder.findRequiredView(source, R.id.register_mobile, "field 'registerMobile'");
        target.registerMobile = finder.castView(view, R.id.register_mobile, "field 'registerMobile'");
        view = finder.findRequiredView(source, R.id.register_codes, "field 'registerCodes'");
        target.registerCodes = finder.castView(view, R.id.register_codes, "field 'registerCodes'");
        view = finder.findRequiredView(source, R.id.register_get_codes, "field 'registerGetCodes' and method 'onClick'");
        target.registerGetCodes = finder.castView(view, R.id.register_get_codes, "field 'registerGetCodes'");
        // Both buttons forward to the same target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mobile_register_form, "field 'mobileRegisterForm'");
        target.mobileRegisterForm = finder.castView(view, R.id.mobile_register_form, "field 'mobileRegisterForm'");
        view = finder.findRequiredView(source, R.id.register_form, "field 'registerForm'");
        target.registerForm = finder.castView(view, R.id.register_form, "field 'registerForm'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, so none keeps a view reference after unbinding.
        target.mTitleBar = null;
        target.registerProgress = null;
        target.registerMobile = null;
        target.registerCodes = null;
        target.registerGetCodes = null;
        target.btnRegister = null;
        target.mobileRegisterForm = null;
        target.registerForm = null;
    }
}

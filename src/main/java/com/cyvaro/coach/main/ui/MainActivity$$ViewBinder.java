/*
 * Binds MainActivity's annotated fields from a view source by resource id and routes clicks on the
 * four tab views to tabItemClick. bind looks up each required view, casts it to the field's
 * declared type and stores it on the target; unbind sets every bound field back to null, so the
 * target's view fields are only usable between the two calls. Each lookup passes a text naming the
 * field, and the method where one is wired, which ButterKnife uses in its error when the view
 * cannot be found.
 */
package com.cyvaro.coach.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.ControlScrollViewPager;
import com.cyvaro.coach.views.TitleBar;

public class MainActivity$$ViewBinder<T extends com.cyvaro.coach.main.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent from the layout, so
    // a missing view fails at bind time instead of later.
    view = finder.findRequiredView(source, R.id.contentPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.contentPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tab_student, "field 'tabStudent' and method 'tabItemClick'");
    target.tabStudent = finder.castView(view, R.id.tab_student, "field 'tabStudent'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still being handled, so rapid taps on the tabs run tabItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_market, "field 'tabMarket' and method 'tabItemClick'");
    target.tabMarket = finder.castView(view, R.id.tab_market, "field 'tabMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_find, "field 'tabFind' and method 'tabItemClick'");
    target.tabFind = finder.castView(view, R.id.tab_find, "field 'tabFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_my, "field 'tabMy' and method 'tabItemClick'");
    target.tabMy = finder.castView(view, R.id.tab_my, "field 'tabMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_bottom, "field 'mainBottom'");
    target.mainBottom = finder.castView(view, R.id.main_bottom, "field 'mainBottom'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.layout_foot, "field 'mLayoutFoot'");
    target.mLayoutFoot = finder.castView(view, R.id.layout_foot, "field 'mLayoutFoot'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast here, since the field is declared as plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind; the click listeners attached to the tab views stay on those
    // views.
    target.mViewPager = null;
    target.titleBar = null;
    target.tabStudent = null;
    target.tabMarket = null;
    target.tabFind = null;
    target.tabMy = null;
    target.mainBottom = null;
    target.ivAdd = null;
    target.mLayoutFoot = null;
    target.line = null;
    target.rlRoot = null;
  }
}

/*
 * Binds the four views of the change-city screen into the activity's fields. bind looks up each
 * view by its resource id in the source and casts it to the field's type. unbind sets the same
 * four fields back to null, so the activity stops holding the views.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.TitleBar;

public class ChangeCityActivity$$ViewBinder<T extends ChangeCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.lvProvinceList, "field 'lvProvinceList'");
    target.lvProvinceList = finder.castView(view, R.id.lvProvinceList, "field 'lvProvinceList'");
    view = finder.findRequiredView(source, R.id.lvCityList, "field 'lvCityList'");
    target.lvCityList = finder.castView(view, R.id.lvCityList, "field 'lvCityList'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_city, "field 'tvSelect'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.lvProvinceList = null;
    target.lvCityList = null;
    target.tvSelect = null;
  }
}

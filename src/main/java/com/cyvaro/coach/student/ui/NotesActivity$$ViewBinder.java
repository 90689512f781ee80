/*
 * Binds each view field of a NotesActivity to its view in the layout, and later releases them.
 * bind looks up six views by id through the Finder, casts each to its field's type and assigns it.
 * unbind sets the same six fields back to null, so the activity no longer holds the views.
 */
package com.cyvaro.coach.student.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

public class NotesActivity$$ViewBinder<T extends NotesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each view is required, so a missing id fails the
        // binding instead of leaving a null field, and the quoted text names that field in the
        // error.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.lv_listview_data, "field 'lvListviewData'");
        target.lvListviewData = finder.castView(view, R.id.lv_listview_data, "field 'lvListviewData'");
        view = finder.findRequiredView(source, R.id.rl_listview_refresh, "field 'rlListviewRefresh'");
        target.rlListviewRefresh = finder.castView(view, R.id.rl_listview_refresh, "field 'rlListviewRefresh'");
        view = finder.findRequiredView(source, R.id.iv_none, "field 'ivNone'");
        target.ivNone = finder.castView(view, R.id.iv_none, "field 'ivNone'");
        view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
        target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
        view = finder.findRequiredView(source, R.id.rl_nodata_layout, "field 'rlNodataLayout'");
        target.rlNodataLayout = finder.castView(view, R.id.rl_nodata_layout, "field 'rlNodataLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the six fields that bind assigned.
        target.titleBar = null;
        target.lvListviewData = null;
        target.rlListviewRefresh = null;
        target.ivNone = null;
        target.textView4 = null;
        target.rlNodataLayout = null;
    }
}

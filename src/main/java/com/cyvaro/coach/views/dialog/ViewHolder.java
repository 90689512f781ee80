package com.cyvaro.coach.views.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content given as a view, or as a layout inflated when the dialog is built.
 */
public class ViewHolder implements Holder {

    private View mView;
    private int mLayoutId;

    public ViewHolder(View view) {
        mView = view;
    }

    public ViewHolder(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(mLayoutId, parent, false);
        }
        return mView;
    }
}

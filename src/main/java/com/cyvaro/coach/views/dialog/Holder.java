package com.cyvaro.coach.views.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The content part of a DialogPlus.
 */
public interface Holder {

    View getView(LayoutInflater inflater, ViewGroup parent);
}

/*
 * Supplies dialog content as a ListView bound to the adapter and item-click listener given through
 * the package-private setters. getView builds a new list on every call, full width and wrapping
 * its height, and reads both fields only at that moment.
 */
package com.cyvaro.coach.views.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Content shown as a list of the builder's adapter.
 */
public class ListHolder implements Holder {

    private BaseAdapter mAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;

    public ListHolder() {
    }

    void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        ListView listView = new ListView(inflater.getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both setters must run before getView; a value set later reaches only lists built by
        // later calls.
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mItemClickListener);
        return listView;
    }
}

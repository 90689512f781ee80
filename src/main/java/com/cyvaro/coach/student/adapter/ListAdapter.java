/*
 * Backs a single-choice ListView with a list of strings. Each row is inflated from
 * item_list_choice, and its check image is shown by comparing the row's position to selected. The
 * adapter keeps the caller's list object itself, and getList returns that same object.
 */
package com.cyvaro.coach.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaro.coach.R;

import java.util.List;

/**
 * Single-choice list of strings: the row at {@link #selected} is shown checked. Callers change
 * the selection with setSelected and then call notifyDataSetChanged.
 */
public class ListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Public as well as settable. A value outside 0 to size minus 1, such as -1, leaves every row
     * unchecked.
     */
    public int selected;

    public ListAdapter(Context context, List<String> list, int selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    public List<String> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every bound view is reset below. The check is set visible or
        // invisible on each call and never kept from an earlier row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_choice, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_choice_name);
        tvName.setText(list.get(position));
        // INVISIBLE, rather than GONE, keeps the check's space, so the text does not shift when
        // the selection moves.
        convertView.findViewById(R.id.iv_choice_check).setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

/*
 * Holds the item list and a set of selected positions for a tag layout. setSelectedList replaces
 * the selection and, like notifyDataChanged, calls the single registered listener, which rebuilds
 * the tags from the adapter. A null list counts as empty.
 */
package com.cyvaro.coach.views.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data of a {@link TagFlowLayout}: one tag view per item, and the positions shown selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selected = new HashSet<Integer>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is kept, not copied, so changes to it show after notifyDataChanged.
        this.datas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        // Throws for a position outside 0 to getCount() - 1.
        return datas.get(position);
    }

    /** Positions to show selected; the layout shows them at once. */
    public void setSelectedList(Set<Integer> set) {
        // Cleared first so the given set replaces the old selection; null leaves nothing selected.
        selected.clear();
        if (set != null) {
            selected.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy, so a caller that changes it changes the adapter's
     * selection.
     */
    Set<Integer> getSelectedList() {
        return selected;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

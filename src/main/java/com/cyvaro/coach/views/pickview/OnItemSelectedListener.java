package com.cyvaro.coach.views.pickview;

/**
 * Told the index of the item a {@link LoopView} settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

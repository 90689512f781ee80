/*
 * Callback asking the host to delete the picture at the given position.
 */
package com.cyvaro.coach.common.listener;

public interface PicShowItemListener {

    void onDeletePic(int position);
}

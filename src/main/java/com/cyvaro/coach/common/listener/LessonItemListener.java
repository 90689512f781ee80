/*
 * Callback that reports a delete tap on the list item at position.
 */
package com.cyvaro.coach.common.listener;

public interface LessonItemListener {
    void onClickDelete(int position);
}

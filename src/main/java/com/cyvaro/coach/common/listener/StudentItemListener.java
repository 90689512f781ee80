/*
 * Callbacks for the delete, agree and more actions of the item at position.
 */
package com.cyvaro.coach.common.listener;

public interface StudentItemListener {
    void onClickDelete(int position);

    void onClickAgree(int position);

    void onClickMore(int position);
}

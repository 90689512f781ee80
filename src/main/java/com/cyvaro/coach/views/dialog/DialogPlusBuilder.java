/*
 * Holds the settings that DialogPlus reads from its package-private fields when create runs. The
 * defaults are cancelable, bottom gravity and a white background. Each create builds a new
 * DialogPlus from the current values.
 */
package com.cyvaro.coach.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Collects the parts of a DialogPlus; each setter returns the builder.
 */
public class DialogPlusBuilder {

    final Context context;
    Holder holder;
    /**
     * Used only when the content holder is a ListHolder, including the default one.
     */
    BaseAdapter adapter;
    View header;
    /**
     * 0 means no header layout; a view from setHeader(View) takes precedence over it.
     */
    int headerLayout;
    /**
     * 0 means no footer.
     */
    int footerLayout;
    OnClickListener onClickListener;
    OnItemClickListener onItemClickListener;
    boolean cancelable = true;
    int gravity = Gravity.BOTTOM;
    int backgroundResource = android.R.color.white;

    /**
     * Package-private; callers get a builder through DialogPlus.newDialog.
     */
    DialogPlusBuilder(Context context) {
        this.context = context;
    }

    public DialogPlusBuilder setContentHolder(Holder holder) {
        this.holder = holder;
        return this;
    }

    public DialogPlusBuilder setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DialogPlusBuilder setHeader(int layoutId) {
        this.headerLayout = layoutId;
        return this;
    }

    public DialogPlusBuilder setHeader(View view) {
        this.header = view;
        return this;
    }

    public DialogPlusBuilder setFooter(int layoutId) {
        this.footerLayout = layoutId;
        return this;
    }

    public DialogPlusBuilder setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public DialogPlusBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Gravity.BOTTOM (the default) or Gravity.CENTER. */
    public DialogPlusBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Background of the dialog's content (white by default). */
    public DialogPlusBuilder setBackgroundColorResId(int resId) {
        // Writes the same field as setContentBackgroundResource, so the later call wins.
        this.backgroundResource = resId;
        return this;
    }

    /** Same as setBackgroundColorResId, for any drawable or colour resource. */
    public DialogPlusBuilder setContentBackgroundResource(int resId) {
        this.backgroundResource = resId;
        return this;
    }

    public DialogPlus create() {
        return new DialogPlus(this);
    }
}

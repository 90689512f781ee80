/*
 * Assembles a vertical LinearLayout from an optional header, the content holder's view and an
 * optional footer. It then places that layout in a title-less Dialog whose window spans the screen
 * width, with a transparent background and the builder's gravity. With no holder given, a
 * ListHolder is used. A ListHolder is handed the builder's adapter and a row-click listener that
 * forwards the row's item. Clicks on views with an id in the three parts go to the builder's
 * OnClickListener, except views inside an AdapterView.
 */
package com.cyvaro.coach.views.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * A dialog of a header, a content holder and a footer, at the bottom or in the centre of the
 * screen. Every view with an id in those parts reports its clicks to the builder's
 * OnClickListener; rows of a ListHolder report to its OnItemClickListener.
 */
public class DialogPlus {

    private final Dialog mDialog;

    public static DialogPlusBuilder newDialog(android.content.Context context) {
        return new DialogPlusBuilder(context);
    }

    DialogPlus(final DialogPlusBuilder builder) {
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(builder.backgroundResource);

        Holder holder = builder.holder;
        if (holder == null) {
            holder = new ListHolder();
        }
        if (holder instanceof ListHolder) {
            ListHolder listHolder = (ListHolder) holder;
            listHolder.setAdapter(builder.adapter);
            listHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.onItemClickListener != null) {
                        // Passes the dialog, the item from parent.getItemAtPosition, the row view
                        // and the position. Nothing happens when no listener is set.
                        builder.onItemClickListener.onItemClick(DialogPlus.this,
                                parent.getItemAtPosition(position), view, position);
                    }
                }
            });
        }

        View header = builder.header;
        // A header view given directly takes precedence over a header layout.
        if (header == null && builder.headerLayout != 0) {
            // Inflated against root for its layout params but not attached; the loop below adds
            // it.
            header = inflater.inflate(builder.headerLayout, root, false);
        }
        View footer = null;
        if (builder.footerLayout != 0) {
            footer = inflater.inflate(builder.footerLayout, root, false);
        }
        // Parts go top to bottom as header, content and footer, and null parts are skipped.
        for (View part : new View[]{header, holder.getView(inflater, root), footer}) {
            if (part == null) {
                continue;
            }
            // A part that already has a parent is detached first, because addView throws for a
            // view that has one.
            if (part.getParent() instanceof ViewGroup) {
                ((ViewGroup) part.getParent()).removeView(part);
            }
            root.addView(part);
            if (builder.onClickListener != null) {
                assignClickListener(part, builder.onClickListener);
            }
        }

        mDialog = new Dialog(builder.context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCancelable(builder.cancelable);
        // The cancelable flag also decides whether a tap outside closes the dialog.
        mDialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = mDialog.getWindow();
        // A transparent window, so only root's background shows; full width and wrapped height.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(builder.gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void assignClickListener(View view, final OnClickListener listener) {
        // AdapterView rejects setOnClickListener, and its rows report through the item listener
        // instead.
        if (view instanceof AdapterView) {
            return;
        }
        // Recurses into the children first, so nested views with ids get listeners too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                assignClickListener(group.getChildAt(i), listener);
            }
        }
        // Only views with an id get a listener, groups included; the listener receives the dialog
        // and the clicked view.
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(DialogPlus.this, v);
                }
            });
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}

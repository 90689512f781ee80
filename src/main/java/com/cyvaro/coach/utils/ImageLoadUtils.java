/*
 * Fills avatar views for students, either by loading a picture by URL through ImageManager with
 * the avatar placeholder, or by drawing a single letter on a coloured circle. The text form first
 * clears any picture so the fill colour and letter are what show.
 */
package com.cyvaro.coach.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.cyvaro.coach.views.CircleTextImageView;

/**
 * Avatars of students: a picture by URL, or the first character of the name on a coloured circle.
 */
public class ImageLoadUtils {

    private static final ImageLoadUtils INSTANCE = new ImageLoadUtils();

    public static ImageLoadUtils getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        ImageManager.getInstance().displayImage(url, imageView, ImageManager.getUserHeadOptions());
    }

    public void setTextView(String name, CircleTextImageView view) {
        setTextView(name, view, Color.rgb(0x4a, 0x90, 0xe2));
    }

    public void setTextView(String name, CircleTextImageView view, int color) {
        // Clears a previously loaded picture, which would otherwise hide the fill and text.
        view.setImageDrawable(null);
        view.setFillColor(color);
        // Empty or null names show "#"; otherwise the first char of the name.
        view.setText(name == null || name.isEmpty() ? "#" : name.substring(0, 1));
    }
}

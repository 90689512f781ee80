// Stand-in for Umeng community's crop dialog (com.umeng.comm, not served by any registry): shows the
// centre square of the picked picture and hands that square back as a Bitmap on save.
package com.umeng.comm.ui.imagepicker.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

public class ClipImageDialog extends Dialog {

    public interface OnClickSaveListener {
        void onClickSave(Bitmap bitmap);
    }

    private static final int MAX_SIDE = 1024;

    private final Bitmap mBitmap;
    private OnClickSaveListener mListener;

    /** type (0 or 1 from the callers) does not change the square that is cut out. */
    public ClipImageDialog(Activity activity, Uri uri, int style, int type) {
        super(activity, style);
        mBitmap = square(decode(activity, uri));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(mBitmap);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        Button cancel = addButton(buttons, "取消");
        Button save = addButton(buttons, "保存");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBitmap != null) {
                    mListener.onClickSave(mBitmap);
                }
            }
        });
        setContentView(root);
    }

    public void setOnClickSaveListener(OnClickSaveListener listener) {
        mListener = listener;
    }

    private static Button addButton(LinearLayout row, String text) {
        Button button = new Button(row.getContext());
        button.setText(text);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** The picture, scaled down by powers of two to at most MAX_SIDE; null when it cannot be read. */
    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap square(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}

package com.cyvaro.coach.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Facade of Universal-Image-Loader (initialised in BaseApplication) with the app's display
 * options, and the picture compression done before an upload.
 */
public class ImageManager {

    /** Longest side of a picture sent to the server. */
    private static final int MAX_SIDE = 1280;

    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /** Pictures: grey placeholder while loading and on failure. */
    public static DisplayImageOptions getDefaultOptions() {
        return options(R.drawable.default_image);
    }

    /** Certificate photos: the same placeholders as getDefaultOptions. */
    public static DisplayImageOptions getPermitOptions() {
        return options(R.drawable.default_image);
    }

    /** Avatars: a round placeholder while loading and on failure. */
    public static DisplayImageOptions getUserHeadOptions() {
        return options(R.drawable.default_head);
    }

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Scales the picture down to at most MAX_SIDE pixels and writes it as JPEG at the given quality
     * into the cache; returns that file, or the original file when it cannot be decoded.
     */
    public static File compressBiamp(String path, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return new File(path);
        }
        File out = new File(BaseApplication.getInstance().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } finally {
                stream.close();
            }
            return out;
        } catch (IOException e) {
            LogUtil.e("ImageManager", e.getMessage(), e);
            return new File(path);
        }
    }
}

/*
 * Starts a new thread for each call and posts the result back through a Handler. encode asks the
 * ZXing writer for a size-by-size matrix with a one-module margin and copies it into an ARGB
 * bitmap, black for set modules. Any exception there yields null, which becomes
 * onEncodeQRCodeFailure.
 */
package com.cyvaro.coach.views.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text (UTF-8, so Chinese works too) as a square QR code bitmap off the UI thread and
 * hands the result to the delegate on the UI thread.
 */
public class QRCodeEncoder {

    public static void encodeQRCode(final String content, final int size, final Delegate delegate) {
        // Bound to the main looper explicitly, so this may be called from any thread, with or
        // without a looper of its own.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Null on failure; either way the delegate gets exactly one call.
                final Bitmap bitmap = encode(content, size);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            delegate.onEncodeQRCodeSuccess(bitmap);
                        } else {
                            delegate.onEncodeQRCodeFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap encode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Margin counts modules, so the code fills nearly the whole bitmap.
            hints.put(EncodeHintType.MARGIN, 1);
            // Width and height are read back because the matrix may differ from size, for example
            // when size is too small for the code.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: index y * width + x. Example: width 200, module (5, 3) lands at
                    // 605.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    public interface Delegate {
        void onEncodeQRCodeSuccess(Bitmap bitmap);

        void onEncodeQRCodeFailure();
    }
}

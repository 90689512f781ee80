/*
 * Stands in for the system gallery in the tests. pick writes a small PNG into the activity's cache
 * directory and registers a content URI for it with the shadow content resolver: a cursor row
 * whose MediaStore DATA column gives the file path, and an input stream over the file. It then
 * hands the URI to answer. answer clicks the given view, checks that the screen started an
 * ACTION_PICK over external images, and delivers the URI back as a RESULT_OK result.
 */
package com.cyvaro.coach.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import org.robolectric.fakes.RoboCursor;

/** The system gallery of the tests: answers the screen's pick with a picture it has made. */
final class Gallery {
    private static int count;

    private Gallery() {
    }

    /** Clicks the view that opens the gallery and hands back a new content:// picture. */
    static Uri pick(Activity activity, int viewId) throws IOException {
        // The pre-increment runs before both this name and the URI built below, so the file and
        // its URI always carry the same number.
        File picture = new File(activity.getCacheDir(), "picture" + (++count) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid 40x30 image is enough, since the screen only needs a PNG it can decode.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.parse("content://test.gallery/images/" + count);
        RoboCursor cursor = new RoboCursor();
        // The only column is DATA, holding the cache file's path, so a query on the URI for the
        // path finds the real file.
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        // Each read opens a fresh stream. The checked exception is wrapped because the supplier
        // cannot throw it.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Runs pending main-thread work so the screen is settled before the click.
        shadowOf(Looper.getMainLooper()).idle();
        answer(activity, viewId, uri);
        return uri;
    }

    /** Clicks the view that opens the gallery of the device's pictures and hands back uri. */
    static void answer(Activity activity, int viewId, Uri uri) {
        activity.findViewById(viewId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Both the action and the data must match, otherwise the error names the intent that was
        // actually started.
        if (!Intent.ACTION_PICK.equals(intent.getAction())
                || !MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData())) {
            throw new AssertionError("no gallery opened: " + intent);
        }
        // Passing back the started intent lets the shadow match the request code the screen used.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}

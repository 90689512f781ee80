package com.cyvaro.coach.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.login.ui.CompleteUserInfoActivity;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.views.pickview.LoopView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: complete the profile with name, picture, licence type and teaching years. */
@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void completesProfileWithNamePictureLicenceAndYears() throws Exception {
        TestSupport.loginAs("coach2", "123456");
        CompleteUserInfoActivity activity = Robolectric.buildActivity(CompleteUserInfoActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.tv_username)).setText("王");
        // A one-character name is refused before any request, so the toast can be asserted without
        // idling.
        TestSupport.click(activity.findViewById(R.id.btn_next));
        assertEquals("姓名不能少于2个字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.tv_username)).setText("王教练");

        // A picture from a provider that gives no file path is refused.
        TestSupport.click(activity.findViewById(R.id.profile_image));
        Intent cloud = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No cursor is registered for this URI, so the activity finds no file path and shows its
        // read-failure toast.
        shadowOf(activity).receiveResult(cloud, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.pictures/1")));
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());

        // The gallery hands back a picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 PNG is written so that the path handed back points at an actual image
            // file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picture);
        RoboCursor cursor = new RoboCursor();
        // The cursor maps the picked URI to the file's path in the DATA column, which is the path
        // the activity reads.
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        TestSupport.click(activity.findViewById(R.id.profile_image));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The first Button found depth-first is the dialog's cancel; save is taken as its next
        // sibling, and checking its label guards that index.
        Button cancel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
        Button save = (Button) ((ViewGroup) cancel.getParent()).getChildAt(1);
        assertEquals("保存", save.getText().toString());
        TestSupport.click(save);
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());

        TestSupport.click(activity.findViewById(R.id.rl_car));
        Dialog cars = ShadowDialog.getLatestDialog();
        ListView list = find(cars.getWindow().getDecorView(), ListView.class);
        // Row 3 is expected to be B2, as the assertion below shows after confirming.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        TestSupport.click(cars.findViewById(R.id.comfirm_button));
        assertEquals("B2", ((TextView) activity.findViewById(R.id.tv_car)).getText().toString());

        TestSupport.click(activity.findViewById(R.id.rl_age));
        Dialog ages = ShadowDialog.getLatestDialog();
        LoopView wheel = ages.findViewById(R.id.loop_age);
        drag(wheel, 2000);
        TestSupport.click(ages.findViewById(R.id.comfirm_button));
        assertEquals("20年以上", ((TextView) activity.findViewById(R.id.tv_teach_age)).getText().toString());
        // opened again and closed without confirming, the years stay
        TestSupport.click(activity.findViewById(R.id.rl_age));
        // Closing without confirming must keep 20 years; the Age check at the end proves it.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));

        TestSupport.click(activity.findViewById(R.id.btn_next));
        TestSupport.idleUntil(activity::isFinishing);
        JsonObject account = TestSupport.server().account("coach2");
        assertEquals("王教练", account.get("TeacherName").getAsString());
        assertEquals("B2", account.get("LicType").getAsString());
        assertEquals(20, account.get("Age").getAsInt());
        assertTrue(account.get("Avatar").getAsString().startsWith(TestSupport.server().url()));
        assertTrue(PreferenceUtil.getInstance(activity).isCompleteInfo());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drags the wheel up by dy pixels, as a finger would; far enough, it rests on the last item. */
    private static void drag(View view, int dy) {
        // All four events share down time t; the finger stays at the same spot from 50 ms to 2000
        // ms, so the release carries little speed.
        long t = SystemClock.uptimeMillis();
        // The touch starts at the view's centre; width and height are set because setup laid the
        // dialog out.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first
     * matching descendant, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

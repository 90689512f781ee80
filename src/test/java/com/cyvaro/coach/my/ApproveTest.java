/*
 * Drives ApproveActivity through certification under Robolectric. Pictures are supplied with the
 * Gallery helpers, and the test waits for the loading dialog after each one. It then reads the
 * seed coach's row in the server's "authentications" rows and reopens the screen to check that the
 * review status persists.
 */
package com.cyvaro.coach.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.my.ui.ApproveActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 21: certification with its photos is submitted and then shows as under review. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
    }

    @Test
    public void submitsThePhotosAndShowsUnderReview() throws Exception {
        ApproveActivity activity = open();
        assertEquals("申请认证", title(activity));
        // a picture from a provider that gives no file path
        Gallery.answer(activity, R.id.iv_shenfenzhen, Uri.parse("content://cloud.pictures/1"));
        // The test only expects a toast here; no loading dialog is waited for.
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());

        Gallery.pick(activity, R.id.iv_shenfenzhen);
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());
        Gallery.pick(activity, R.id.iv_car);
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());
        activity.findViewById(R.id.btn_submit).performClick();
        // With only two of the three pictures picked, submitting is refused and the stored status
        // stays 0.
        assertEquals("请先完善认证资料", ShadowToast.getTextOfLatestToast());
        assertEquals(0, auth().get("IsAuthentication").getAsInt());

        Gallery.pick(activity, R.id.iv_jiaolian);
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());
        activity.findViewById(R.id.btn_submit).performClick();
        // The title changes only after the submit is answered, so the test waits for it.
        TestSupport.idleUntil(() -> "审核中".equals(title(activity)));

        JsonObject auth = auth();
        assertEquals(3, auth.get("IsAuthentication").getAsInt());
        assertTrue(auth.get("IdImg").getAsString().startsWith(TestSupport.server().url() + "upload/"));
        assertTrue(auth.get("CoachImg").getAsString().startsWith(TestSupport.server().url() + "upload/"));
        // Of the three stored image fields, two hold upload URLs and CoachPaperworkImg is empty.
        assertEquals("", auth.get("CoachPaperworkImg").getAsString());

        ApproveActivity again = open();
        assertEquals("审核中", title(again));
        // A reopened screen reads the review status and hides the submit button.
        assertEquals(View.GONE, again.findViewById(R.id.btn_submit).getVisibility());
        // The status is also written to the locally held user info.
        assertEquals(3, BaseApplication.getInstance().getUserinfo().getIsAuthentication());
    }

    private static ApproveActivity open() {
        ApproveActivity activity = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        // Each screen loads its current status first; the loading dialog closing marks the end of
        // that load.
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    private static String title(ApproveActivity activity) {
        return ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString();
    }

    private static JsonObject auth() {
        return TestSupport.server().rows("authentications").stream()
                .filter(a -> a.get("TeacherId").getAsInt() == 1).findFirst().orElse(new JsonObject());
    }
}

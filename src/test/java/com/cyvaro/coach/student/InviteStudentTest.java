/*
 * Tests that the invite screen, opened from the add-student menu, shows a QR code for the coach's
 * sign-up link. The test decodes the ImageView's bitmap with ZXing, compares the result with the
 * link shown as text, and then loads that link from the test server to check the page content.
 */
package com.cyvaro.coach.student;

import static com.cyvaro.coach.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.student.ui.AddStudentActivity;
import com.cyvaro.coach.student.ui.InviteStudentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteStudentTest {

    @Test
    public void theInviteScreenShowsAQrCodeOfTheCoachsSignUpLink() throws Exception {
        StudentScreens.loginAsSeedCoach();
        AddStudentActivity menu = Robolectric.buildActivity(AddStudentActivity.class).setup().get();
        click(menu.findViewById(R.id.rl_student_invite));
        InviteStudentActivity invite = Robolectric.buildActivity(InviteStudentActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ImageView qr = (ImageView) invite.findViewById(R.id.iv_invite_qrcode);
        // The QR image is set asynchronously, so the test waits until the ImageView has a
        // drawable.
        TestSupport.idleUntil(() -> qr.getDrawable() != null);

        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills the array row by row as ARGB ints, using the bitmap width as the stride.
        // RGBLuminanceSource expects exactly this layout.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String link = ((TextView) invite.findViewById(R.id.tv_invite_url)).getText().toString();
        // The link is the test server's base URL plus the sign-up page, with jlId=1 and source=1.
        assertEquals(TestSupport.server().url() + "mobile/baoming.html?jlId=1&source=1", link);
        assertEquals(link, decoded);
        try (InputStream page = new URL(decoded).openStream()) {
            // The "\A" delimiter makes Scanner return the whole stream as one token, so contains
            // checks the entire page.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("跟王教练学车"));
        }
    }
}

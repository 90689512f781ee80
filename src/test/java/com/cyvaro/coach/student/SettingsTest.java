/*
 * Tests the settings screen: logging out, the help, about and share rows, and the agreement page
 * opened from registration. Logging out must finish the screen, start the login screen, clear the
 * coach's local students and end the session. The help page test also checks that the XCYAndroid
 * JavaScript bridge is attached only while the WebView is on the test server's pages. Navigation
 * is simulated by calling the WebViewClient directly.
 */
package com.cyvaro.coach.student;

import static com.cyvaro.coach.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.login.ui.RegisterActivity;
import com.cyvaro.coach.my.ui.AboutActivty;
import com.cyvaro.coach.student.ui.SettingActivity;
import com.cyvaro.coach.student.ui.WebViewActivity;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void logOutReturnsToLogInWithTheLocalStudentsCleared() {
        StudentScreens.loginAsSeedCoach();
        StudentScreens.student("郑十", "13577050001", 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_logout));
        // Logging out finishes the settings screen, so the test waits for that before checking
        // anything.
        TestSupport.idleUntil(settings::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Students stored for teacher "1" must all be gone after logout.
        assertEquals(0, DataSupport.where("TeacherId = ?", "1").count(StudentBean.class));
        assertFalse(BaseApplication.getInstance().isLogin());
    }

    @Test
    public void helpAboutAndShareRowsOpenTheirScreensAndOnlyTheAppsPagesGetTheBridge() {
        StudentScreens.loginAsSeedCoach();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_userhelpe));
        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The help URL carries the logged-in user's token as a query parameter.
        assertEquals(TestSupport.server().url() + "app/xc_news.html?newsId=24682&token="
                        + BaseApplication.getInstance().getUserinfo().getToken(),
                shadowOf((WebView) help.findViewById(R.id.mWebview)).getLastLoadedUrl());
        WebView page = help.findViewById(R.id.mWebview);
        assertNotNull(shadowOf(page).getJavascriptInterface("XCYAndroid"));
        // Sending the page to another host must remove the bridge, and returning to a page on the
        // test server must add it back.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/news.html");
        assertNull(shadowOf(page).getJavascriptInterface("XCYAndroid"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, TestSupport.server().url() + "app/xc_news.html?newsId=1");
        assertNotNull(shadowOf(page).getJavascriptInterface("XCYAndroid"));

        click(settings.findViewById(R.id.rl_about));
        assertEquals(AboutActivty.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings.findViewById(R.id.rl_recommend_friends));
        // Sharing starts a chooser, and the SEND intent it wraps is read from EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我是王教练教练"));
        // The shared text names the coach and ends with the app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("pkgname=com.cyvaro.coach"));
    }

    @Test
    public void theAgreementPageOpensFromTheAssets() throws Exception {
        // The test starts from TestSupport.reset instead of a login, and the register screen is
        // built directly.
        TestSupport.reset();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.tv_approve));
        Intent open = shadowOf(register).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();

        assertNotNull(StudentScreens.withText(page.getWindow().getDecorView(), "服务协议"));
        // The agreement page is loaded from the app's assets, not from the server.
        assertEquals("file:///android_asset/html/agreement.html",
                shadowOf((WebView) page.findViewById(R.id.mWebview)).getLastLoadedUrl());
        // The asset itself is read to confirm that the loaded file has the agreement text.
        try (InputStream in = page.getAssets().open("html/agreement.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("服务协议"));
        }
    }
}

/*
 * Opens YiGouWebViewActivity with a title extra after logging in as the seed coach, waits for its
 * WebView to load a page, and checks both the exact URL built from server.url() and the title
 * shown in the title bar.
 */
package com.cyvaro.coach.market;

import static com.cyvaro.coach.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.market.ui.YiGouWebViewActivity;
import com.cyvaro.coach.stub.CoachServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car purchase page the my tab opens loads the URL the server hands out. */
@RunWith(RobolectricTestRunner.class)
public class YiGouWebViewTest {

    @Test
    public void loadsTheServersPurchasePage() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiGouWebViewActivity.class)
                .putExtra("titleStr", "推荐购车");
        YiGouWebViewActivity page = Robolectric.buildActivity(YiGouWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.mWebview);
        // The URL is set after the server answers, so the test waits until the WebView has loaded
        // something.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The full query string is compared, so any change to its parameters or their order fails
        // the test.
        assertEquals(server.url() + "mobile/yigou.html?teacherId=1&toPage=0&studentId=0", shadowOf(web).getLastLoadedUrl());
        assertEquals("推荐购车", ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());
    }
}

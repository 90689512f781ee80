/*
 * Runs the app's start path under Robolectric: startSplash builds SplashActivity, lets its delay
 * pass and returns the activity the splash started, and each test checks where that leads. The
 * first test follows a first start into GuidActivity and through its last page to LoginActivity,
 * where the guide-finished flag must be stored. The second test seeds that flag, then a logged-in
 * coach, and expects the splash to skip the guide.
 */
package com.cyvaro.coach.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.guide.ui.GuidActivity;
import com.cyvaro.coach.guide.ui.SplashActivity;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.utils.SPUtils;
import com.cyvaro.coach.main.ui.MainActivity;
import com.umeng.message.PushAgent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the splash routes a first start to the guide, the guide's last button on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static Intent startSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper by 1600 ms so that a launch the splash posts with a shorter
        // delay has run; getNextStartedActivity returns null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideWhoseLastButtonLeadsToLogin() {
        Intent guide = startSplash();
        assertEquals(GuidActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).isEnabled());

        GuidActivity activity = Robolectric.buildActivity(GuidActivity.class, guide).setup().get();
        ViewPager pages = activity.findViewById(R.id.vp_guid_pics);
        assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());
        View enter = activity.findViewById(R.id.iv_guid_exp);
        assertEquals(View.GONE, enter.getVisibility());
        // Page index 2 is the page the test expects to reveal the enter button, which is GONE on
        // the first page.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        // This stored flag is what secondStartGoesPastTheGuide seeds to skip the guide.
        assertEquals(true, SPUtils.get(activity, "isGuidFinish", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondStartGoesPastTheGuide() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isGuidFinish", true);
        // The guide flag is set but nobody is logged in, so the splash leads to login; after
        // loginAsSeedCoach the same run leads to MainActivity.
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());

        TestSupport.loginAsSeedCoach();
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
    }
}

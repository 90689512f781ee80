package com.cyvaro.coach;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.stub.CoachServer;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.StringUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared helpers of the Robolectric tests. */
public final class TestSupport {
    static {
        // As on a device, Retrofit then hands Call callbacks to the main thread. It decides once
        // per JVM, so this is set before the first test reaches it.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private TestSupport() {
    }

    /** The server stand-in, started once per JVM; the app's calls land on it. */
    public static CoachServer server() {
        return CoachServer.get();
    }

    /**
     * Starts a test afresh: the server stand-in seeded again, and the stored user cleared.
     * PreferenceUtil keeps the first test's store in a static field, so it would leak otherwise.
     */
    public static void reset() {
        server().reset();
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).preference.edit().clear().commit();
    }

    /** Runs the paused main looper, with short sleeps for the network threads, until done holds. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 30 s; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks as a person does, then lets the main looper run: ButterKnife's click listeners take
     * no second click until a message they post has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the server stand-in and stores the user as LoginActivity does. */
    public static UserBean loginAs(String phone, String password) {
        server();
        UserBean user = RetrofitManager.builder(1).apiService.login(phone, StringUtils.stringToMD5(password))
                .map(new CoachResultFunc<UserBean>()).toBlocking().first();
        user.islogin = true;
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).saveUserinfo(user);
        return user;
    }

    /** Logs in as the seed coach, who has a phone and a complete profile. */
    public static UserBean loginAsSeedCoach() {
        return loginAs(CoachServer.SEED_PHONE, CoachServer.SEED_PASSWORD);
    }
}

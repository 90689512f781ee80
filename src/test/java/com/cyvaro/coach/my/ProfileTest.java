/*
 * Robolectric tests of the coach's profile screen against the stub CoachServer. setUp hosts
 * MyFragment in a bare FragmentActivity, taps its profile picture and builds UserSettingActivity
 * from the intent that tap started. Each test opens a row's screen with open, edits it and saves,
 * then waits with TestSupport.idleUntil until that screen finishes or the server changes. It then
 * restarts settings so it shows the new values, and checks the screen's text views together with
 * the server's account record. The helpers at the end find views by their exact text or by their
 * type, walking the view tree depth-first.
 */
package com.cyvaro.coach.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.my.ui.MyFragment;
import com.cyvaro.coach.my.ui.UserSettingActivity;
import com.cyvaro.coach.stub.CoachServer;
import com.google.gson.JsonObject;

import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: the profile screen, opened from the my tab's picture, changes the coach at the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Kept as a controller, not an activity, so open can pause and stop the screen and each test
     * can restart it after a sub-screen.
     */
    private ActivityController<UserSettingActivity> settings;

    @Before
    public void setUp() {
        // Reset comes before login, so each test starts logged in as the seed coach on a fresh
        // state.
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its profile picture view exists for the
        // click below.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        tab.findViewById(R.id.profile_image).performClick();
        // Built from the intent the tap started, so the screen gets whatever extras MyFragment put
        // on it.
        settings = Robolectric.buildActivity(UserSettingActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
    }

    @Test
    public void changesNameSignaturePictureAndLicence() throws Exception {
        Activity name = open(R.id.rl_username);
        ((EditText) name.findViewById(R.id.edt_value)).setText("王");
        save(name);
        // A one-character name is rejected with a toast and the screen stays open, so the same
        // activity can be retyped and saved again.
        assertEquals("姓名不能少于2个字", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.edt_value)).setText("李建国");
        save(name);
        TestSupport.idleUntil(name::isFinishing);
        // Brings the settings screen back to the foreground, as when the user returns from the
        // finished sub-screen.
        settings.restart().start().resume();

        Activity sign = open(R.id.rl_usersign);
        ((EditText) sign.findViewById(R.id.edt_value)).setText("耐心细致");
        save(sign);
        TestSupport.idleUntil(sign::isFinishing);
        settings.restart().start().resume();

        UserSettingActivity screen = settings.get();
        // No cursor or stream is registered for this URI, so the screen cannot read it and must
        // show the read-failure toast.
        Gallery.answer(screen, R.id.profile_image, Uri.parse("content://cloud.pictures/1"));
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        Gallery.pick(screen, R.id.profile_image);
        // Picking a picture leads to a dialog, whose 保存 button is pressed here.
        clickSave(ShadowDialog.getLatestDialog());
        // The avatar only becomes a URL on the stub server once the upload has finished.
        TestSupport.idleUntil(() -> account().get("Avatar").getAsString().startsWith(TestSupport.server().url()));

        screen.findViewById(R.id.rl_car).performClick();
        Dialog cars = ShadowDialog.getLatestDialog();
        ListView list = find(cars.getWindow().getDecorView(), ListView.class);
        // Taps the fourth row (position 3), which the wait below expects to set the licence type
        // to B2.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        cars.findViewById(R.id.comfirm_button).performClick();
        // Waits on the locally kept user, not the server, before the screen and the account are
        // checked below.
        TestSupport.idleUntil(() -> "B2".equals(BaseApplication.getInstance().getUserinfo().getLicType()));

        assertEquals("李建国", text(screen, R.id.tv_username));
        assertEquals("耐心细致", text(screen, R.id.tv_usersign));
        assertEquals("B2", text(screen, R.id.tv_car));
        JsonObject account = account();
        assertEquals("李建国", account.get("TeacherName").getAsString());
        assertEquals("耐心细致", account.get("Signature").getAsString());
        assertEquals("B2", account.get("LicType").getAsString());
        UserBean user = BaseApplication.getInstance().getUserinfo();
        assertEquals(account.get("Avatar").getAsString(), user.getAvatar());
    }

    @Test
    public void changesPasswordThenPhoneWithTheCode() {
        Activity password = open(R.id.rl_modify_pwd);
        ((EditText) password.findViewById(R.id.et_current_mobile)).setText("654321");
        ((EditText) password.findViewById(R.id.et_new_mobile)).setText("abcdef");
        ((EditText) password.findViewById(R.id.et_new_mobile2)).setText("abcdef");
        save(password);
        // A wrong current password is turned down with a toast, and the screen stays open for the
        // retry.
        TestSupport.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.et_current_mobile)).setText(CoachServer.SEED_PASSWORD);
        save(password);
        TestSupport.idleUntil(password::isFinishing);
        settings.restart().start().resume();

        Activity phone = open(R.id.rl_userphone);
        ((EditText) phone.findViewById(R.id.et_mobile)).setText("13900000001");
        ((EditText) phone.findViewById(R.id.et_pwd)).setText("abcdef");
        phone.findViewById(R.id.btn_get_ma).performClick();
        // Requesting the code makes the stub server record it, and the next line reads it back.
        TestSupport.idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.et_yanzhengma)).setText(TestSupport.server().lastSmsCode("13900000001"));
        save(phone);
        TestSupport.idleUntil(phone::isFinishing);
        settings.restart().start().resume();
        assertEquals("13900000001", text(settings.get(), R.id.tv_userphone));

        // Logging in with the new phone and the new password proves both changes reached the
        // server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abcdef");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.idleUntil(login::isFinishing);
        assertTrue(BaseApplication.getInstance().isLogin());
    }

    @Test
    public void areaAndSchoolComeFromThePickers() {
        // Taken before open pauses the settings screen, so later checks read the same activity.
        UserSettingActivity screen = settings.get();
        Activity city = open(R.id.rl_userarea);
        pick(city.findViewById(R.id.lvProvinceList), "上海");
        pick(city.findViewById(R.id.lvCityList), "上海市");
        withText(city.getWindow().getDecorView(), "确定").performClick();
        // The city screen was built by hand, so its result is not delivered on its own. Passing
        // its starting intent keeps the request code the profile screen used.
        shadowOf(screen).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        TestSupport.idleUntil(() -> "上海,上海市".equals(text(screen, R.id.tv_userarea)));
        assertEquals("上海,上海市", account().get("EnrolArea").getAsString());

        TestSupport.idleUntil(() -> true);
        // the school search lists the newly chosen city's schools
        Activity school = open(R.id.rl_drivingschool);
        pick(school.findViewById(R.id.lv_driving_school), "浦东驾校");
        withText(school.getWindow().getDecorView(), "确定").performClick();
        shadowOf(screen).receiveResult(school.getIntent(), shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
        // The list row shows a short name, while the profile shows the school's full name.
        assertEquals("上海浦东驾驶员培训学校", text(screen, R.id.tv_drving_school_name));
    }

    /** Taps a row of the profile screen and opens the screen it starts. */
    private Activity open(int row) {
        // Reads the started intent before pausing and stopping settings, as the screen goes to the
        // background when another opens over it.
        settings.get().findViewById(row).performClick();
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        settings.pause().stop();
        try {
            // The target class is loaded from the intent's component name, so any row's screen can
            // be opened the same way.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The title bar's "保存". */
    private static void save(Activity activity) {
        // Pending main-thread work runs first; then the first child of the title bar's action area
        // is taken to be the save button.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.titlebar_actions)).getChildAt(0).performClick();
    }

    /**
     * Clicks every touchable Button whose text is exactly 保存, so the method does nothing if the
     * dialog has none.
     */
    private static void clickSave(Dialog dialog) {
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "保存".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The seed coach's account record on the stub server, read anew on each call.
     */
    private static JsonObject account() {
        return TestSupport.server().account(CoachServer.SEED_PHONE);
    }

    /** Taps the row of a picker's list that shows text, once the list holds it. */
    private static void pick(ListView list, String text) {
        // As a person, waits for the loading dialog to go: a load still running (the first
        // province's cities) would replace the list after the tap.
        Dialog loading = ((BaseActivity) list.getContext()).loadingDialog;
        // Both conditions must hold: the row's text must be present and no load may still be
        // showing its dialog.
        TestSupport.idleUntil(() -> !loading.isShowing() && withText(list, text) != null);
        // getPositionForView gives the adapter position. Subtracting the first visible position
        // turns it into a child index; for example, position 5 with first visible 3 is child 2.
        int position = list.getPositionForView(withText(list, text));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // Gives the tap's follow-up work a chance to run before the next step.
        TestSupport.idleUntil(() -> true);
    }

    /**
     * Depth-first and root first, it returns the first TextView (buttons included) whose whole
     * text equals text, or null when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition lets plain views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first view of the type in depth-first order, checking the root itself first, or
     * null when none is found.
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

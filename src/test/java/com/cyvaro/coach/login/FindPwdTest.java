package com.cyvaro.coach.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.login.ui.FindPwdActivity;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.stub.CoachServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5: reset the password with an SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void resetsPasswordWithCodeAndLogsInWithNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(CoachServer.SEED_PHONE);
        // The phone typed on the login screen is expected to arrive prefilled on the reset screen,
        // as the next assertion checks.
        TestSupport.click(login.findViewById(R.id.tv_forget_pwd));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class, intent).setup().get();
        assertEquals(CoachServer.SEED_PHONE, ((EditText) activity.findViewById(R.id.register_mobile)).getText().toString());

        TestSupport.click(activity.findViewById(R.id.register_get_codes));
        TestSupport.idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.register_codes)).setText(TestSupport.server().lastSmsCode(CoachServer.SEED_PHONE));
        ((EditText) activity.findViewById(R.id.register_set_pwd)).setText("654321");
        ((EditText) activity.findViewById(R.id.register_confirm_pwd)).setText("65432");
        TestSupport.click(activity.findViewById(R.id.btn_register));
        // This refusal comes before any request, so no idling is needed.
        assertEquals("确认密码不能少于6位字符", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.register_confirm_pwd)).setText("654321");
        TestSupport.click(activity.findViewById(R.id.btn_register));
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_login_password)).setText("654321");
        TestSupport.click(login.findViewById(R.id.btn_login));
        TestSupport.idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

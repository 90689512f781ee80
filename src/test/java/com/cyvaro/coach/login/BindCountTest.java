package com.cyvaro.coach.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.login.ui.BindCountActivity;
import com.cyvaro.coach.login.ui.CompleteUserInfoActivity;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.stub.CoachServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: an account without a phone is sent to bind one after log in. */
@RunWith(RobolectricTestRunner.class)
public class BindCountTest {

    @Before
    public void setUp() {
        // No login happens here; the test logs in through the login screen itself.
        TestSupport.reset();
    }

    @Test
    public void bindsPhoneToAccountThatHasNone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(CoachServer.NO_PHONE_USER);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(CoachServer.SEED_PASSWORD);
        TestSupport.click(login.findViewById(R.id.btn_login));
        // The login screen finishes once the network answer has arrived and it has started the
        // next screen.
        TestSupport.idleUntil(login::isFinishing);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The redirect itself is the check: this account has no phone, so login leads to the bind
        // screen.
        assertEquals(BindCountActivity.class.getName(), intent.getComponent().getClassName());

        // The bind screen is built from the very intent login started, keeping any extras it was
        // given.
        BindCountActivity activity = Robolectric.buildActivity(BindCountActivity.class, intent).setup().get();
        String phone = "13711112222";
        ((EditText) activity.findViewById(R.id.register_mobile)).setText(phone);
        TestSupport.click(activity.findViewById(R.id.register_get_codes));
        TestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.register_codes)).setText(TestSupport.server().lastSmsCode(phone));
        TestSupport.click(activity.findViewById(R.id.btn_register));
        TestSupport.idleUntil(activity::isFinishing);

        assertEquals(CompleteUserInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, TestSupport.server().account(CoachServer.NO_PHONE_USER).get("Phone").getAsString());
        assertEquals(phone, BaseApplication.getInstance().getUserinfo().getPhone());
    }
}

package com.cyvaro.coach.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.TestApiManagerService;
import com.cyvaro.coach.login.ui.CompleteUserInfoActivity;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.login.ui.RegisterActivity;
import com.cyvaro.coach.stub.CoachServer;
import com.cyvaro.coach.student.ui.WebViewActivity;
import com.cyvaro.coach.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: register with an SMS code; a short password and a known phone are refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * setUp builds a fresh screen into this field before each test.
     */
    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen is opened through the login screen's link rather than directly, so any extras
        // that link adds are present.
        TestSupport.click(login.findViewById(R.id.tv_register));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private void fill(String phone, String code, String pwd) {
        ((EditText) activity.findViewById(R.id.register_mobile)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_codes)).setText(code);
        ((EditText) activity.findViewById(R.id.register_set_pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.register_confirm_pwd)).setText(pwd);
        // fill always submits, so each caller then checks the toast or waits for the screen to
        // finish.
        TestSupport.click(activity.findViewById(R.id.btn_register));
    }

    @Test
    public void registersNewPhoneWithCodeFromServer() {
        String phone = "13912345678";
        ((EditText) activity.findViewById(R.id.register_mobile)).setText(phone);
        Button getCode = activity.findViewById(R.id.register_get_codes);
        TestSupport.click(getCode);
        TestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Three seconds of looper time move the countdown on; the label is checked only by its
        // leading digits, and the button must still be disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("获取验证码(11"));
        String code = TestSupport.server().lastSmsCode(phone);

        fill(phone, code, "12345");
        assertEquals("密码不能少于6位字符", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.server().account(phone));

        fill(phone, code, "abc123");
        TestSupport.idleUntil(activity::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(TestSupport.server().account(phone));
        assertEquals(phone, BaseApplication.getInstance().getUserinfo().getPhone());

        // the profile is left uncompleted; the next start goes back to it
        SPUtils.put(activity, "isGuidFinish", true);
        assertEquals(CompleteUserInfoActivity.class.getName(), StartTest.startSplash().getComponent().getClassName());
        TestSupport.loginAs(phone, "abc123");
    }

    @Test
    public void passwordAndCodeTravelInTheBodyNotTheAddress() {
        List<Request> sent = new ArrayList<>();
        LoginTest.recording(ApiManagerService.class, ApiManagerService.COACT_MAIN_HOST, sent)
                .register("13912345678", "e14fcd72fc01736928c70c08a0328de5", "1234", 1).subscribe(r -> { }, e -> { });
        LoginTest.recording(TestApiManagerService.class, TestApiManagerService.COACT_MAIN_HOST, sent)
                .register("13912345678", "e14fcd72fc01736928c70c08a0328de5", "1234", 1).subscribe(r -> { }, e -> { });
        assertEquals(2, sent.size());
        for (Request request : sent) {
            assertNull(request.url().toString(), request.url().query());
        }
    }

    @Test
    public void knownPhoneLeadsToLoginWithThatPhone() {
        fill(CoachServer.SEED_PHONE, "0000", "abc123");
        TestSupport.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen starts only after a delay, and two seconds of looper time cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The refused phone travels to the login screen as the "phone" extra.
        assertEquals(CoachServer.SEED_PHONE, next.getStringExtra("phone"));
    }

    @Test
    public void agreementLinkOpensTheServiceTerms() {
        TestSupport.click(activity.findViewById(R.id.tv_approve));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The link passes only a relative page name in the "path" extra, not a full address.
        assertEquals("agreement.html", intent.getStringExtra("path"));
    }
}

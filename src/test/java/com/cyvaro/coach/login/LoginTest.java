/*
 * Tests the login screen's checks and the login request itself. The first test goes through an
 * empty user name, an empty password and a wrong password, each refused without leaving the
 * screen, then logs in and checks the stored user. The second test sends login through both
 * service interfaces on a client that records every request, and checks that neither request puts
 * anything in its query string. recording is package-visible so that RegisterTest can reuse it.
 */
package com.cyvaro.coach.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.common.http.TestApiManagerService;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.stub.CoachServer;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.utils.StringUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Job 3: log in; empty fields and a wrong password are refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void logsInAndRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = activity.findViewById(R.id.et_login_username);
        EditText pwd = activity.findViewById(R.id.et_login_password);

        // The fields are checked in order: user name first, then password, and each check is
        // local, so its toast is asserted without idling.
        TestSupport.click(activity.findViewById(R.id.btn_login));
        assertEquals("请输入手机号/用户名", ShadowToast.getTextOfLatestToast());
        user.setText(CoachServer.SEED_PHONE);
        TestSupport.click(activity.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        pwd.setText("wrong1");
        TestSupport.click(activity.findViewById(R.id.btn_login));
        TestSupport.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        pwd.setText(CoachServer.SEED_PASSWORD);
        TestSupport.click(activity.findViewById(R.id.btn_login));
        TestSupport.idleUntil(activity::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Success also has to leave a stored, logged-in user whose phone matches the seed phone.
        assertTrue(BaseApplication.getInstance().isLogin());
        assertEquals(CoachServer.SEED_PHONE, BaseApplication.getInstance().getUserinfo().getPhone());
    }

    @Test
    public void passwordTravelsInTheBodyNotTheAddress() {
        List<Request> sent = new ArrayList<>();
        String md5 = StringUtils.stringToMD5(CoachServer.SEED_PASSWORD);
        recording(ApiManagerService.class, ApiManagerService.COACT_MAIN_HOST, sent)
                .login(CoachServer.SEED_PHONE, md5).subscribe(r -> { }, e -> { });
        recording(TestApiManagerService.class, TestApiManagerService.COACT_MAIN_HOST, sent)
                .login(CoachServer.SEED_PHONE, md5).subscribe(r -> { }, e -> { });
        // Retrofit's RxJava adapter, with no scheduler given, runs each call during subscribe, so
        // both requests are already recorded here.
        assertEquals(2, sent.size());
        for (Request request : sent) {
            // A null query means the address has no query string; the URL is the failure message.
            assertNull(request.url().toString(), request.url().query());
        }
    }

    /** The service at host (pointed at the server stand-in), keeping each request it sends in sent. */
    static <T> T recording(Class<T> service, String host, List<Request> sent) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The request is recorded before it proceeds, so it is kept even when the call then
            // fails.
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build();
        TestSupport.server();
        return new Retrofit.Builder().baseUrl(RetrofitManager.serverUrl(host)).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(service);
    }
}

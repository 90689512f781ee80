package com.cyvaro.coach.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.CoachResultFunc;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.stub.CoachServer;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Small helpers of the student screen tests. */
final class StudentScreens {
    private StudentScreens() {
    }

    // Until the shared TestSupport lands: the server stand-in, log in, idle.
    static CoachServer server() {
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Field instance = PreferenceUtil.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return CoachServer.get();
    }

    /** Logs in as the seed coach on a freshly seeded server stand-in. */
    static void loginAsSeedCoach() {
        server().reset();
        UserBean user = RetrofitManager.builder(1).apiService
                .login(CoachServer.SEED_PHONE, StringUtils.stringToMD5(CoachServer.SEED_PASSWORD))
                .map(new CoachResultFunc<UserBean>()).toBlocking().first();
        user.islogin = true;
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).saveUserinfo(user);
    }

    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 10 s");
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

    /** Clicks as a person would, then lets the main looper run (ButterKnife re-enables clicks by a post). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view under root showing exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A student of the seed coach, held by the server stand-in and by the local store, as after a pull. */
    static StudentBean student(String name, String phone, int stage) {
        JsonObject row = server().addStudent(1, name, phone, stage);
        row.addProperty("RecePrice", 3000);
        row.addProperty("PaidPrice", 1000);
        StudentBean bean = new StudentBean();
        bean.setStudentId(row.get("StudentId").getAsString());
        bean.setStudentName(name);
        bean.setPhone(phone);
        bean.setStage(stage);
        bean.setTeacherId(1);
        bean.setIsAgree(1);
        bean.setCar("C1");
        bean.setRecePrice(3000);
        bean.setPaidPrice(1000);
        bean.setIsSync(1);
        bean.save();
        return bean;
    }
}

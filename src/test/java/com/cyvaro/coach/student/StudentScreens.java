package com.cyvaro.coach.student;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.common.bean.StudentBean;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers of the student screen tests. */
final class StudentScreens {
    private StudentScreens() {
    }

    /** Logs in as the seed coach on a freshly seeded server stand-in. */
    static void loginAsSeedCoach() {
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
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
        JsonObject row = TestSupport.server().addStudent(1, name, phone, stage);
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

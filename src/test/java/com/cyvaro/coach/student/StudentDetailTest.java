package com.cyvaro.coach.student;

import static com.cyvaro.coach.student.StudentScreens.click;
import static com.cyvaro.coach.student.StudentScreens.latestDialog;
import static com.cyvaro.coach.student.StudentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.student.ui.AddStudentBySelfActivity;
import com.cyvaro.coach.student.ui.SubjectDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StudentDetailTest {

    private StudentBean bean;
    private ActivityController<SubjectDetailActivity> detail;

    @Before
    public void openDetail() {
        StudentScreens.loginAsSeedCoach();
        bean = StudentScreens.student("孙七", "13577030001", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("student", bean).putExtra("uuid", bean.getStudentId());
        detail = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup();
    }

    private JsonObject atServer() {
        return StudentScreens.server().rows("students").stream()
                .filter(r -> r.get("StudentId").getAsString().equals(bean.getStudentId())).findFirst().get();
    }

    private static int countInStage(int stage) {
        return DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId = ?", "" + stage, "0", "1")
                .count(StudentBean.class);
    }

    @Test
    public void aStageChangeMovesTheStudentToAnotherStage() {
        SubjectDetailActivity screen = detail.get();
        assertEquals("孙七", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        click(screen.findViewById(R.id.tv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notepopup_edit));
        AddStudentBySelfActivity edit = Robolectric.buildActivity(AddStudentBySelfActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        click(edit.findViewById(R.id.tv_student_subject));
        Dialog stages = latestDialog();
        ListView list = StudentScreens.listIn(stages.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(2), 2, 2);
        click(stages.findViewById(R.id.comfirm_button));
        click(withText(edit.getWindow().getDecorView(), "保存"));
        StudentScreens.idleUntil(edit::isFinishing);

        detail.pause().resume();
        assertEquals("科三", ((TextView) screen.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals(0, countInStage(1));
        assertEquals(1, countInStage(3));
        assertEquals(3, atServer().get("Stage").getAsInt());
    }

    @Test
    public void callHandsTheNumberToThePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SubjectDetailActivity screen = detail.get();
        click(screen.findViewById(R.id.ll_call));

        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13577030001", call.getDataString());
    }

    @Test
    public void deleteRemovesTheStudentHereAndAtTheServer() {
        SubjectDetailActivity screen = detail.get();
        click(screen.findViewById(R.id.tv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notepopup_delete));
        StudentScreens.idleUntil(screen::isFinishing);

        assertTrue(DataSupport.where("StudentId = ?", bean.getStudentId()).find(StudentBean.class).isEmpty());
        assertEquals(1, atServer().get("DeleteFlag").getAsInt());
    }
}

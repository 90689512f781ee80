package com.cyvaro.coach.student;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.student.StudentScreens.latestDialog;
import static com.cyvaro.coach.student.StudentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.main.ui.MainActivity;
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

    @Before
    public void aStudent() {
        StudentScreens.loginAsSeedCoach();
        bean = StudentScreens.student("孙七", "13577030001", 1);
    }

    private SubjectDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("student", bean).putExtra("uuid", bean.getStudentId());
        return Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
    }

    private JsonObject atServer() {
        return TestSupport.server().rows("students").stream()
                .filter(r -> r.get("StudentId").getAsString().equals(bean.getStudentId())).findFirst().get();
    }

    private static String count(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void detailOpensFromTheTabAndAStageChangeMovesTheStudentBetweenTabs() {
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = tab.get();
        ListView students = (ListView) main.findViewById(R.id.lv_listview_data);
        TestSupport.idleUntil(() -> "1".equals(count(main, R.id.tv_subject_one_num)) && withText(students, "孙七") != null);
        View row = (View) withText(students, "孙七").getParent();
        while (row.getParent() != students) {
            row = (View) row.getParent();
        }
        students.performItemClick(row, students.getPositionForView(row), 0);
        SubjectDetailActivity screen = Robolectric.buildActivity(SubjectDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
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
        TestSupport.idleUntil(edit::isFinishing);

        assertEquals(3, atServer().get("Stage").getAsInt());
        tab.pause().resume();
        TestSupport.idleUntil(() -> "0".equals(count(main, R.id.tv_subject_one_num)));
        assertEquals("1", count(main, R.id.tv_subject_three_num));
    }

    @Test
    public void callAsksForThePermissionThenHandsTheNumberToThePhone() {
        SubjectDetailActivity screen = openDetail();
        click(screen.findViewById(R.id.ll_call));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(screen).getNextStartedActivity().getAction()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(screen.findViewById(R.id.ll_call));

        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13577030001", call.getDataString());
    }

    @Test
    public void deleteRemovesTheStudentHereAndAtTheServer() {
        SubjectDetailActivity screen = openDetail();
        click(screen.findViewById(R.id.tv_more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notepopup_delete));
        TestSupport.idleUntil(screen::isFinishing);

        assertTrue(DataSupport.where("StudentId = ?", bean.getStudentId()).find(StudentBean.class).isEmpty());
        assertEquals(1, atServer().get("DeleteFlag").getAsInt());
    }
}

/*
 * Tests the manual add-student form, reached from the students tab of the main screen through the
 * add menu. The @Before method follows the same intents the app fires, building each next screen
 * from the intent the previous one started. The tests fill the name, phone, fee, car and stage
 * fields through the form's dialogs, then tap 保存. They check the toast, whether the form finished,
 * the rows stored in LitePal and the row at the test server. One test covers the stage count on
 * the main tab.
 */
package com.cyvaro.coach.student;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.student.StudentScreens.latestDialog;
import static com.cyvaro.coach.student.StudentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.student.ui.AddStudentActivity;
import com.cyvaro.coach.student.ui.AddStudentBySelfActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddStudentTest {

    /**
     * The controller is kept so that a test can pause and resume the main screen after a save and
     * make it reload its counts.
     */
    private ActivityController<MainActivity> tab;
    private AddStudentBySelfActivity form;

    @Before
    public void openFormFromTheStudentsTab() {
        StudentScreens.loginAsSeedCoach();
        tab = Robolectric.buildActivity(MainActivity.class).setup();
        // A pull still running would store the new student a second time.
        TestSupport.idleUntilSettled();
        // The first action in the title bar opens the add-student menu.
        click(((ViewGroup) tab.get().findViewById(R.id.titlebar_actions)).getChildAt(0));
        // Robolectric records started intents without launching them, so each screen is built from
        // the intent its predecessor started.
        AddStudentActivity menu = Robolectric.buildActivity(AddStudentActivity.class,
                shadowOf(tab.get()).getNextStartedActivity()).setup().get();
        click(menu.findViewById(R.id.rl_student_byself));
        Intent next = shadowOf(menu).getNextStartedActivity();
        form = Robolectric.buildActivity(AddStudentBySelfActivity.class, next).setup().get();
    }

    @Test
    public void studentAddedByTheFormAppearsUnderItsStageAndAtTheServer() {
        ((EditText) form.findViewById(R.id.edit_student_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.edit_student_phone)).setText("13577010001");
        // The fee dialog requires an amount due; see aFeeClearedInItsBoxCountsAsNone.
        click(form.findViewById(R.id.tv_student_charge));
        Dialog charge = latestDialog();
        ((EditText) charge.findViewById(R.id.edit_request_pay)).setText("3000");
        click(charge.findViewById(R.id.comfirm_button));
        click(form.findViewById(R.id.tv_student_car));
        // The car dialog is confirmed with its default choice.
        click(latestDialog().findViewById(R.id.comfirm_button));
        click(form.findViewById(R.id.tv_student_subject));
        Dialog subject = latestDialog();
        ListView stages = StudentScreens.listIn(subject.getWindow().getDecorView());
        // Picking item 1 in the stage list is what makes the student stored and sent with Stage 2,
        // as checked below.
        stages.performItemClick(stages.getChildAt(1), 1, 1);
        click(subject.findViewById(R.id.comfirm_button));

        click(withText(form.getWindow().getDecorView(), "保存"));
        // A successful save finishes the form, so the test waits for that before reading any
        // results.
        TestSupport.idleUntil(form::isFinishing);

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the tab makes it recount, and the stage-two counter must then read
        // 1.
        tab.pause().resume();
        TextView second = (TextView) tab.get().findViewById(R.id.tv_subject_two_num);
        TestSupport.idleUntil(() -> "1".equals(second.getText().toString()));
        // The query matches students at stage 2 that are not deleted and belong to teacher "1".
        List<StudentBean> stored = DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId =?", "2", "0", "1")
                .find(StudentBean.class);
        assertEquals(1, stored.size());
        assertEquals("赵六", stored.get(0).getStudentName());
        // IsSync 1 marks the stored student as accepted by the server.
        assertEquals(1, stored.get(0).getIsSync());
        JsonObject atServer = TestSupport.server().rows("students").stream()
                .filter(r -> r.get("StudentId").getAsString().equals(stored.get(0).getStudentId())).findFirst().get();
        assertEquals(2, atServer.get("Stage").getAsInt());
        assertEquals(3000, atServer.get("RecePrice").getAsInt());
        // Saving also stores a Note for the student that records the manual source.
        assertEquals("通过手动添加", DataSupport.where("StudentId = ?", stored.get(0).getStudentId())
                .find(Note.class).get(0).getContent());
    }

    @Test
    public void aStudentTheServerRejectsIsNotCountedAsAdded() {
        ((EditText) form.findViewById(R.id.edit_student_name)).setText("钱五");
        ((EditText) form.findViewById(R.id.edit_student_phone)).setText("13577010003");
        click(form.findViewById(R.id.tv_student_charge));
        ((EditText) latestDialog().findViewById(R.id.edit_request_pay)).setText("2000");
        click(latestDialog().findViewById(R.id.comfirm_button));
        click(form.findViewById(R.id.tv_student_car));
        click(latestDialog().findViewById(R.id.comfirm_button));
        click(form.findViewById(R.id.tv_student_subject));
        // The stage dialog is confirmed without picking an item.
        click(latestDialog().findViewById(R.id.comfirm_button));
        // The server is reset after the dialogs and just before the save. The test expects that
        // save to end in 添加失败, with the form still open and no student stored.
        TestSupport.server().reset();
        click(withText(form.getWindow().getDecorView(), "保存"));
        TestSupport.idleUntil(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(form.isFinishing());
        assertTrue(DataSupport.where("Phone = ?", "13577010003").find(StudentBean.class).isEmpty());
    }

    @Test
    public void aFeeClearedInItsBoxCountsAsNone() {
        click(form.findViewById(R.id.tv_student_charge));
        Dialog charge = latestDialog();
        EditText due = charge.findViewById(R.id.edit_request_pay);
        EditText paid = charge.findViewById(R.id.edit_complete_pay);
        due.setText("3");
        // The box held text before it was cleared, so an empty box must be refused and the stale 3
        // must not be used.
        due.setText("");
        click(charge.findViewById(R.id.comfirm_button));
        assertEquals("请输入学费", ShadowToast.getTextOfLatestToast());
        due.setText("3000");
        paid.setText("5");
        // A cleared paid box counts as 0, giving "3000(已收0)" on the form.
        paid.setText("");
        click(charge.findViewById(R.id.comfirm_button));
        assertEquals("3000(已收0)", ((TextView) form.findViewById(R.id.tv_student_charge)).getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() {
        ((EditText) form.findViewById(R.id.edit_student_phone)).setText("13577010002");
        // The phone is filled but the name is left empty, so the save must stop at the name check.
        click(withText(form.getWindow().getDecorView(), "保存"));

        assertEquals("请输入学员姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(DataSupport.where("Phone = ?", "13577010002").find(StudentBean.class).isEmpty());
    }
}

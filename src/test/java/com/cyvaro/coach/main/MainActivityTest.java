/*
 * Exercises MainActivity and its four tabs against the CoachServer returned by
 * TestSupport.server(). Each test seeds that server with students, messages, comments, advisories
 * or account fields before opening the screen, then reads back what the app posted with
 * rows(table). open logs in the seed coach when needed, builds the activity and drains the main
 * looper. Network answers land asynchronously, so tests wait with TestSupport.idleUntil or
 * idleUntilSettled before asserting on views. The helpers find the student list inside
 * StudentFragment and the advisory page among MessageFragment's children, and collect all TextView
 * texts under a view, list rows included, so tests can look for names without knowing row layouts.
 */
package com.cyvaro.coach.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.market.ui.AdvisoryListFragment;
import com.cyvaro.coach.market.ui.MessageFragment;
import com.cyvaro.coach.student.adapter.StudentAdapter;
import com.cyvaro.coach.student.ui.AddNotesActivity;
import com.cyvaro.coach.student.ui.StudentFragment;
import com.cyvaro.coach.student.ui.SubjectFragment;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.SPUtils;
import com.cyvaro.coach.stub.CoachServer;
import com.google.gson.JsonObject;
import com.umeng.comm.ui.activities.NewMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Taken in setUp after reset, so each test starts with its own server state.
     */
    private CoachServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
        server = TestSupport.server();
    }

    @Test
    public void showsFourTabsAndSwitchesBetweenThem() {
        MainActivity main = open();
        assertTrue(main.findViewById(R.id.tab_student).isSelected());
        assertEquals("学员", title(main));
        // The three arrays run in parallel: clicking tabs[i] must select that tab, show titles[i]
        // and move the pager to pages[i], so tab_my gives page 3. The order ends on tab_student,
        // which returns the pager to page 0.
        String[] titles = {"消息", "教练圈", "我的", "学员"};
        int[] tabs = {R.id.tab_market, R.id.tab_find, R.id.tab_my, R.id.tab_student};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.click(main.findViewById(tabs[i]));
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertEquals(titles[i], title(main));
            assertEquals(pages[i], ((android.support.v4.view.ViewPager) main.findViewById(R.id.contentPager)).getCurrentItem());
        }
        // The add button opens a popup whose record entry must start AddNotesActivity with both
        // shortcut flags set and must close the popup.
        TestSupport.click(main.findViewById(R.id.iv_add));
        PopupWindow more = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        TestSupport.click(more.getContentView().findViewById(R.id.tv_more_record));
        Intent note = shadowOf(main).getNextStartedActivity();
        assertEquals(AddNotesActivity.class.getName(), note.getComponent().getClassName());
        assertTrue(note.getBooleanExtra("isFromShortcut", false) && note.getBooleanExtra("isRecordDefault", false));
        assertTrue(!more.isShowing());
    }

    @Test
    public void studentsOfTheServerAppearUnderTheirStage() {
        // The seed coach's stages 1, 1, 2 and 5 give counts of 2, 1 and 0 for stages one to three
        // and 1 for complete. The student added for NO_PHONE_TEACHER_ID must not be counted, which
        // is why stage one shows 2 and not 3.
        server.addStudent(CoachServer.SEED_TEACHER_ID, "张一", "13900000001", 1);
        server.addStudent(CoachServer.SEED_TEACHER_ID, "张二", "13900000002", 1);
        server.addStudent(CoachServer.SEED_TEACHER_ID, "李三", "13900000003", 2);
        server.addStudent(CoachServer.SEED_TEACHER_ID, "王毕", "13900000004", 5);
        server.addStudent(CoachServer.NO_PHONE_TEACHER_ID, "别人", "13900000005", 1);
        MainActivity main = open();
        TextView one = main.findViewById(R.id.tv_subject_one_num);
        // Waits for the stage-one count to reach 2, because the pull answers asynchronously; the
        // other counts are read once it has.
        TestSupport.idleUntil(() -> "2".equals(one.getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_subject_two_num)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_subject_three_num)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_subject_complete_num)).getText().toString());
        TestSupport.idleUntil(() -> texts(listOf(main, R.id.lv_listview_data)).contains("张二"));
        assertTrue(texts(listOf(main, R.id.lv_listview_data)).contains("张一"));
    }

    @Test
    public void aRowsMoreActionMovesItsStudentToTheChosenStage() {
        server.addStudent(CoachServer.SEED_TEACHER_ID, "张一", "13900000001", 1);
        MainActivity main = open();
        // The stage pages and their list come after the tab's first pull; a pull still running
        // would put the old stage back after the change.
        TestSupport.idleUntilSettled();
        ListView list = listOf(main, R.id.lv_listview_data);
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        // iv_more opens the stage dialog, where item 1 is chosen and confirmed. Afterwards stage
        // two must read 1, stage one 0, and the server's row must hold Stage 2.
        TestSupport.click(list.getChildAt(0).findViewById(R.id.iv_more));
        Dialog stages = ShadowDialog.getLatestDialog();
        ListView choices = stages.findViewById(R.id.lv_maincontent);
        // performItemClick needs a row view, so one is built from the adapter for position 1
        // without any scrolling.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        TestSupport.click(stages.findViewById(R.id.comfirm_button));
        TextView two = main.findViewById(R.id.tv_subject_two_num);
        TestSupport.idleUntil(() -> "1".equals(two.getText().toString()));
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_subject_one_num)).getText().toString());
        assertEquals(2, server.rows("students").get(0).get("Stage").getAsInt());
    }

    @Test
    public void aStudentListSetToNullTakesRowsAddedLater() {
        // Tests the adapter directly: after setList(null), addList with one row must give a count
        // of 1, so addList has to work when no list has been set.
        StudentAdapter adapter = new StudentAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(null);
        List<StudentBean> more = new ArrayList<>();
        more.add(new StudentBean());
        adapter.addList(more);
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void aFailedPullIsAskedForAgainFromTheSameDate() {
        // Every student pull answers 500. The stored last-updated time for students must keep its
        // initial Constant.LASTDATETIME, so the next pull asks from the same date instead of
        // skipping rows.
        server.failPath("/api/Student/GetStudentList", 500);
        MainActivity main = open();
        TestSupport.idleUntilSettled();
        assertEquals(Constant.LASTDATETIME, SPUtils.get(main, Constant.UPDATE_LASTUPDATED_STUDENT, Constant.LASTDATETIME));
    }

    @Test
    public void leavingWhileTheStudentsTabStillLoadsShowsNoError() {
        TestSupport.loginAsSeedCoach();
        synchronized (server) { // the stand-in answers nothing until the tab is gone
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudentFragment()).commitNow();
            host.pause().stop().destroy();
        }
        // Lets the answer that was held back land after StudentFragment's host has been destroyed.
        TestSupport.idleUntilSettled();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntilSettled();
        // Next, a refresh of the first child fragment of MainActivity's StudentFragment is started
        // and the activity is torn down before that refresh ends. The cast fails the test if that
        // child is not a SubjectFragment. A toast count of 0 covers both late answers.
        for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof StudentFragment) {
                ((SubjectFragment) f.getChildFragmentManager().getFragments().get(0)).onRefresh();
            }
        }
        main.pause().stop().destroy();
        TestSupport.idleUntilSettled();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void studentAndNoteLeftUnsyncedAreSentOnTheNextOpen() {
        // Saves a student and a note for the seed coach locally with isSync 0. Opening
        // MainActivity must post both to the server, set both to isSync 1 in the local database,
        // and count the student's stage 3 under stage three.
        StudentBean local = new StudentBean();
        local.setStudentId("local-student-1");
        local.setTeacherId(CoachServer.SEED_TEACHER_ID);
        local.setStudentName("离线学员");
        local.setPhone("13911112222");
        local.setStage(3);
        local.setIsAgree(1);
        local.setIsSync(0);
        local.save();
        Note note = new Note();
        note.setNotesId("local-note-1");
        note.setTeacherId(CoachServer.SEED_TEACHER_ID);
        note.setTypeId(1);
        note.setContent("离线笔记");
        note.setCreatedTime("2024-05-01 10:00:00");
        note.setIsSync(0);
        note.save();
        MainActivity main = open();
        // The waits run in this order: the student's server row, its local flag, the note's server
        // row, the note's flag, and last the stage-three count.
        TestSupport.idleUntil(() -> server.rows("students").stream()
                .anyMatch(s -> "local-student-1".equals(s.get("StudentId").getAsString())));
        TestSupport.idleUntil(() -> DataSupport.where("StudentId = ? and isSync = ?", "local-student-1", "1")
                .count(StudentBean.class) == 1);
        TestSupport.idleUntil(() -> server.rows("notes").stream()
                .anyMatch(n -> "local-note-1".equals(n.get("NotesId").getAsString())));
        TestSupport.idleUntil(() -> DataSupport.where("NotesId = ? and isSync = ?", "local-note-1", "1").count(Note.class) == 1);
        TextView three = main.findViewById(R.id.tv_subject_three_num);
        TestSupport.idleUntil(() -> "1".equals(three.getText().toString()));
    }

    @Test
    public void messagesTabListsUnrepliedMessagesCommentsAndAdvisories() {
        // IsReply is set on the row that addMessage returned for the second message. The tab must
        // list the unreplied message, the comment and the advisory, but not that message.
        server.addMessage(CoachServer.SEED_TEACHER_ID, "问者", "13900000010", "想学车");
        JsonObject replied = server.addMessage(CoachServer.SEED_TEACHER_ID, "已答", "13900000011", "已经回复");
        replied.addProperty("IsReply", true);
        server.addComment(CoachServer.SEED_TEACHER_ID, "评者", "教得很好");
        server.addAdvisory(CoachServer.SEED_TEACHER_ID, "咨者", "13900000012", "周末有课吗");
        MainActivity main = open();
        TestSupport.click(main.findViewById(R.id.tab_market));
        View messages = main.findViewById(R.id.vp_message);
        TestSupport.idleUntil(() -> texts(messages).contains("问者") && texts(messages).contains("评者")
                && texts(messages).contains("咨者"));
        assertTrue(!texts(messages).contains("已答"));
    }

    @Test
    public void advisoryPagesKeepTheirRowsAndAPageThatFailedComesNext() {
        // Adds eleven advisories with phones 13900001000 to 13900001010. A page holds ten, as the
        // first assertion shows, so the eleventh needs one load-more.
        for (int i = 0; i < 11; i++) {
            server.addAdvisory(CoachServer.SEED_TEACHER_ID, "咨者" + i, "1390000" + (1000 + i), "周末有课吗");
        }
        MainActivity main = open();
        TestSupport.click(main.findViewById(R.id.tab_market));
        TestSupport.idleUntilSettled();
        AdvisoryListFragment advisories = advisories(main);
        ListView rows = advisories.getView().findViewById(R.id.lv_advisory);
        assertEquals(10, rows.getAdapter().getCount());

        // A loopback address on port 1 makes the next load fail. After TestSupport.server() is
        // called again, the following onLoad must ask for that same page and bring the count to
        // 11.
        System.setProperty("coach.server", "http://127.0.0.1:1/"); // no network
        advisories.onLoad();
        TestSupport.idleUntilSettled();
        TestSupport.server(); // the network is back
        advisories.onLoad();
        TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 11);
        // A load that finds no more rows must keep all 11 rows and leave the refresh layout
        // visible.
        advisories.onLoad(); // nothing more to come
        TestSupport.idleUntilSettled();
        assertEquals(11, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, advisories.getView().findViewById(R.id.rl_advisory_refresh).getVisibility());
    }

    @Test
    public void versionCheckOffersANewerVersionOnly() {
        // With no newer version on the server, no alert dialog may appear. After
        // setLatestVersion(2, ...) and with isFromSplash set, a second open must show one. Each
        // time the dialog is looked for only after grantStorage has answered the activity's
        // permission request.
        MainActivity same = open();
        grantStorage(same);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.setLatestVersion(2, "新版本");
        BaseApplication.getInstance().isFromSplash = true;
        MainActivity newer = open();
        grantStorage(newer);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void coachCircleTabOpensAndTheBellOpensNewMessages() {
        MainActivity main = open();
        TestSupport.click(main.findViewById(R.id.tab_find));
        // The coach-circle tab shows a fixed placeholder text. The bell on the title bar's left
        // must start NewMsgActivity with a serializable user extra.
        assertTrue(texts(main.findViewById(R.id.fl_coach_circle)).contains("教练圈暂无动态（教练圈服务未接入）"));
        TestSupport.click(main.findViewById(R.id.titlebar_left));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMsgActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("user"));
    }

    @Test
    public void myTabShowsTheNameAndCertification() {
        // The seed account gets IsAuthentication 1 before the login that open performs. The mark
        // is compared by the resource id its drawable was created from.
        server.account(CoachServer.SEED_PHONE).addProperty("IsAuthentication", 1);
        MainActivity main = open();
        TestSupport.click(main.findViewById(R.id.tab_my));
        assertEquals(BaseApplication.getInstance().getUserinfo().getTeacherName(),
                ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        ImageView mark = main.findViewById(R.id.img_isappr);
        assertEquals(R.drawable.icon_approve_true, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity open() {
        // Logs in only when nobody is logged in, so an earlier login in the same test is kept. The
        // looper is drained once so that start-up posts run before the test reads views.
        if (!BaseApplication.getInstance().isLogin()) {
            TestSupport.loginAsSeedCoach();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private void grantStorage(MainActivity main) {
        // Waits until the activity has asked for a permission, then grants both storage
        // permissions and reports request code 0 with two results of 0, which is
        // PackageManager.PERMISSION_GRANTED.
        TestSupport.idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(main.getApplication()).grantPermissions(storage);
        main.onRequestPermissionsResult(0, storage, new int[]{0, 0});
        idle();
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.titlebar_title)).getText().toString();
    }

    /**
     * Finds StudentFragment among the activity's top-level fragments and looks the id up in its
     * view. If the tab is absent it throws AssertionError, which fails the test plainly.
     */
    private static ListView listOf(MainActivity main, int id) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudentFragment) {
                return (ListView) f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no students tab");
    }

    private static AdvisoryListFragment advisories(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Tabs other than MessageFragment get an empty list, so only MessageFragment's child
            // fragments are searched.
            for (Fragment f : tab instanceof MessageFragment ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (f instanceof AdvisoryListFragment) {
                    return (AdvisoryListFragment) f;
                }
            }
        }
        throw new AssertionError("no advisories page");
    }

    /** The texts of every TextView under view, list rows included. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Must come before the ViewGroup branch, because a ListView is a ViewGroup. Rows are read
        // through the adapter with getView(i, null, list), so rows that are not laid out are still
        // included; a null adapter yields nothing.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                out.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof TextView) {
            // Covers subclasses such as Button as well. The view's own text is taken and nothing
            // beneath it is searched.
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Exercises the message screens under Robolectric against the CoachServer from TestSupport,
 * checking the UI and the server's stored rows together. Each test seeds a row with
 * server.addMessage and opens the main screen on its messages tab. It then waits for the unreplied
 * page's list to fill, taps its first row, and builds the detail activity from the intent that tap
 * started. Most tests keep the JsonObject that addMessage returns and read its "IsReply" field
 * after each action. Holding the server's monitor, or injecting an error status with failPath,
 * lets tests check screens whose answers come late or fail.
 */
package com.cyvaro.coach.market;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.market.ui.AdvisoryListFragment;
import com.cyvaro.coach.market.ui.DetailMessageActivity;
import com.cyvaro.coach.market.ui.MessageFragment;
import com.cyvaro.coach.market.ui.MessageReplyActivity;
import com.cyvaro.coach.market.ui.NewsFragment;
import com.cyvaro.coach.stub.CoachServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A message's detail screen: reply, mark as replied, call and SMS, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {
    /**
     * Reassigned before every test by logIn, so no test sees another test's server reference.
     */
    private CoachServer server;

    @Before
    public void logIn() {
        // The server is fetched first; login comes after reset, so each test starts logged in as
        // the seed coach on freshly reset state.
        server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
    }

    @Test
    public void replyIsStoredAndMovesTheMessageToTheRepliedList() {
        // The assertions below read IsReply and ReplyContent from this same object after replying,
        // so the test expects it to track what the server stores.
        JsonObject row = server.addMessage(CoachServer.SEED_TEACHER_ID, "张三", "13900000001", "周末能练车吗");
        ActivityController<MainActivity> main = messagesTab();
        ListView unreplied = list(main.get(), NewsFragment.class);
        // The list fills from a network answer, so the test idles until the single seeded message
        // appears rather than reading the adapter at once.
        idleUntil(() -> unreplied.getAdapter().getCount() == 1);
        assertEquals("张三", names(unreplied));
        DetailMessageActivity detail = open(main.get(), unreplied, DetailMessageActivity.class);
        assertEquals("周末能练车吗", ((TextView) detail.findViewById(R.id.detail_message_ask_content_tv)).getText().toString());

        click(detail.findViewById(R.id.detail_message_rb_reply));
        // Confirming with the editor still empty must be refused on the phone: the next lines
        // expect a toast and an unchanged IsReply.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit_confirm).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(row.get("IsReply").getAsBoolean());

        reply(detail, R.id.detail_message_rb_reply, "周六上午可以");
        View replyBlock = detail.findViewById(R.id.detail_message_reply_rl);
        // The reply block only becomes visible once the server's answer reaches the main looper,
        // so the content is read after this wait.
        idleUntil(() -> replyBlock.getVisibility() == View.VISIBLE);
        assertEquals("周六上午可以", ((TextView) detail.findViewById(R.id.detail_message_reply_content_tv)).getText().toString());
        assertTrue(row.get("IsReply").getAsBoolean());
        assertEquals("周六上午可以", row.get("ReplyContent").getAsString());

        // Pausing and resuming the main screen is expected to reload its pages; the unreplied list
        // then drops to zero rows.
        main.pause().resume();
        idleUntil(() -> unreplied.getAdapter().getCount() == 0);
        assertEquals("张三", repliedNames(main.get()));
    }

    @Test
    public void markingAsRepliedMovesTheMessageToTheRepliedList() {
        // Empty ask content: marking as replied does not depend on the message having text.
        JsonObject row = server.addMessage(CoachServer.SEED_TEACHER_ID, "李四", "13900000002", "");
        MainActivity main = messagesTab().get();
        DetailMessageActivity detail = openUnreplied(main);

        ((ViewGroup) detail.findViewById(R.id.titlebar_actions)).getChildAt(0).performClick();
        // The first title-bar action shows a popup window; tapping that popup's content view
        // starts marking, and the alert's positive button confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast arrives only after the server answers, so the test idles until its text
        // matches before reading the row.
        idleUntil(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row.get("IsReply").getAsBoolean());
        assertEquals("李四", repliedNames(main));

        // Marked once: the screen says so instead of asking again.
        ((ViewGroup) detail.findViewById(R.id.titlebar_actions)).getChildAt(0).performClick();
        // A second mark attempt is expected to end in a toast and no new alert dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals("此消息已经标记过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callAndSmsHandTheNumberToThePhone() {
        server.addMessage(CoachServer.SEED_TEACHER_ID, "张三", "13900000001", "你好");
        DetailMessageActivity detail = openUnreplied(messagesTab().get());

        click(detail.findViewById(R.id.detail_message_rb_telphone));
        // The call button first asks for CALL_PHONE; no call intent is expected until that
        // permission is granted.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Clears intents started so far, so the next started activity read below can only be the
        // call.
        shadowOf(detail).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric records the permission request without answering it, so the test grants the
        // permission and then delivers the result itself with request code 0.
        detail.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number comes from the seeded message's phone field.
        assertEquals("tel:13900000001", call.getDataString());

        // SMS needs no permission step; the tap starts the SENDTO intent at once.
        click(detail.findViewById(R.id.detail_message_rb_msg));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("mmsto:13900000001", sms.getDataString());
    }

    @Test
    public void aReplyAnsweredWithAnErrorStatusIsNotShownAsSent() {
        JsonObject row = server.addMessage(CoachServer.SEED_TEACHER_ID, "张三", "13900000001", "周末能练车吗");
        DetailMessageActivity detail = openUnreplied(messagesTab().get());
        // The failure is injected after the detail screen has loaded, so only the reply request
        // gets the 500.
        server.failPath("/api/Register/ReplyMessage", 500);
        reply(detail, R.id.detail_message_rb_reply, "周六上午可以");
        // loadingDialog is a field read directly; the test waits for it to close, which marks the
        // end of the failed call.
        idleUntil(() -> !detail.loadingDialog.isShowing());
        assertEquals("回复失败", ShadowToast.getTextOfLatestToast());
        // The reply block stays hidden and the server row stays unreplied after the error status.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_message_reply_rl).getVisibility());
        assertFalse(row.get("IsReply").getAsBoolean());
    }

    @Test
    public void leavingBeforeAnAnswerArrivesIsSafe() {
        JsonObject row = server.addMessage(CoachServer.SEED_TEACHER_ID, "张三", "13900000001", "周末能练车吗");
        MainActivity main = messagesTab().get();
        ListView unreplied = list(main, NewsFragment.class);
        idleUntil(() -> unreplied.getAdapter().getCount() == 1);
        ActivityController<DetailMessageActivity> detail = start(main, unreplied, DetailMessageActivity.class);
        // The stand-in answers nothing while the test holds it, so each answer comes after its screen is gone.
        synchronized (server) {
            // Sent while the server's monitor is held, so the screen is destroyed on the next line
            // before any answer comes back.
            reply(detail.get(), R.id.detail_message_rb_reply, "周六上午可以");
            detail.destroy();
        }
        // Once the lock is released the reply is still stored, even though its screen is gone.
        idleUntil(() -> row.get("IsReply").getAsBoolean());
        // Waits for every HTTP call to end, so its late answer has been handed to the main looper
        // and run against the destroyed screen.
        idleUntilCallsEnd();

        synchronized (server) {
            // The main screen and the replied list are created and destroyed under the same lock,
            // so their load answers also arrive after destruction.
            messagesTab().destroy();
            Robolectric.buildActivity(MessageReplyActivity.class).setup().destroy();
        }
        idleUntilCallsEnd();
        TestSupport.idleUntilSettled();

        // The advisories page on its own, as the students tab also fails when the main screen goes early.
        failOnCrash(() -> {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            synchronized (server) {
                // commitNow attaches the fragment at once, so its load request starts before the
                // host is destroyed on the next line.
                host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, AdvisoryListFragment.newInstance()).commitNow();
                host.destroy();
            }
            // Settling runs inside failOnCrash, so any exception from a late callback fails the
            // test.
            TestSupport.idleUntilSettled();
        });
    }

    @Test
    public void theRepliedListOutlivesAnErrorStatus() {
        server.failPath("/api/Register/GetMessageList", 500);
        MessageReplyActivity replied = Robolectric.buildActivity(MessageReplyActivity.class).setup().get();
        // The only check is that the spinner closes after GetMessageList answers with status 500.
        idleUntil(() -> !replied.loadingDialog.isShowing());
    }

    /** Writes text into the reply editor that button opens, and sends it. */
    static void reply(Activity screen, int button, String text) {
        click(screen.findViewById(button));
        // The button opens a dialog; the latest dialog is taken to be that reply editor.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText(text);
        dialog.findViewById(R.id.tv_edit_confirm).performClick();
    }

    /** Idles until no OkHttp call is under way; each hands its answer to the main looper before it ends. */
    static void idleUntilCallsEnd() {
        // Treats any live thread whose name starts with "OkHttp http" as a call in flight; idling
        // stops once none remain.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
    }

    /** Runs steps with the main thread's uncaught exceptions, which end the app on a device, failing the test. */
    static void failOnCrash(Runnable steps) {
        Thread main = Thread.currentThread();
        // The previous handler is saved so the finally block can put it back, even when steps
        // throw.
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> {
            // Turns an uncaught main-thread exception into an AssertionError carrying the original
            // cause.
            throw new AssertionError("the app crashed", e);
        });
        try {
            steps.run();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }

    /** Opens the one unreplied message from the messages tab. */
    private static DetailMessageActivity openUnreplied(MainActivity main) {
        ListView unreplied = list(main, NewsFragment.class);
        idleUntil(() -> unreplied.getAdapter().getCount() == 1);
        return open(main, unreplied, DetailMessageActivity.class);
    }

    /** The main screen on its messages tab. */
    static ActivityController<MainActivity> messagesTab() {
        // setup creates, starts and resumes the main screen before the messages tab is tapped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_market));
        // Drops intents started while opening the tab, so a later getNextStartedActivity sees only
        // what a row tap starts.
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** The list of one page of the messages tab. */
    static ListView list(MainActivity main, Class<? extends Fragment> page) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only MessageFragment's child fragments are searched; any other top-level fragment
            // contributes an empty list.
            for (Fragment f : tab instanceof MessageFragment ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page.isInstance(f)) {
                    // Returns the list of the first child fragment that is an instance of page.
                    return (ListView) f.getView().findViewById(R.id.lv_listview_data);
                }
            }
        }
        // Reached when no messages-tab child fragment matches page.
        throw new AssertionError(page + " is not on the messages tab");
    }

    /** Taps the first row of the list and starts the screen it opens. */
    static <T extends Activity> T open(MainActivity main, ListView list, Class<T> screen) {
        return start(main, list, screen).get();
    }

    /** Taps the first row of the list and starts, under a controller, the screen it opens. */
    static <T extends Activity> ActivityController<T> start(MainActivity main, ListView list, Class<T> screen) {
        // Builds a fresh view for row 0 and clicks it with position 0 and id 0; only the first row
        // is ever opened.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails if the tap started an activity other than screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the same intent carries its extras, such as the chosen message, into the
        // new screen.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The names the replied list shows; the messages tab's title button opens it. */
    private static String repliedNames(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.titlebar_actions)).getChildAt(0).performClick();
        // The title-bar tap must start the replied list; its intent is replayed into a real
        // activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MessageReplyActivity replied = Robolectric.buildActivity(MessageReplyActivity.class, intent).setup().get();
        ListView list = (ListView) replied.findViewById(R.id.lv_listview_data);
        // Waits for at least one row, so this helper cannot return for an empty replied list.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        return names(list);
    }

    /** The names a message list shows, one per row. */
    private static String names(ListView list) {
        // Names are joined with no separator: a single row named "X" yields "X", which is why the
        // tests seed one message.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_message_name)).getText());
        }
        return names.toString();
    }
}

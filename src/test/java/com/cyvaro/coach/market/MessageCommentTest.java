/*
 * Tests the comment list on the messages tab and CommentDetailActivity's reply against the
 * CoachServer, using MessageDetailTest's helpers to open the tab, find CommentFragment's list,
 * open a row's detail and send a reply. Waits check the footer count together with the row count,
 * since the loading footer is the only row while a page loads. The last test pulls up for more
 * through an unreachable server and a replaced token, and expects the same next page each time,
 * then a reload back to the first page.
 */
package com.cyvaro.coach.market;

import static com.cyvaro.coach.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.market.ui.CommentDetailActivity;
import com.cyvaro.coach.market.ui.CommentFragment;
import com.cyvaro.coach.stub.CoachServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A comment opened from the messages tab: the reply is stored at the server stand-in and shown. */
@RunWith(RobolectricTestRunner.class)
public class MessageCommentTest {

    @Test
    public void replyToACommentIsStoredAndShown() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        JsonObject row = server.addComment(CoachServer.SEED_TEACHER_ID, "王五", "教练很耐心");
        MainActivity main = MessageDetailTest.messagesTab().get();
        ListView comments = MessageDetailTest.list(main, CommentFragment.class);
        // Until the first page is in, the list's only row is the "loading" footer.
        idleUntil(() -> comments.getFooterViewsCount() == 0 && comments.getAdapter().getCount() == 1);
        CommentDetailActivity detail = MessageDetailTest.open(main, comments, CommentDetailActivity.class);
        assertEquals("教练很耐心", ((TextView) detail.findViewById(R.id.detail_comment_content)).getText().toString());

        MessageDetailTest.reply(detail, R.id.ll_replay, "谢谢你的点评");
        View replyBlock = detail.findViewById(R.id.detail_comment_reply_rl);
        idleUntil(() -> replyBlock.getVisibility() == View.VISIBLE);

        assertEquals("谢谢你的点评", ((TextView) detail.findViewById(R.id.detail_comment_reply_content_tv)).getText().toString());
        // The row object that addComment returned is read after the reply and must carry the sent
        // text as ReplyContent.
        assertEquals("谢谢你的点评", row.get("ReplyContent").getAsString());
    }

    @Test
    public void aReplyTheServerRefusesIsNotShownAsPosted() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        server.addComment(CoachServer.SEED_TEACHER_ID, "王五", "教练很耐心");
        MainActivity main = MessageDetailTest.messagesTab().get();
        ListView comments = MessageDetailTest.list(main, CommentFragment.class);
        idleUntil(() -> comments.getFooterViewsCount() == 0 && comments.getAdapter().getCount() == 1);
        CommentDetailActivity detail = MessageDetailTest.open(main, comments, CommentDetailActivity.class);
        View replyBlock = detail.findViewById(R.id.detail_comment_reply_rl);

        // A reply of one space must be refused with the empty-content toast once the loading
        // dialog closes, with the reply block still GONE. After that, a 500 from ReplyComment must
        // give the failure toast and also leave the block hidden.
        MessageDetailTest.reply(detail, R.id.ll_replay, " ");
        idleUntil(() -> !detail.loadingDialog.isShowing());
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, replyBlock.getVisibility());

        server.failPath("/api/Comment/ReplyComment", 500);
        MessageDetailTest.reply(detail, R.id.ll_replay, "谢谢你的点评");
        idleUntil(() -> !detail.loadingDialog.isShowing());
        assertEquals("回复失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, replyBlock.getVisibility());
    }

    @Test
    public void commentPagesComeOnceAndALoadMoreThatFailedComesAgain() {
        CoachServer server = TestSupport.server();
        TestSupport.reset();
        TestSupport.loginAsSeedCoach();
        for (int i = 1; i <= 11; i++) {
            server.addComment(CoachServer.SEED_TEACHER_ID, "学员" + i, "点评" + i);
        }
        ActivityController<MainActivity> main = MessageDetailTest.messagesTab();
        ListView comments = MessageDetailTest.list(main.get(), CommentFragment.class);
        // Eleven comments against a page size of ten, so the first page shows ten rows.
        idleUntil(() -> comments.getFooterViewsCount() == 0 && comments.getAdapter().getCount() == 10);

        System.setProperty("coach.server", "http://127.0.0.1:1/"); // no network
        pullUp(comments);
        idleUntil(() -> comments.getFooterViewsCount() == 0);
        TestSupport.server(); // the network is back, but the session has run out
        UserBean user = BaseApplication.getInstance().getUserinfo();
        // The stored user's token is replaced and saved, so the second pull-up is sent with it.
        // Logging in again restores the session, and the third pull-up must bring the eleventh
        // row, which shows that neither failure moved the list past page two.
        user.setToken("expired");
        BaseApplication.getInstance().saveUserinfo(user);
        pullUp(comments);
        idleUntil(() -> comments.getFooterViewsCount() == 0);
        TestSupport.loginAsSeedCoach();
        pullUp(comments);
        idleUntil(() -> comments.getFooterViewsCount() == 0 && comments.getAdapter().getCount() == 11);

        // Back from a comment's detail: the first page again, in place of the rows shown.
        main.pause().resume();
        idleUntil(() -> comments.getAdapter().getCount() == 10);
    }

    /** Drags the list up at its end, which asks for the next page. */
    private static void pullUp(ListView list) {
        // Selects the last row and waits until the list cannot scroll further down. It then sends
        // a down at y 300 and an up at y 100 to the list's parent, not to the list: an upward drag
        // of 200 px, with time and meta state 0.
        list.setSelection(list.getAdapter().getCount() - 1);
        idleUntil(() -> !list.canScrollVertically(1));
        View layout = (View) list.getParent();
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
    }
}

package com.cyvaro.coach.market;

import static com.cyvaro.coach.TestSupport.click;
import static com.cyvaro.coach.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.TestSupport;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.market.ui.CommentDetailActivity;
import com.cyvaro.coach.market.ui.CommentFragment;
import com.cyvaro.coach.stub.CoachServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

        click(detail.findViewById(R.id.ll_replay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("谢谢你的点评");
        dialog.findViewById(R.id.tv_edit_confirm).performClick();
        View replyBlock = detail.findViewById(R.id.detail_comment_reply_rl);
        idleUntil(() -> replyBlock.getVisibility() == View.VISIBLE);

        assertEquals("谢谢你的点评", ((TextView) detail.findViewById(R.id.detail_comment_reply_content_tv)).getText().toString());
        assertEquals("谢谢你的点评", row.get("ReplyContent").getAsString());
    }
}

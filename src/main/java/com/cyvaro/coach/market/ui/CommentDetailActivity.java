/*
 * Shows one student comment passed in through the intent and lets the coach write or change a
 * reply to it. onCreate binds the views and reads the comment entity, then initData fills the
 * header, text, date and avatar, showing the reply block only when a reply already exists. Tapping
 * the reply trigger opens a bottom dialog. Its confirm button copies the text into replayContent,
 * replyMsg writes that into the entity, and execReplyMsg posts the whole entity as JSON. mCallback
 * shows the reply block on success and sends any refusal through onFailure to a toast.
 */
package com.cyvaro.coach.market.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.CommentBean;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.utils.DialogUtils;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.popupwindow.InputMethodUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentDetailActivity extends BaseActivity{

    @Bind(R.id.detail_comment_pic_civ)
    CircleImageView mCommentPic;
    @Bind(R.id.detail_comment_content)
    TextView mCommentContent;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.detail_comment_date_tv)
    TextView mCommentDate;
    @Bind(R.id.detail_comment_reply_rl)
    RelativeLayout mRlReply;
    @Bind(R.id.detail_comment_reply_content_tv)
    TextView mTvReplyContent;
    @Bind(R.id.detail_comment_reply_date_tv)
    TextView mTvReplyDate;
    @Bind(R.id.detail_comment_reply_pic_civ)
    CircleImageView mCivReplyPic;
    /**
     * One client shared by the Retrofit instance that execReplyMsg builds anew for each reply.
     */
    private OkHttpClient mClient;
    /**
     * The comment on screen; its fields fill the views, and after replyMsg its ReplyContent
     * carries the new reply into the request body.
     */
    private CommentBean.DataEntity.CommentListEntity mCommentListEntity;
    private EditText edit_note_content;
    private Dialog remarkDialog;
    private TextView tvCancle;
    private TextView tvConfirm;

    private String replayContent; //回复内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_comment);
        ButterKnife.bind(this);
        mClient = new OkHttpClient();
        // Reads the entity under the key "comment" that CommentFragment puts into the intent, so
        // the activity must be started with that extra.
        mCommentListEntity = (CommentBean.DataEntity.CommentListEntity) getIntent().getExtras().getSerializable("comment");
        initData();
        initListener();
    }

    private void initData() {
        // The left button closes the screen and the right one only shows a toast; the title joins
        // the student's name with a fixed suffix.
        mTitleBar.setTitle(R.drawable.nav_back, "返回", mCommentListEntity.StuName + "对你的点评", 0, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CommentDetailActivity.this, "删除", Toast.LENGTH_SHORT).show();
            }
        });
        mCommentDate.setText(mCommentListEntity.CreatedTime);
        mCommentContent.setText(mCommentListEntity.About);
        ImageLoader.getInstance().displayImage(mCommentListEntity.HeadImg,mCommentPic, ImageManager.getDefaultOptions());
        // An empty or null ReplyContent leaves the reply block as the layout sets it. The avatar
        // shown for a reply is the signed-in user's, read from stored preferences, not one from
        // the entity.
        if(!TextUtils.isEmpty(mCommentListEntity.ReplyContent)){
            mRlReply.setVisibility(View.VISIBLE);
            mTvReplyContent.setText(mCommentListEntity.ReplyContent);
            mTvReplyDate.setText(mCommentListEntity.ReplyTime);
            ImageLoader.getInstance().displayImage(PreferenceUtil.getInstance(this).getUserinfo().getAvatar(),mCivReplyPic, ImageManager.getUserHeadOptions());
        }
    }

    private void initListener() {

    }

    @OnClick(R.id.ll_replay)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_replay:
                showPublishRemarkDialog();
                break;
        }
    }

    /**
     * 回复内容编辑弹窗
     */
    private void showPublishRemarkDialog() {
        // A fresh view is inflated and wired on each opening, so edit_note_content, tvCancle and
        // tvConfirm always refer to the newest dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_edit_layout, null);
        inirRemarkDialog(view);
        remarkDialog = DialogUtils.getCommentDialog(this, view);
        remarkDialog.show();
    }
    /**
     * 确认后回复消息
     */
    private void replyMsg(){
        // TextUtils.isEmpty checks only for length zero, so text made only of spaces passes this
        // check.
        if(TextUtils.isEmpty(replayContent)){
            Toast.makeText(this,"回复内容不能为空",Toast.LENGTH_SHORT).show();
        }else{
            // The entity changes before the request is sent, so it keeps the new text even if the
            // request fails, and a reopened dialog starts from it.
            mCommentListEntity.ReplyContent = replayContent;
            execReplyMsg();
        }
    }

    /**
     * 执行回复信息
     */
    private void execReplyMsg() {
        // Dismissed in both branches of mCallback, since the refusal branch goes through
        // onFailure.
        loadingDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(RetrofitManager.serverUrl("https://api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiManagerService service = retrofit.create(ApiManagerService.class);
        // The whole entity, including the new ReplyContent, becomes the JSON body; the user's
        // token is passed as a separate first argument.
        JSONObject entityJson = JsonUtils.getCommentEntityObject(mCommentListEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entityJson.toString());
        Call<MessageResult> replyCall = service.replyCommentMsg(PreferenceUtil.getInstance(this).getUserinfo().getToken(), body);
        replyCall.enqueue(mCallback);
    }

    private Callback<MessageResult> mCallback = new Callback<MessageResult>() {
        @Override
        public void onResponse(Call<MessageResult> call, Response<MessageResult> response) {
            System.out.println("成功：" + String.valueOf(response.body()));
            // An error status has no body, and a Code other than 1 is the server refusing the reply.
            if (response.body() == null || response.body().Code != 1) {
                // Reusing onFailure gives both paths the same toast and dialog dismissal; the
                // toast shows the server's Msg, or a fixed fallback when there is no body.
                onFailure(call, new Exception(response.body() == null ? "回复失败" : response.body().Msg));
                return;
            }
            // On success the reply block is shown with the text kept in the entity; the reply
            // date view is not updated here.
            mRlReply.setVisibility(View.VISIBLE);
            mTvReplyContent.setText(mCommentListEntity.ReplyContent);
            ImageLoader.getInstance().displayImage(PreferenceUtil.getInstance(CommentDetailActivity.this).getUserinfo().getAvatar(),mCivReplyPic,ImageManager.getUserHeadOptions());
            loadingDialog.dismiss();
        }

        @Override
        public void onFailure(Call<MessageResult> call, Throwable t) {
            System.out.println("失败：" + t.getMessage());
            Toast.makeText(CommentDetailActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }
    };

    /**
     * Fills the new dialog view: it is prefilled with the current reply or given a hint, capped at
     * 64 characters, titled for replies, and given cancel and confirm actions.
     */
    private void inirRemarkDialog(View view) {
        edit_note_content = (EditText) view.findViewById(R.id.edit_content);
        if(TextUtils.isEmpty(mCommentListEntity.ReplyContent)){
            edit_note_content.setHint("请输入回复内容");
        }else{
            edit_note_content.setText(mCommentListEntity.ReplyContent);
        }
        edit_note_content.addTextChangedListener(new TextWatcher() {
            private int cou=0;
            int selectionEnd=0;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // cou ends up as the full text length after the change; this first value is
                // overwritten two lines below.
                cou= before+count;
                // Putting the cursor at the end makes the selection end equal the length, which
                // the cut in afterTextChanged relies on.
                edit_note_content.setSelection(edit_note_content.length());
                cou= edit_note_content.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts from position 64 to the cursor. Example: pasting that turns 60 characters
                // into 70 leaves the cursor at 70, so delete(64, 70) keeps 64. That delete fires
                // the watcher again, cou becomes 64, and nothing more is cut.
                if(cou>64){
                    selectionEnd = edit_note_content.getSelectionEnd();
                    s.delete(64,selectionEnd);
                }
            }
        });
        ((TextView) view.findViewById(R.id.publish_title)).setText("回复");
        tvCancle = (TextView) view.findViewById(R.id.tv_edit_cancle);
        tvConfirm = (TextView) view.findViewById(R.id.tv_edit_confirm);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(v);
                remarkDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the dialog closes; the dialog closes whether replyMsg
                // sends the reply or only shows the empty-text toast.
                replayContent = edit_note_content.getText().toString();
                InputMethodUtils.hideSoftInput(v);
                replyMsg();
                remarkDialog.dismiss();
            }
        });
    }

    /**
     * Shape of the reply answer as Gson reads it: mCallback treats Code 1 as success and shows Msg
     * on refusal, and Data is not read here.
     */
    public class MessageResult {
        public int Code;
        public String Msg;
        public Object Data;
        @Override
        public String toString() {
            return "MessageResult{" +
                    "Code=" + Code +
                    ", Msg='" + Msg + '\'' +
                    ", Data=" + Data +
                    '}';
        }
    }
}

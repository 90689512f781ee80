/*
 * Shows one customer message to a coach and lets the coach call, text, reply to or mark it as
 * replied. onCreate reads a MessageEntity from the launching intent, and initData fills the title
 * bar, question text, date and any earlier reply from it. A typed reply goes from the bottom edit
 * dialog through replyMsg, while the title bar popup leads to update(); both set typedReply and
 * mEntity.ReplyContent and then share execReplyMsg, which posts the whole entity as JSON.
 * mCallback reads typedReply to decide between showing the new reply block and a toast, and it
 * marks mEntity as replied on success.
 */
package com.cyvaro.coach.market.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.MessageEntity;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.market.view.MessagePopupWindow;
import com.cyvaro.coach.market.view.MyEditText;
import com.cyvaro.coach.market.view.ReplyDialog;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.DialogUtils;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.popupwindow.InputMethodUtils;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetailMessageActivity extends BaseActivity implements MyEditText.BackListener, View.OnClickListener,
        MessagePopupWindow.PopListener {
    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHON_CONTACTS = 0;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS_CONTACTS = 1;
    @Bind(R.id.detail_message_rgp)
    RadioGroup mRadioGroup;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.detail_message_ask_content_tv)
    TextView mTvAskContent;
    @Bind(R.id.detail_message_ask_date_tv)
    TextView mTvAskDate;
    @Bind(R.id.detail_message_reply_content_tv)
    TextView mTvReplyContent;
    @Bind(R.id.detail_message_reply_date_tv)
    TextView mTvReplyDate;
    @Bind(R.id.detail_message_reply_pic_civ)
    CircleImageView mCivReplyPic;
    @Bind(R.id.detail_message_reply_rl)
    RelativeLayout mRlReply;
    @Bind(R.id.ll_empty_phone)
    LinearLayout mllEmptyPhone;
    /**
     * mDialog is set only in showReplyDialog, and the three fields below only in initViews;
     * closeInputMethod needs mEditText to be set first.
     */
    private ReplyDialog mDialog;
    private TextView mTvCancel;
    private TextView mTvComplate;
    private MyEditText mEditText;
    /**
     * The message on this screen; its ReplyContent is overwritten before each request because
     * execReplyMsg sends the whole entity.
     */
    private MessageEntity mEntity;
    /**
     * One OkHttp client for the life of the screen, reused by every Retrofit instance built in
     * execReplyMsg.
     */
    private OkHttpClient mClient;
    /**
     * Bottom edit dialog, rebuilt on every showPublishRemarkDialog call; edit_note_content,
     * tvCancle and tvConfirm point into its latest view.
     */
    private Dialog remarkDialog;
    private EditText edit_note_content;
    private TextView tvCancle;
    private TextView tvConfirm;
    /**
     * Text taken from the edit dialog on confirm and checked for emptiness by replyMsg.
     */
    private String replayContent;
    private AlertDialog sizeDialog;
    /**
     * Which request is in flight: true for a typed reply, false for mark-as-replied. It is set
     * right before each execReplyMsg call and read by mCallback.
     */
    private boolean typedReply = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_message);
        // Must run before initData, which writes into the bound views.
        ButterKnife.bind(this);
        // getExtras() is null when the intent carries no extras, so the launcher must put a
        // MessageEntity under the key Data; every later method reads mEntity.
        mEntity = (MessageEntity) getIntent().getExtras().getSerializable("Data");
        mClient = new OkHttpClient();
        initData();
    }

    private void initData() {
        // Without a phone number the call, text and reply options are hidden and an empty-phone
        // layout is shown instead.
        if (TextUtils.isEmpty(mEntity.Phone)) {
            mllEmptyPhone.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.GONE);
        } else {
            mllEmptyPhone.setVisibility(View.GONE);
            mRadioGroup.setVisibility(View.VISIBLE);
        }
        // The left button closes the screen. The right button opens a popup with this activity as
        // its listener, and update() is the listener method this class implements.
        mTitleBar.setTitle(R.drawable.nav_back, "返回", mEntity.Name, R.mipmap.setting_icon, "", new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MessagePopupWindow pop = new MessagePopupWindow(DetailMessageActivity.this, "设置已回复");
                pop.showPopupWindow(v);
                pop.setListener(DetailMessageActivity.this);
            }
        });
        // A message without text gets a generated question naming the sender and phone; type 3 has
        // its own wording, types 1 and 2 differ slightly, and any other type uses the same text as
        // type 2.
        if (TextUtils.isEmpty(mEntity.Content)) {
            String askContent;
            if (mEntity.MessageType == 1) {
                askContent = "教练你好，我是" + mEntity.Name + "，手机号：" + mEntity.Phone + "，我想问关于学车方面的事情，请尽快联系我，谢谢。";
            } else if (mEntity.MessageType == 2) {
                askContent = "教练你好，我是" + mEntity.Name + "，手机号：" + mEntity.Phone + "，我想咨询学车方面的事情，请尽快联系我，谢谢。";
            } else if (mEntity.MessageType == 3) {
                askContent = "教练你好，我是" + mEntity.Name + "，手机号：" + mEntity.Phone + "，我领取了你的学车优惠券，准备报名学车，请尽快联系我，谢谢。";
            } else {
                askContent = "教练你好，我是" + mEntity.Name + "，手机号：" + mEntity.Phone + "，我想咨询学车方面的事情，请尽快联系我，谢谢。";
            }
            mTvAskContent.setText(askContent);
        } else {
            mTvAskContent.setText(mEntity.Content);
        }
        // With no creation time, the current time is shown instead, formatted to the minute with
        // the pattern yyyy-MM-dd HH:mm.
        if (TextUtils.isEmpty(mEntity.CreatedTime)) {
            mTvAskDate.setText(DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm"));
        } else {
            mTvAskDate.setText(mEntity.CreatedTime);
        }
        // An earlier reply is shown with the coach's own avatar from the stored user info; with no
        // reply, the block keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(mEntity.ReplyContent)) {
            mRlReply.setVisibility(View.VISIBLE);
            mTvReplyContent.setText(mEntity.ReplyContent);
            mTvReplyDate.setText(mEntity.ReplyTime);
            ImageLoader.getInstance().displayImage(PreferenceUtil.getInstance(this).getUserinfo().getAvatar(),
                    mCivReplyPic, ImageManager.getUserHeadOptions());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, so a reply response that arrives later finds mRlReply null and
        // stops.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_replay, R.id.detail_message_rb_telphone, R.id.detail_message_rb_msg, R.id
            .detail_message_rb_reply})
    @Override
    public void onClick(View v) {
        // Handles the four views bound by ButterKnife and the two ReplyDialog buttons wired in
        // initViews.
        switch (v.getId()) {
            case R.id.ll_replay:
                showPublishRemarkDialog();
                break;
            case R.id.detail_message_rb_telphone:
                // Without CALL_PHONE the call waits for the permission answer; ACTION_CALL dials
                // directly instead of opening the dialer.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHON_CONTACTS);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mEntity.Phone));
                    startActivity(intent);
                }
                break;
            case R.id.detail_message_rb_msg:
                // Needs no permission, since SENDTO hands the number to a messaging app to
                // compose.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mmsto:" + mEntity.Phone));
                startActivity(intent);
                break;
            case R.id.detail_message_rb_reply:
                showPublishRemarkDialog();
                break;
            // These two ids live in ReplyDialog and reach this method only through the listeners
            // set in initViews.
            case R.id.detail_message_cancel_reply_tv:
                mDialog.dismiss();
                closeInputMethod();
                break;
            case R.id.detail_message_reply_tv:
                replyMsg();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the call request is handled; any other request code does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHON_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mEntity.Phone));
                    // Permission is checked once more just before the call is started.
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                }
                return;
            }
        }
    }

    /**
     * typedReply tells the two requests apart. True means a typed reply, and the new reply block is
     * shown. False means mark-as-replied, and only a toast is shown. loadingDialog is dismissed on
     * every path while the screen is open.
     */
    private retrofit2.Callback<MessageResult> mCallback = new retrofit2.Callback<MessageResult>() {
        @Override
        public void onResponse(Call<MessageResult> call, Response<MessageResult> response) {
            // Logs the parsed body through MessageResult.toString.
            System.out.println("成功：" + String.valueOf(response.body()));
            // The screen was left before the answer came: its views are unbound.
            if (mRlReply == null) return;
            // An error status has no body, and a Code other than 1 is the server refusing it.
            if (response.body() == null || response.body().Code != 1) {
                // Failure text: with no body, a fixed message chosen by typedReply; otherwise the
                // server's Msg, so Code 0 with a Msg set shows that Msg in a long toast. onFailure
                // then dismisses loadingDialog.
                onFailure(call, new Exception(response.body() == null ? (typedReply ? "回复失败" : "标记失败") : response.body().Msg));
                return;
            }
            // Replied or marked: the server now keeps the message as replied, and so does this screen.
            mEntity.IsReply = true;
            // Shows the reply text that replyMsg stored in mEntity before sending, next to the
            // coach's avatar.
            if (typedReply) {
                mRlReply.setVisibility(View.VISIBLE);
                mTvReplyContent.setText(mEntity.ReplyContent);
                ImageLoader.getInstance().displayImage(PreferenceUtil.getInstance(DetailMessageActivity.this).getUserinfo()
                                .getAvatar(),
                        mCivReplyPic, ImageManager.getUserHeadOptions());
            } else {
                Toast.makeText(DetailMessageActivity.this, "标记成功", Toast.LENGTH_SHORT).show();
            }
            loadingDialog.dismiss();
        }

        @Override
        public void onFailure(Call<MessageResult> call, Throwable t) {
            System.out.println("失败：" + t.getMessage());
            Toast.makeText(DetailMessageActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }
    };

    /**
     * Empty text gets a toast and sends nothing. Otherwise the text is stored in mEntity, so it
     * goes out in the JSON body and can be shown on success.
     */
    private void replyMsg() {
        if (TextUtils.isEmpty(replayContent)) {
            Toast.makeText(this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            mEntity.ReplyContent = replayContent;
            // Reset to true, because an earlier mark-as-replied may have left it false.
            typedReply = true;
            execReplyMsg();
        }
    }

    /**
     * Shows loadingDialog, which mCallback dismisses, then builds a new Retrofit on mClient with
     * Gson conversion on each call.
     */
    private void execReplyMsg() {
        loadingDialog.show();
        Retrofit retrofit = new Retrofit.Builder().client(mClient).baseUrl(RetrofitManager.serverUrl("https://coach.example/api/")).addConverterFactory
                (GsonConverterFactory.create()).build();
        ApiManagerService service = retrofit.create(ApiManagerService.class);
        // The whole entity, with ReplyContent as the caller set it, becomes the JSON body; the
        // user's token from stored preferences is passed alongside.
        JSONObject entityJson = JsonUtils.getMessageEntityObject(mEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entityJson
                .toString());
        Call<MessageResult> replyCall = service.replyMsg(PreferenceUtil.getInstance(this).getUserinfo().getToken
                (), body);
        // enqueue runs the call in the background, and Retrofit on Android delivers mCallback on
        // the main thread, so it may touch views.
        replyCall.enqueue(mCallback);
    }


    @Override
    public void update() {
        // A message already marked, either as loaded or by an earlier success on this screen, only
        // gets a toast; otherwise a non-cancelable confirm dialog asks first.
        if (!mEntity.IsReply) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this).setTitle("消息").setMessage("是否标记此消息为已回复?")
                    .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same endpoint as a reply, but with typedReply false and empty ReplyContent, so
                    // the callback only shows a toast.
                    typedReply = false;
                    mEntity.ReplyContent = "";
                    execReplyMsg();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // Cancel leaves everything unchanged.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

        } else {
            Toast.makeText(DetailMessageActivity.this, "此消息已经标记过了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gson fills these public fields by their exact JSON key names; mCallback treats Code 1 as
     * success.
     */
    public class MessageResult {
        public int Code;
        public String Msg;
        public Object Data;

        @Override
        public String toString() {
            return "MessageResult{" + "Code=" + Code + ", Msg='" + Msg + '\'' + ", Data=" + Data + '}';
        }
    }

    private void openInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses mEditText's window token, so initViews must have run first.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Opens ReplyDialog stretched to the display width; initViews runs after show so that the
     * dialog's views can be found.
     */
    protected void showReplyDialog() {
        mDialog = new ReplyDialog(this);
        mDialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // getWidth gives the full display width in pixels.
        lp.width = display.getWidth();
        mDialog.getWindow().setAttributes(lp);
        initViews();
    }

    private void showPublishRemarkDialog() {
        // Inflated with no parent; the dialog built from it supplies the window.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_edit_layout, null);
        inirRemarkDialog(view);
        // A new dialog on each call, so no text or listeners carry over from an earlier one.
        remarkDialog = DialogUtils.getCommentDialog(this, view);
        remarkDialog.show();
    }

    private void inirRemarkDialog(View view) {
        edit_note_content = (EditText) view.findViewById(R.id.edit_content);
        // An earlier reply is loaded for editing; otherwise a hint prompts for text.
        if (TextUtils.isEmpty(mEntity.ReplyContent)) {
            edit_note_content.setHint("请输入回复内容");
        } else {
            edit_note_content.setText(mEntity.ReplyContent);
        }
        // Keeps the cursor at the end and caps the reply at 64 characters
        edit_note_content.addTextChangedListener(new TextWatcher() {
            // Text length after the latest change, read by afterTextChanged.
            private int cou;
            int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                String editable = edit_note_content.getText().toString();
                // Moves the cursor to the end, so selectionEnd later equals the full length.
                edit_note_content.setSelection(edit_note_content.length());
                // cou ends up as the full text length.
                cou = edit_note_content.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts everything past 64 characters: pasting up to a length of 70 deletes indexes
                // 64 to 70. The delete fires the watcher again with length 64, which ends the
                // cycle.
                if (cou > 64) {
                    selectionEnd = edit_note_content.getSelectionEnd();
                    s.delete(64, selectionEnd);
                }
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.publish_title);
        tvTitle.setText("回复");
        tvCancle = (TextView) view.findViewById(R.id.tv_edit_cancle);
        tvConfirm = (TextView) view.findViewById(R.id.tv_edit_confirm);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            // Cancel hides the keyboard and drops the text without sending anything.
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(v);
                remarkDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the text, and replyMsg either sends it or toasts that it is
                // empty; the dialog closes in both cases.
                replayContent = edit_note_content.getText().toString();
                InputMethodUtils.hideSoftInput(v);
                replyMsg();
                remarkDialog.dismiss();
            }
        });
    }


    /**
     * Wires ReplyDialog's edit field and its two buttons to this activity, so back() and onClick
     * handle what they report.
     */
    private void initViews() {
        mEditText = (MyEditText) mDialog.findViewById(R.id.detail_message_reply_content_ed);
        mEditText.setBackListener(this);
        mTvCancel = (TextView) mDialog.findViewById(R.id.detail_message_cancel_reply_tv);
        mTvComplate = (TextView) mDialog.findViewById(R.id.detail_message_reply_tv);
        mTvCancel.setOnClickListener(this);
        mTvComplate.setOnClickListener(this);

    }

    @Override
    public void back(TextView textView) {
        // Called when MyEditText reports back; closes ReplyDialog only if it exists and is
        // showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

/*
 * Runs the screen where a coach completes their profile after login: a name, an optional avatar, a
 * licence type and years of teaching, then a submit. onClick sends row taps to bottom dialogs, and
 * a shared clickListener applies the confirmed choice into type or mage, using mode to tell which
 * dialog is open. A gallery pick goes through a crop dialog and is then uploaded through
 * LoginPresenterImpl. The presenter's callback stores the returned URL in Avatar. Submitting
 * passes name, type, mage and Avatar to the presenter. onCompleteSuccess copies them into the
 * stored user, saves it, marks the profile complete and opens MainActivity.
 */
package com.cyvaro.coach.login.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.imagepicker.dialogs.ClipImageDialog;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.login.presenter.LoginPresenterImpl;
import com.cyvaro.coach.login.view.LoginView;
import com.cyvaro.coach.main.ui.MainActivity;
import com.cyvaro.coach.student.adapter.ListAdapter;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.dialog.ListHolder;
import com.cyvaro.coach.views.dialog.OnClickListener;
import com.cyvaro.coach.views.dialog.OnItemClickListener;
import com.cyvaro.coach.views.dialog.ViewHolder;
import com.cyvaro.coach.views.pickview.LoopView;
import com.cyvaro.coach.views.pickview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class CompleteUserInfoActivity extends BaseActivity implements LoginView {

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.profile_image)
    CircleImageView mProfileImage;
    @Bind(R.id.tv_username)
    DeletableEditText mTvUsername;
    @Bind(R.id.tv_userphone)
    TextView mTvUserphone;
    @Bind(R.id.tv_car)
    TextView mTvCar;
    @Bind(R.id.tv_teach_age)
    TextView mTvTeachAge;
    @Bind(R.id.rl_car)
    RelativeLayout rlCar;
    @Bind(R.id.rl_age)
    RelativeLayout rlAge;

    /**
     * Created in initTitleBar, which runs from onCreate, so it exists before any click can reach
     * saveUserInfo or uploadImage. Results come back through this activity's LoginView methods.
     */
    public LoginPresenterImpl mLoginPresenter;
    private TextWatcherUtil mTextWatcherUtil;

    private UserBean user;

    /**
     * Holds the URL from the latest upload response. It is sent as it stands on submit, so a
     * submit made before any upload response sends the value set in onCreate.
     */
    private String Avatar;

    private ClipImageDialog mClipImageDialog;

    private ListAdapter listAdapter;
    /**
     * Replaced each time a dialog opens: a ListHolder for the car list, or a ViewHolder around the
     * years wheel.
     */
    Holder holder;

    private String type;//驾照类型
    private int mage;//教龄
    /**
     * Display text for the teaching-years label, kept in step with pickedAge by the picker
     * listener; both take effect when the dialog is confirmed.
     */
    private String age;//教龄
    /**
     * Teaching years chosen on the wheel, from 1 to 20. It is copied into mage only when the years
     * dialog is confirmed, so scrolling and then closing leaves mage unchanged.
     */
    private int pickedAge;
    /**
     * Kept in a field because the file path is found in onActivityResult but used later, when the
     * crop dialog's save callback uploads it.
     */
    private String path;

    /**
     * Set to 0 by the car dialog and to 1 by the years dialog before each one shows. clickListener
     * reads it on confirm to know which values to apply.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        CommunityFactory.getCommSDK(this);
        initTitleBar();
        //初始化数据
        user = BaseApplication.getInstance().getUserinfo();
        Avatar = "";
        mTvUserphone.setText(user.getPhone());
        // These defaults are submitted if the user never confirms a dialog. Five years matches the
        // wheel's starting item.
        type="C1";//默认C1
        mage=5;
    }

    private void initTitleBar() {
        mLoginPresenter = new LoginPresenterImpl(this);
        mLoginPresenter.setProgressBarVisiblity(View.INVISIBLE);
        titleBar.setTitle(0, "", "完善资料", 0, null, null, null);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextWatcherUtil = new TextWatcherUtil(CompleteUserInfoActivity.this, mTvUsername, 10);
        mTvUsername.addTextChangedListener(mTextWatcherUtil);
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        // Any value other than VISIBLE, including the INVISIBLE and GONE used in this class,
        // dismisses the loading dialog.
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoginResponse(UserBean userBean) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Ends the loading state started by saveUserInfo or uploadImage before showing the error
        // text.
        mLoginPresenter.setProgressBarVisiblity(View.GONE);
        ToastUtil.show(this, msg);
    }

    @Override
    public void onCompleteSuccess() {
        mLoginPresenter.setProgressBarVisiblity(View.GONE);
        // Local values are written only after the server accepts the profile. The name is trimmed
        // the same way it was when sent.
        user.setTeacherName(mTvUsername.getText().toString().trim());
        user.setLicType(type);
        user.setAge(mage);
        user.setAvatar(Avatar);
        BaseApplication.getInstance().saveUserinfo(user);
        LitePalUtils.getSingleton();
        LitePalUtils.saveFirstNote(user);
        // Records that the profile is complete. The activity then opens the main screen and
        // finishes itself so it is not left on the back stack.
        PreferenceUtil.getInstance(this).setCompleteInfo(true);
        startActivity(new Intent(CompleteUserInfoActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onCompleteResponse(String response) {

        LogUtil.e("####", "##完善资料##" + response);
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadResponse(ImageUrl response) {
        // Closes the loading state opened by uploadImage and keeps the URL for the next submit.
        mLoginPresenter.setProgressBarVisiblity(View.GONE);
        LogUtil.e("####", "##上传图片##" + response.getImageUrl());
        Avatar = response.getImageUrl();
    }

    private void saveUserInfo() {

        // The trimmed name must have at least two characters. For example, " A " trims to "A",
        // which has length 1, so a toast shows and no request is made.
        if (mTvUsername.getText().toString().trim().length() < 2) {
            ToastUtil.show(CompleteUserInfoActivity.this, "姓名不能少于2个字");
            return;
        }
        mLoginPresenter.setProgressBarVisiblity(View.VISIBLE);
        mLoginPresenter.doComplete(mTvUsername.getText().toString().trim(), type, mage, Avatar);
    }

    @OnClick({R.id.profile_image, R.id.btn_next, R.id.tv_username, R.id.tv_car, R.id.tv_teach_age, R.id.rl_car, R.id.rl_age})
    public void onClick(View view) {
        // Only four ids have branches. Taps on the name, car and years text views fall through
        // with no action, so the pickers open only from the rl_car and rl_age rows.
        switch (view.getId()) {
            case R.id.profile_image:
                selectProfile();
                break;
            case R.id.rl_car:
                showAddCarDialog();
                break;
            case R.id.rl_age:
                showAddAgeDialog();
                break;
            case R.id.btn_next:
                saveUserInfo();
                break;

        }
    }

    private void showAddCarDialog() {
        mode = 0;
        List<String> list = new ArrayList<>();
        list.add("C1");
        list.add("C2");
        list.add("B1");
        list.add("B2");
        list.add("A1");
        list.add("A2");

        // Kept in a field because clickListener reads its list and selected index when the user
        // confirms.
        listAdapter = new ListAdapter(this, list, 0);
        holder = new ListHolder();

        //自定义表头布局
        View headview = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title, null);
        TextView title = (TextView) headview.findViewById(R.id.tv_title);
        title.setText("教学车型");


        DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(listAdapter)
                .setContentHolder(holder)
                .setHeader(headview)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)//底部
                .setOnClickListener(clickListener)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // A tap only moves the highlight. type changes only when the confirm
                        // button is pressed.
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();
                    }
                })
                .create();
        dialog.show();
    }

    private void showAddAgeDialog() {
        mode = 1;
        //自定义表头布局
        View headview = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title, null);
        TextView title = (TextView) headview.findViewById(R.id.tv_title);
        title.setText("教龄");

        //自定义内容布局
        View contentview = LayoutInflater.from(this).inflate(R.layout.layout_dialog_content, null);
        LoopView loopView = (LoopView) contentview.findViewById(R.id.loop_age);
        // Resets the wheel state before the dialog opens, so each opening starts at 5 years rather
        // than at the last confirmed value.
        initLoop(loopView);
        holder = new ViewHolder(contentview);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setHeader(headview)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)//底部
                .setOnClickListener(clickListener)
                .create();
        dialog.show();
    }

    private void initLoop(LoopView loopView) {
        age = "5年";
        pickedAge = 5;
        final ArrayList<String> list = new ArrayList<String>();
        // Builds 20 entries: "1" to "19" at indices 0 to 18, and a last open-ended entry at index
        // 19.
        for (int i = 1; i < 20; i++) {
            list.add("" + i);
        }
        list.add("20以上");

        //滚动监听
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.d("####", list.get(index));
                // The last entry gets its own label, but pickedAge is still index + 1, so it gives
                // 20. For example, index 4 shows "5", sets age to "5年" and sets pickedAge to 5.
                if (index == list.size() - 1) {
                    age = "20年以上";
                } else {
                    age = list.get(index) + "年";
                }
                pickedAge = index + 1;
            }
        });
        //设置原始数据
        loopView.setItems(list);
        //设置初始位置
        loopView.setInitPosition(4);
        //设置字体大小
        loopView.setTextSize(15);
    }

    /**
     * 打开系统图库
     */

    private void selectProfile() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 0 is the one onActivityResult checks.
        startActivityForResult(pickImageIntent, 0);
    }

    private ClipImageDialog.OnClickSaveListener mOnSaveListener = new ClipImageDialog.OnClickSaveListener() {

        @Override
        public void onClickSave(Bitmap bitmap) {
            mProfileImage.setImageBitmap(bitmap);
            // The cropped bitmap is only displayed. What is uploaded is the file at path, found
            // when the image was picked.
            uploadImage(path);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick usually returns no Intent, and this early return also skips the call to
        // super.
        if (data == null) {
            return;
        }
        if (requestCode == 0) {
            Uri uri = data.getData();
            LogUtil.e("#####", "图片地址###" + data.getData().toString());
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // path ends up null if the query gives no cursor, lacks the DATA column or returns no
            // rows. In each case a toast shows and the crop dialog never opens.
            path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            if (path == null) {
                ToastUtil.show(this, "图片读取失败");
                return;
            }

            int style = ResFinder.getStyle("umeng_comm_dialog_fullscreen");
            // The crop dialog gets the picked content URI, not the file path. Its style is looked
            // up by name from the community library's resources.
            mClipImageDialog = new ClipImageDialog(CompleteUserInfoActivity.this, data.getData(), style, 0);
            mClipImageDialog.setOnClickSaveListener(mOnSaveListener);
            mClipImageDialog.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImage(String path) {

        mLoginPresenter.setProgressBarVisiblity(View.VISIBLE);
        mLoginPresenter.doUpload(path);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes the activity, this calls the application's
        // exit.
        BaseApplication.getInstance().exit();
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // iv_close and comfirm_button are ids inside the dialog layouts. Any other view click
            // is ignored.
            switch (view.getId()) {
                case R.id.iv_close:
                    dialog.dismiss();
                    break;
                case R.id.comfirm_button:
                    if (mode == 0) {
                        // Turns the adapter's selected index into its licence string, for example
                        // index 0 into "C1", and shows it in the car field.
                        type = listAdapter.getList().get(listAdapter.selected);
                        ToastUtil.show(CompleteUserInfoActivity.this, type);
                        mTvCar.setText(type);
                    } else if (mode == 1) {
                        // Applies the wheel's number to the value that is submitted, and its label
                        // to the display.
                        mage = pickedAge;
                        mTvTeachAge.setText(age);
                    }
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a community user whose id is always "ID" plus the teacher id. The display name is the
     * teacher name, or that same id when the name is null or empty. For example, teacher id 42
     * with an empty name gives "ID42" for both.
     */
    private void umengLogin(UserBean userBean) {
        CommunitySDK sdk = CommunityFactory.getCommSDK(this);
        CommUser user = new CommUser();
        if (userBean.getTeacherName() != null && !userBean.getTeacherName().equals("")) {
            user.name = userBean.getTeacherName();
        }else{
            user.name = "ID" + userBean.getTeacherId();
        }

        user.id = "ID" + userBean.getTeacherId();

        sdk.loginToUmengServer(this, user, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                LogUtil.d("####", "login result is" + commUser.toString());
                // Only status code 0 moves on to the main screen. Any other code leaves this
                // activity open.
                if (stCode == 0) {
                    startActivity(new Intent(CompleteUserInfoActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}

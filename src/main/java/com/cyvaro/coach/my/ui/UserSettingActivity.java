/*
 * Shows the signed-in coach's profile and lets the coach edit it. The UserBean is read from the
 * application on create and on restart, the text views are filled from it, and row taps are sent
 * from onClick to other screens, bottom dialogs, or the image picker. Car type, teaching age and
 * area edits go through ModifyPresenterImpl with a subscriber that shows the loading dialog,
 * restores the old text on error, and saves the bean on success. The avatar change takes two
 * steps: picker result, then clip dialog, then upload, after which onModifyResponse uses type and
 * Avatar to submit the returned address. On successful logout, local tables, user info and
 * preferences are wiped before the login screen opens.
 */
package com.cyvaro.coach.my.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.imagepicker.dialogs.ClipImageDialog;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.DrvingSchoolEntity;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.ProvinceEntity;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.MySubscriber;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.my.presenter.ModifyPresenterImpl;
import com.cyvaro.coach.my.view.ModifyView;
import com.cyvaro.coach.student.adapter.ListAdapter;
import com.cyvaro.coach.student.ui.ChangeCityActivity;
import com.cyvaro.coach.student.ui.SearchDrivingSchoolActivity;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.SPUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.CircleImageView;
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

import org.litepal.crud.DataSupport;

public class UserSettingActivity extends BaseActivity implements ModifyView {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.profile_image)
    CircleImageView mProfileImage;
    @Bind(R.id.rl_username)
    RelativeLayout mRlUsername;
    @Bind(R.id.rl_userphone)
    RelativeLayout mRlUserphone;
    @Bind(R.id.rl_usersign)
    RelativeLayout mRlUsersign;
    @Bind(R.id.rl_modify_pwd)
    RelativeLayout mRlModifyPwd;
    @Bind(R.id.rl_logout)
    RelativeLayout mRlLogout;
    @Bind(R.id.tv_userphone)
    TextView mTvUserphone;
    @Bind(R.id.tv_usersign)
    TextView mTvUsersign;
    @Bind(R.id.tv_username)
    TextView mTvUsername;

    @Bind(R.id.tv_teach_age)
    TextView mTvTeachAge;
    @Bind(R.id.tv_car)
    TextView mTvCar;
    @Bind(R.id.tv_userarea)
    TextView mTvArea;
    @Bind(R.id.tv_drving_school_name)
    TextView mTvDrvingSchoolName;
    private ModifyPresenterImpl mPresenter;
    /**
     * type is 1 while an avatar upload is pending and 2 once its address has been submitted.
     * onModifyResponse reads it to tell the two responses apart.
     */
    private int type, mode;//mode 1教龄，0车型
    private ClipImageDialog mClipImageDialog;
    /**
     * path is the file path resolved from the picked image's uri. Avatar holds the uploaded
     * address until the head change responds.
     */
    private String path, Avatar;
    private UserBean mUserBean;
    private ListAdapter listAdapter;
    private String carType;//车型
    /**
     * Replaced each time a dialog is built, so it only refers to the most recent dialog's content.
     */
    Holder holder;
    /**
     * age is the text shown in mTvTeachAge and mage is the number sent to the server. initLoop
     * resets both each time the age dialog opens.
     */
    private String age;//教龄
    private int mage;

    /**
     * ButterKnife.bind must run before initTitleBar and initView because both use bound fields.
     * mUserBean must be loaded before initView reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        initTitleBar();
        mUserBean = BaseApplication.getInstance().getUserinfo();
        LogUtil.e("####", "##用户信息##" + mUserBean.toString());
        initView();
        initPresenter();
    }

    private void initTitleBar() {
        titleBar.setTitle("个人设置");
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        ImageManager.getInstance().displayImage(mUserBean.getAvatar(), mProfileImage, ImageManager
                .getUserHeadOptions());
        mTvUsername.setText(mUserBean.getTeacherName());
        mTvUserphone.setText(mUserBean.getPhone());
        mTvUsersign.setText(mUserBean.getSignature());
        mTvTeachAge.setText(mUserBean.getAge() + "年");
        mTvCar.setText(mUserBean.getLicType());
        mTvArea.setText(TextUtils.isEmpty(mUserBean.getEnrolArea()) ? "请选择地区" : mUserBean
                .getEnrolArea());
        mTvDrvingSchoolName.setText(mUserBean.getInSchool());

    }

    /**
     * The name, sign, phone and password screens are started without a result. Re-reading the user
     * info here is what shows their changes when the coach comes back. A new presenter is built as
     * well.
     */
    @Override
    protected void onRestart() {

        super.onRestart();
        initTitleBar();
        mUserBean = BaseApplication.getInstance().getUserinfo();
        LogUtil.e("####", "##重新获取用户信息##" + mUserBean.toString());
        initView();
        initTitleBar();
        initPresenter();
    }

    /**
     * The presenter receives this activity as its view. INVISIBLE ends up dismissing the loading
     * dialog, since onSetProgressBarVisibility treats any value other than VISIBLE as hide.
     */
    private void initPresenter() {
        mPresenter = new ModifyPresenterImpl(this);
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);

    }

    @OnClick({R.id.profile_image, R.id.rl_username, R.id.rl_userphone, R.id.rl_car, R.id.rl_age, R.id
            .rl_modify_pwd,
            R.id.rl_logout, R.id.rl_userarea, R.id.rl_drivingschool, R.id.rl_usersign})
    public void onClick(View view) {
        // Ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.profile_image:
                selectProfile();
                break;
            case R.id.rl_username:
                gotoModifyName();
                break;
            case R.id.rl_userphone:
                Intent intent = new Intent(UserSettingActivity.this, ModifyPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_car:
                showAddCarDialog();
                break;
            case R.id.rl_age:
                showAddAgeDialog();
                break;
            case R.id.rl_modify_pwd:
                Intent pwdIntent = new Intent(UserSettingActivity.this, ModifyPasswodActivity.class);
                startActivity(pwdIntent);
                break;
            case R.id.rl_logout:
                logout();
                break;
            case R.id.rl_userarea:
                showAreaActivity();
                break;
            case R.id.rl_drivingschool:
                showDrvingSchoolActivity();
                break;
            case R.id.rl_usersign:
                gotoModifySign();
                break;
            default:
                break;
        }
    }

    private void showDrvingSchoolActivity() {
        Intent intent = new Intent(UserSettingActivity.this, SearchDrivingSchoolActivity.class);
        intent.putExtra("CityId", mUserBean.getCityId());
        // This shares request code 101 with the city picker. onActivityResult tells them apart by
        // the result codes 201 and 202.
        startActivityForResult(intent, 101);
    }

    /**
     * The chosen city comes back to onActivityResult with result code 201.
     */
    private void showAreaActivity() {
        Intent intent = new Intent(UserSettingActivity.this, ChangeCityActivity.class);
        startActivityForResult(intent, 101);
    }


    /**
     * 修改车型弹窗
     */
    private void showAddCarDialog() {
        // mode is set before the dialog is shown so the shared clickListener knows to read the car
        // list on confirm.
        mode = 0;
        // The confirm handler reads this list at listAdapter.selected. For example, selecting
        // position 3 sends "B2".
        List<String> list = new ArrayList<>();
        list.add("C1");
        list.add("C2");
        list.add("B1");
        list.add("B2");
        list.add("A1");
        list.add("A2");
        listAdapter = new ListAdapter(UserSettingActivity.this, list, 0);
        holder = new ListHolder();
        View headview = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title,
                null);
        TextView title = (TextView) headview.findViewById(R.id.tv_title);
        title.setText("教学车型");
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(listAdapter)

                .setContentHolder(holder)
                .setHeader(headview)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(clickListener)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int
                            position) {
                        // Tapping an item only marks it as selected. Nothing is sent until the
                        // confirm button is pressed.
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 添加教龄弹窗
     */
    private void showAddAgeDialog() {
        // mode 1 makes the shared confirm handler take age and mage instead of the car list.
        mode = 1;
        View headview = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title,
                null);
        TextView title = (TextView) headview.findViewById(R.id.tv_title);
        title.setText("教龄");
        View contentview = LayoutInflater.from(this).inflate(R.layout.layout_dialog_content, null);
        LoopView loopView = (LoopView) contentview.findViewById(R.id.loop_age);
        initLoop(loopView);
        holder = new ViewHolder(contentview);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setHeader(headview)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(clickListener)
                .create();
        dialog.show();
    }

    /**
     * Builds 20 entries: "1" through "19", then "20以上" last. Initial position 4 is "5", which
     * matches the defaults "5年" and 5, so confirming without scrolling sends 5. Index 0 gives "1年"
     * and 1; the last index, 19, gives "20年以上" and 20.
     */
    private void initLoop(LoopView loopView) {
        age = "5年";
        mage = 5;
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i < 20; i++) {
            list.add(i + "");
        }
        list.add("20以上");
        /* 滚动监听 */
        // 滑动停止时被调用，回调被选项的index；
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.d("####", list.get(index));
                if (index == list.size() - 1) {
                    age = "20年以上";
                } else {
                    age = list.get(index) + "年";
                }
                mage = index + 1;
            }
        });
        /* 设置原始数据 */
        loopView.setItems(list);
        /* 设置初始位置 */
        loopView.setInitPosition(4);
        /* 设置字体大小 */
        loopView.setTextSize(15);
    }

    /**
     * Shared by both bottom dialogs. Confirm updates the text view before the request is sent, and
     * the request's onError puts the stored value back.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.iv_close:

                    dialog.dismiss();
                    break;
                case R.id.comfirm_button: {
                    if (mode == 0) {
                        // selected is the index last set by the dialog's item click.
                        carType = listAdapter.getList().get(listAdapter.selected);
                        ToastUtil.show(UserSettingActivity.this, carType);
                        mTvCar.setText(carType);
                        modifyLicType(carType);
                    } else if (mode == 1) {
                        mTvTeachAge.setText(age);
                        //上传教龄
                        modifyTeacherAge(mage);

                    }

                    dialog.dismiss();
                    break;
                }
            }
        }
    };


    /**
     * 修改车型
     */
    private void modifyLicType(final String lictype) {
        // onStart shows loading. onError hides it and restores mTvCar from the bean. onNext stores
        // the new type and saves the bean.
        mPresenter.doModifyLicType(lictype, new MySubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                mPresenter.setProgressBarVisiblity(View.VISIBLE);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPresenter.setProgressBarVisiblity(View.GONE);
                mTvCar.setText(mUserBean.getLicType());

            }

            @Override
            public void onNext(String s) {
                mPresenter.setProgressBarVisiblity(View.GONE);
                // The bean changes only on success, so the restore in onError always shows the
                // last confirmed value.
                mUserBean.setLicType(lictype);
                BaseApplication.getInstance().saveUserinfo(mUserBean);
            }
        });
    }

    /**
     * 修改教龄
     */
    private void modifyTeacherAge(final int age) {
        // Sends the numeric age, for example 5 rather than "5年". On error the text is rebuilt from
        // the stored age with the year suffix.
        mPresenter.doModifyTeacherAge(age, new MySubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                mPresenter.setProgressBarVisiblity(View.VISIBLE);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPresenter.setProgressBarVisiblity(View.GONE);
                mTvTeachAge.setText(mUserBean.getAge() + "年");
            }

            @Override
            public void onNext(String s) {
                mPresenter.setProgressBarVisiblity(View.GONE);
                mUserBean.setAge(age);
                BaseApplication.getInstance().saveUserinfo(mUserBean);
            }
        });
    }

    /**
     * 修改所属区域
     */
    private void modifyEnrolArea(final String area, final String cityId) {
        // Only the area name goes to the presenter; cityId is stored locally on success. Unlike
        // the other edits, mTvArea changes only in onNext, so nothing has to be undone on error.
        mPresenter.doModifyEnrolArea(area, new MySubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                mPresenter.setProgressBarVisiblity(View.VISIBLE);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPresenter.setProgressBarVisiblity(View.GONE);
                // Shows the stored area, or the placeholder when none is stored.
                mTvArea.setText(TextUtils.isEmpty(mUserBean.getEnrolArea()) ? "请选择地区" : mUserBean
                        .getEnrolArea());
            }

            @Override
            public void onNext(String s) {
                mPresenter.setProgressBarVisiblity(View.GONE);
                mUserBean.setEnrolArea(area);
                // the school picker searches the chosen city
                mUserBean.setCityId(cityId);
                BaseApplication.getInstance().saveUserinfo(mUserBean);
                mTvArea.setText(area);
            }
        });
    }

    /**
     * Loading is shown before the upload starts. The uploaded address comes back through
     * onModifyResponse while type is 1.
     */
    private void uploadImage(String path) {
        mPresenter.setProgressBarVisiblity(View.VISIBLE);
        mPresenter.doUpload(path);
    }

    private void gotoModifyName() {
        Intent intent = new Intent(this, ModifyUserNameActivity.class);
        startActivity(intent);
    }


    private void gotoModifySign() {
        Intent intent = new Intent(this, ModifyUserSignActivity.class);
        startActivity(intent);
    }

    /**
     * The outcome arrives through onLoginOutSuccess or showErrorMsg.
     */
    private void logout() {
        mPresenter.logout();
    }

    /**
     * Request code 0 is how onActivityResult recognises the picker's result.
     */
    private void selectProfile() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickImageIntent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no data, such as a cancelled picker, are ignored entirely.
        if (data == null) {
            return;
        }
        // 201：城市选择页返回所选城市
        if (requestCode == 101 && resultCode == 201) {
            // Result 201 carries the city chosen in ChangeCityActivity. Its name and id are sent
            // to modifyEnrolArea.
            ProvinceEntity selectCity = (ProvinceEntity) data.getExtras().getSerializable("SelectCity");
            modifyEnrolArea(selectCity.Name, selectCity.Id + "");
        } else if (requestCode == 101 && resultCode == 202) {
            // The school name is only displayed here.
            mTvDrvingSchoolName.setText(((DrvingSchoolEntity) data.getExtras().getSerializable("JXSchool")).Name);
        } else if (requestCode == 0) {
            // Resolves the content uri to a file path through the media store DATA column. path
            // stays null when the cursor is null, the column is missing, or there is no row; for
            // example, column_index -1 gives null, which shows a toast and returns.
            Uri uri = data.getData();
            LogUtil.e("#####", "图片地址###" + data.getData().toString());
            String[] proj = {MediaStore.Images.Media.DATA};
            // 查询系统媒体库
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            // 图片路径所在列的索引
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(proj[0]);
            // 最后根据索引值获取图片路径
            path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
            if (path == null) {
                ToastUtil.show(this, "图片读取失败");
                return;
            }
            // The clip dialog gets the uri. The upload in mOnSaveListener sends the file at path,
            // while the clipped bitmap is only shown in mProfileImage.
            int style = ResFinder.getStyle("umeng_comm_dialog_fullscreen");
            mClipImageDialog = new ClipImageDialog(this, data.getData(), style,
                    1);
            mClipImageDialog.setOnClickSaveListener(mOnSaveListener);
            mClipImageDialog.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets type to 1 before uploading so the next onModifyResponse is taken as the upload result.
     */
    private ClipImageDialog.OnClickSaveListener mOnSaveListener = new ClipImageDialog
            .OnClickSaveListener() {
        @Override
        public void onClickSave(Bitmap bitmap) {
            mProfileImage.setImageBitmap(bitmap);
            type = 1;
            uploadImage(path);

        }
    };

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE and GONE, dismisses the loading
        // dialog.
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onModifySuccess() {
        mPresenter.setProgressBarVisiblity(View.GONE);
    }

    /**
     * Trace: after an upload, type is 1, so the response address is kept, type becomes 2, and
     * doModifyHead is called. Its response then arrives with type 2 and takes the else branch,
     * which saves Avatar into the bean.
     */
    @Override
    public void onModifyResponse(String response) {
        // type 1：头像已上传，再提交返回的头像地址
        if (type == 1) {
            Log.e("####", "##上传教练头像##" + response);
            // The returned address is kept and saved locally once doModifyHead succeeds.
            Avatar = response;
            type = 2;
            mPresenter.doModifyHead(response);
        } else {
            Log.e("####", "##修改教练头像##" + response);
            mUserBean.setAvatar(Avatar);
            BaseApplication.getInstance().saveUserinfo(mUserBean);
        }


    }

    @Override
    public void onCodeSuccess() {

    }

    /**
     * The StudentBean and Note tables, the cached user info and the shared preferences are all
     * cleared before the login screen starts. finish then removes this screen so back does not
     * return to it.
     */
    @Override
    public void onLoginOutSuccess() {
        DataSupport.deleteAll(StudentBean.class);
        DataSupport.deleteAll(Note.class);
        BaseApplication.getInstance().clearUserinfo();
        SPUtils.clear(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginOutResponse(String response) {
        LogUtil.e("####", "####" + response);
    }

    @Override
    public void onCodeResponse(String response) {

    }

    /**
     * Errors from the presenter hide the loading dialog and show the message as a toast.
     */
    @Override
    public void showErrorMsg(String msg) {
        mPresenter.setProgressBarVisiblity(View.GONE);
        ToastUtil.show(this, msg);

    }
}

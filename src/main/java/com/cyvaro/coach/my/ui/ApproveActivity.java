/*
 * Lets a coach view and submit certification photos. It loads the current certification status,
 * lets the user pick up to four gallery images, uploads each one as soon as it is picked, and
 * finally submits the returned image references. All requests go through one ModifyPresenterImpl,
 * and every answer arrives in onModifyResponse, which decides what the response means only from
 * the type field. So type is shared state that must be set before each request, and a response is
 * always read as belonging to the latest request kind. The progress dialog is shown before each
 * request and hidden again in onModifySuccess and showErrorMsg.
 */
package com.cyvaro.coach.my.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.ui.imagepicker.dialogs.ClipImageDialog;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.my.bean.Authentication;
import com.cyvaro.coach.my.presenter.ModifyPresenterImpl;
import com.cyvaro.coach.my.view.ModifyView;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;

public class ApproveActivity extends BaseActivity implements ModifyView {

    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.iv_shenfenzhen)
    ImageView mIvShenfenzhen;
    @Bind(R.id.iv_jiaolianzhen)
    ImageView mIvJiaolianzhen;
    @Bind(R.id.iv_car)
    ImageView mIvCar;
    @Bind(R.id.iv_jiaolian)
    ImageView mIvJiaolian;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.tv_info)
    TextView mTvInfo;
    private ClipImageDialog mClipImageDialog;

    private ModifyPresenterImpl mPresenter;
    /**
     * Set to 5 on start, to 1..4 by image taps and to 0 on submit. onModifyResponse and
     * onActivityResult both branch on it.
     */
    private int type;//0-認證 1-上傳身份證 2-上传教练证 3-上传教练车 4-上传教练形象照 5-获取认证信息
    private Authentication mAuthentication;

    /**
     * References returned by the upload responses for each image slot. Empty means not yet
     * uploaded on this screen, and submit checks these fields, not what the image views show.
     */
    private String IdImg = "";
    private String CoachPaperworkImg = "";
    private String CoachCarImg = "";
    private String CoachImg = "";
    @Bind(R.id.iv_shenfenzhen_del)
    ImageView mIvShenfenzhenDel;
    @Bind(R.id.iv_jiaolianzhen_del)
    ImageView mIvJiaolianzhenDel;
    @Bind(R.id.iv_car_del)
    ImageView mIvCarDel;
    @Bind(R.id.iv_jiaolian_del)
    ImageView mIvJiaolianDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        ButterKnife.bind(this);
        //设置沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        initView();
        initPresenter();
        // initData must follow initPresenter because it calls through mPresenter.
        initData();
    }

    private void initView() {
        mTitleBar.setTitle("申请认证");
        mTitleBar.setLeftImageResource(R.drawable.nav_back);
        mTitleBar.setLeftText("返回");
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new ModifyPresenterImpl(this);
    }

    private void initData() {
        // Type 5 makes the coming response parse as certification info.
        type = 5;
        mPresenter.setProgressBarVisiblity(View.VISIBLE);
        mPresenter.getAuthentication();
    }

    @OnClick({R.id.iv_shenfenzhen, R.id.iv_jiaolianzhen, R.id.iv_car, R.id.iv_jiaolian, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shenfenzhen:
                type = 1;
                selectProfile();
                break;
            case R.id.iv_jiaolianzhen:
                type = 2;
                selectProfile();
                break;
            case R.id.iv_car:
                type = 3;
                selectProfile();
                break;
            case R.id.iv_jiaolian:
                type = 4;
                selectProfile();
                break;
            case R.id.btn_submit:
                // CoachPaperworkImg is not required here; only IdImg, CoachCarImg and CoachImg
                // must be non-empty before submitting.
                if (IdImg.equals("") || CoachCarImg.equals("") || CoachImg.equals("")) {
                    ToastUtil.show(ApproveActivity.this, "请先完善认证资料");
                } else {
                    addAuthentication();
                }
                break;
        }
    }

    /**
     * Opens the gallery for a single image with request code 0, the only code onActivityResult
     * handles. The slot it fills is given by type, which the caller sets first.
     */
    private void selectProfile() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When data is null, the whole handler is skipped, including the superclass call.
        if (null != data) {
            switch (requestCode) {
                case 0: {
                    Uri uri = data.getData();
                    String imgUrl = uri.toString();
                    // Content URIs are resolved to a file path through the MediaStore DATA column;
                    // any other URI is treated as a file URI in the else branch.
                    if (imgUrl.contains("content")) {
                        LogUtil.e("#####", "图片地址###" + data.getData().toString());
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // 查询多媒体数据库获取图片信息
                        Cursor cursor = managedQuery(uri, proj, null, null, null);
                        // 获得用户选择的图片的索引值
                        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                        // 最后根据索引值获取图片路径
                        String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                        // A missing cursor, a missing column or an empty result all leave path
                        // null and end here, so nothing is displayed or uploaded.
                        if (path == null) {
                            ToastUtil.show(ApproveActivity.this, "图片读取失败");
                            break;
                        }
                        try {
                            if (type == 1) {
                                ImageManager.getInstance().displayImage("file://" + path, mIvShenfenzhen, ImageManager.getPermitOptions());
                            } else if (type == 2) {
                                ImageManager.getInstance().displayImage("file://" + path, mIvJiaolianzhen, ImageManager.getPermitOptions());
                            } else if (type == 3) {
                                ImageManager.getInstance().displayImage("file://" + path, mIvCar, ImageManager.getPermitOptions());
                            } else if (type == 4) {
                                ImageManager.getInstance().displayImage("file://" + path, mIvJiaolian, ImageManager.getPermitOptions());
                            }
                            // The preview and the upload both follow the current type. The slot's
                            // reference field is filled only later, when the upload response
                            // arrives.
                            uploadImage(path);
                        } catch (Exception e) {
                            LogUtil.e("Exception", e.getMessage(), e);
                        }
                    } else {
                        try {
                            if (type == 1) {
                                ImageManager.getInstance().displayImage(imgUrl, mIvShenfenzhen, ImageManager.getPermitOptions());
                            } else if (type == 2) {
                                ImageManager.getInstance().displayImage(imgUrl, mIvJiaolianzhen, ImageManager.getPermitOptions());
                            } else if (type == 3) {
                                ImageManager.getInstance().displayImage(imgUrl, mIvCar, ImageManager.getPermitOptions());
                            } else if (type == 4) {
                                ImageManager.getInstance().displayImage(imgUrl, mIvJiaolian, ImageManager.getPermitOptions());
                            }
                            String path = "/" + imgUrl.split("///")[1];
                            uploadImage(path);
                        } catch (Exception e) {
                            LogUtil.e("Exception", e.getMessage(), e);
                        }
                    }
                }
                break;


            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads while the current type is still set, so the response is stored in the matching
     * reference field.
     */
    private void uploadImage(String path) {
        mPresenter.setProgressBarVisiblity(View.VISIBLE);
        mPresenter.doUpload(path);
    }

    /**
     * Any visibility other than VISIBLE, such as GONE or INVISIBLE, dismisses the dialog.
     */
    @Override
    public void onSetProgressBarVisibility(int visibility) {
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

    @Override
    public void onModifyResponse(String response) {
        // Type 0 means the submission was accepted. The screen switches to the under-review state
        // and locks the image slots and the submit button, the same way status 3 does in
        // initAuthenticationInfo.
        if (type == 0) {
            Log.e("####", "##提交教练认证##" + response);
            mTitleBar.setTitle("审核中");
            mTvInfo.setText("资料正在审核中，请耐心等候");
            mIvShenfenzhen.setClickable(false);
            mIvJiaolianzhen.setClickable(false);
            mIvCar.setClickable(false);
            mIvJiaolian.setClickable(false);
            mBtnSubmit.setVisibility(View.GONE);
        } else if (type == 1) {
            // For types 1 to 4, the raw response body is kept as the image reference that submit
            // sends.
            IdImg = response;
            Log.e("####", "##上传身份证图片##" + IdImg);
        } else if (type == 2) {
            CoachPaperworkImg = response;
        } else if (type == 3) {
            CoachCarImg = response;
            Log.e("####", "##上传教练车图片##" + CoachCarImg);
        } else if (type == 4) {
            CoachImg = response;
            Log.e("####", "##上传教练形象图片##" + CoachImg);
        } else if (type == 5) {
            // For type 5, the fetched status is also written into the cached user info and saved.
            // The screen is then drawn from it.
            mAuthentication = JsonUtils.fromJson(response, Authentication.class);
            UserBean user = BaseApplication.getInstance().getUserinfo();
            user.setIsAuthentication(mAuthentication.getIsAuthentication());
            BaseApplication.getInstance().saveUserinfo(user);
            Log.e("####", "##获取教练认证信息##" + mAuthentication.toString());
            initAuthenticationInfo();
        }
    }

    /**
     * The code and logout callbacks of ModifyView are not used by this screen and do nothing.
     */
    @Override
    public void onCodeSuccess() {

    }

    @Override
    public void onLoginOutSuccess() {

    }

    @Override
    public void onLoginOutResponse(String response) {

    }

    @Override
    public void onCodeResponse(String response) {

    }

    @Override
    public void showErrorMsg(String msg) {
        // Errors hide the progress dialog and show the message; type is left unchanged.
        mPresenter.setProgressBarVisiblity(View.GONE);
        ToastUtil.show(ApproveActivity.this, msg);
    }

    /**
     * Shows whichever stored images are non-empty, then sets the title, info text and locks by
     * status. Status 0 means not yet applied and 2 means rejected; both stay editable. Status 1
     * means certified: the slots are locked and the button is invisible but keeps its space.
     * Status 3 means under review: the slots are locked and the button is gone. Any other status
     * leaves the screen as it was. Only the views are filled and the reference fields stay empty,
     * so a resubmission needs fresh uploads.
     */
    private void initAuthenticationInfo() {
        if (!mAuthentication.getIdImg().equals("")) {
            ImageManager.getInstance().displayImage(mAuthentication.getIdImg(), mIvShenfenzhen, ImageManager.getPermitOptions());
        }
        if (!mAuthentication.getCoachPaperworkImg().equals("")) {
            ImageManager.getInstance().displayImage(mAuthentication.getCoachPaperworkImg(), mIvJiaolianzhen, ImageManager.getPermitOptions());
        }
        if (!mAuthentication.getCoachCarImg().equals("")) {
            ImageManager.getInstance().displayImage(mAuthentication.getCoachCarImg(), mIvCar, ImageManager.getPermitOptions());
        }
        if (!mAuthentication.getCoachImg().equals("")) {
            ImageManager.getInstance().displayImage(mAuthentication.getCoachImg(), mIvJiaolian, ImageManager.getPermitOptions());
        }
        if (mAuthentication.getIsAuthentication() == 0) {
            mTitleBar.setTitle("申请认证");
            mTvInfo.setText("认证后将享受更优质的服务");
        } else if (mAuthentication.getIsAuthentication() == 1) {
            mTitleBar.setTitle("已认证");
            mTvInfo.setText("恭喜，你已通过认证");
            mIvShenfenzhen.setClickable(false);
            mIvJiaolianzhen.setClickable(false);
            mIvCar.setClickable(false);
            mIvJiaolian.setClickable(false);
            mBtnSubmit.setVisibility(View.INVISIBLE);
        } else if (mAuthentication.getIsAuthentication() == 2) {
            mTitleBar.setTitle("重新认证");
            mTvInfo.setText("你提交的资料未通过审核,请重新上传");
        } else if (mAuthentication.getIsAuthentication() == 3) {
            mTitleBar.setTitle("审核中");
            mTvInfo.setText("你提交的资料正在审核中");
            mIvShenfenzhen.setClickable(false);
            mIvJiaolianzhen.setClickable(false);
            mIvCar.setClickable(false);
            mIvJiaolian.setClickable(false);
            mBtnSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the three required references again in order and shows a toast for the first missing
     * one. When all are present, type becomes 0 before the request so the response is read as a
     * submission, and CoachPaperworkImg is sent as is, even if empty.
     */
    private void addAuthentication() {
        if (IdImg.equals("")) {
            ToastUtil.show(ApproveActivity.this, "请上传身份证正面图片");
        } else if (CoachCarImg.equals("")) {
            ToastUtil.show(ApproveActivity.this, "请上传教练车图片");
        } else if (CoachImg.equals("")) {
            ToastUtil.show(ApproveActivity.this, "请上传教练图片");
        } else {
            type = 0;
            mPresenter.setProgressBarVisiblity(View.VISIBLE);
            mPresenter.addAuthentication(IdImg, CoachPaperworkImg, CoachCarImg, CoachImg);
        }
    }
}

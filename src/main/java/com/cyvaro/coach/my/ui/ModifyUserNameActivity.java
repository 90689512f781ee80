/*
 * Lets the teacher edit the display name. onCreate binds the views, sets up the title bar and its
 * Save action, and prefills the field from the cached UserBean. It then creates the app's
 * ModifyPresenterImpl and the community SDK's UserSettingPresenter. The app presenter answers
 * through ModifyView callbacks: onModifySuccess stores the trimmed name in the cached user and
 * pushes it to the community profile, and onModifyResponse closes the screen.
 */
package com.cyvaro.coach.my.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.imagepicker.mvpview.MvpUserProfileSettingView;
import com.umeng.comm.ui.imagepicker.presenter.impl.UserSettingPresenter;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.my.presenter.ModifyPresenterImpl;
import com.cyvaro.coach.my.view.ModifyView;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

public class ModifyUserNameActivity extends BaseActivity implements ModifyView, MvpUserProfileSettingView {
    @Bind(R.id.title_bar)
    TitleBar titleBar;

    @Bind(R.id.edt_value)
    DeletableEditText mEdtValue;
    private ModifyPresenterImpl mPresenter;
    private TextWatcherUtil mTextWatcherUtil;
    private UserBean mUserBean;


    private UserSettingPresenter mUmengPresenter; // 友盟
    /**
     * Logged-in community user fetched in initPresenter; onModifySuccess overwrites its name
     * before the profile update.
     */
    private CommUser user;
    private String value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify);
        // Must run before initTitleBar and initData, which dereference titleBar and mEdtValue.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);

        initTitleBar();
        initData();
        initPresenter();
    }

    private void initTitleBar() {
        titleBar.setTitle("修改姓名");
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                    // " A " trims to "A", which has length 1, so it only shows the two-character
                    // toast, while "AB" passes; length() counts UTF-16 units, not visible
                    // characters.
                    if (mEdtValue.getText().toString().trim().length() >= 2) {
                        modifyName();
                    } else {
                        ToastUtil.show(ModifyUserNameActivity.this, "姓名不能少于2个字");
                    }
            }
        });

        // The watcher is attached before initData fills the field, so the prefilled name also
        // passes through it; the signature screen passes 20 here instead of 10.
        mTextWatcherUtil = new TextWatcherUtil(this, mEdtValue, 10);
        mEdtValue.addTextChangedListener(mTextWatcherUtil);
    }

    private void initData() {
        mUserBean = BaseApplication.getInstance().getUserinfo();
        LogUtil.e("####", "获取用户信息" + mUserBean.toString());
        // Only a non-empty cached name is prefilled, and the cursor is then moved after its last
        // character.
        if (mUserBean.getTeacherName() != null && !mUserBean.getTeacherName().equals("")) {
            mEdtValue.setText(mUserBean.getTeacherName());
            mEdtValue.setSelection(mUserBean.getTeacherName().length());
        }
    }

    private void initPresenter() {
        mUmengPresenter = new UserSettingPresenter(this, this); // 友盟
        mPresenter = new ModifyPresenterImpl(this);
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
        user = CommonUtils.getLoginUser(this);
    }


    private void modifyName() {
        // The dialog is shown before the emptiness check; doModify receives the text as typed,
        // while onModifySuccess stores its trimmed form.
        mPresenter.setProgressBarVisiblity(View.VISIBLE);
        if (!TextUtils.isEmpty(mEdtValue.getText().toString().trim())) {
            mPresenter.doModify(mEdtValue.getText().toString());
        } else {
            ToastUtil.show(this, "姓名不能为空");
        }
    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        // VISIBLE shows the BaseActivity loadingDialog; any other value, such as INVISIBLE,
        // dismisses it.
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onModifySuccess() {
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
        // The trimmed field text replaces the cached teacher name, and the whole UserBean is saved
        // back to the application.
        mUserBean.setTeacherName(mEdtValue.getText().toString().trim());
        BaseApplication.getInstance().saveUserinfo(mUserBean);
        user.name = mEdtValue.getText().toString().trim(); //友盟
        mUmengPresenter.updateUserProfile(user); //友盟

    }

    @Override
    public void onModifyResponse(String response) {
        // Only closes the screen; the cached data changes only in onModifySuccess.
        Log.e("####", "##修改姓名##" + response);
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
        ToastUtil.show(this, msg);
    }


    /**
     * These overrides have empty bodies, so code, login-out and loading notifications change
     * nothing on this screen.
     */
    @Override
    public void onCodeSuccess() {

    }

    @Override
    public void onCodeResponse(String response) {

    }

    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void onLoginOutSuccess() {

    }

    @Override
    public void onLoginOutResponse(String response) {

    }
}

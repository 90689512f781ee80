/*
 * Screen for changing the account password. onCreate inflates the layout, binds the views, tints
 * the status bar, then sets up the title bar and the presenter, in that order. The Save action
 * runs modifyPwd, which checks the three fields in turn and, when all pass, shows the loading
 * dialog and hands MD5 hashes of the old and new passwords to the presenter. The presenter answers
 * through the ModifyView callbacks: onSetProgressBarVisibility maps a visibility value to showing
 * or dismissing the inherited loadingDialog, and onModifySuccess hides it and closes the screen.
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
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.my.presenter.ModifyPresenterImpl;
import com.cyvaro.coach.my.view.ModifyView;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.ShowHidePasswordEditText;
import com.cyvaro.coach.views.TitleBar;

public class ModifyPasswodActivity extends BaseActivity implements ModifyView {

    @Bind(R.id.et_current_mobile)
    ShowHidePasswordEditText mEtCurrentMobile;
    @Bind(R.id.et_new_mobile)
    ShowHidePasswordEditText mEtNewMobile;
    @Bind(R.id.et_new_mobile2)
    ShowHidePasswordEditText mEtNewMobile2;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    private ModifyPresenterImpl mPresenter;
    private TextWatcherUtil mTextWatcherUtil;
    private TextWatcherUtil mTextWatcherUtil1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_modify);
        // Binding must come before initTitleBar, which uses titleBar and the two new-password
        // fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.statu_color),0);
        initTitleBar();
        initPresenter();
    }

    private void initTitleBar() {
        titleBar.setTitle("修改密码");
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswodActivity.this.finish();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                modifyPwd();
            }
        });
        // Each new-password field gets its own TextWatcherUtil instance, built with this activity,
        // that field and the value 20.
        mTextWatcherUtil = new TextWatcherUtil(this,mEtNewMobile,20);
        mTextWatcherUtil1 = new TextWatcherUtil(this,mEtNewMobile2,20);
        mEtNewMobile.addTextChangedListener(mTextWatcherUtil);
        mEtNewMobile2.addTextChangedListener(mTextWatcherUtil1);
    }

    private void initPresenter() {
        mPresenter = new ModifyPresenterImpl(this);
        // Starts in the hidden state, so the loading dialog is dismissed until a request is sent.
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast appears. Lengths
     * are measured after trim: a new password of " 12345 " trims to 5 characters and gets the
     * too-short toast, even though it has 7 characters before trimming.
     */
    private void modifyPwd(){

        if (TextUtils.isEmpty(mEtCurrentMobile.getText().toString().trim())){
            ToastUtil.show(this,"旧密码不能为空");
        }else  if(TextUtils.isEmpty(mEtNewMobile.getText().toString().trim())) {
            ToastUtil.show(this,"新密码不能为空");
        }
       else  if(mEtNewMobile.getText().toString().trim().length()<6){
                ToastUtil.show(this,"新密码不能少于6位字符",1000);
        }else  if (TextUtils.isEmpty(mEtNewMobile2.getText().toString().trim())){
            ToastUtil.show(this,"确认密码不能为空");
        }else  if(mEtNewMobile2.getText().toString().trim().length()<6) {
            ToastUtil.show(this,"确认密码不能少于6位字符",1000);
        }else  if (mEtNewMobile.getText().toString().trim().equals(mEtNewMobile2.getText().toString().trim())) {
            mPresenter.setProgressBarVisiblity(View.VISIBLE);
            mPresenter.doModifyPwd(StringUtils.stringToMD5(mEtCurrentMobile.getText().toString().trim()),StringUtils.stringToMD5(mEtNewMobile.getText().toString().trim()));
        }else {
            ToastUtil.show(this,"两次密码输入不一致");
        }


    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE and GONE, dismisses the dialog.
        if (visibility== View.VISIBLE){
            loadingDialog.show();
        }else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Required by ModifyView; this screen takes no action on the code and logout callbacks.
     */
    @Override
    public void onCodeSuccess() {
        
    }

    @Override
    public void onCodeResponse(String response) {
        
    }

    @Override
    public void onLoginOutSuccess() {
        
    }

    @Override
    public void onLoginOutResponse(String response) {
        
    }


    @Override
    public void onModifySuccess() {
        // Hides the dialog before finish so it is not left showing over a closed screen.
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
        finish();
    }

    @Override
    public void onModifyResponse(String response) {

        Log.e("####","##修改密码##"+response);
    }

    @Override
    public void showErrorMsg(String msg) {
        // GONE is not VISIBLE, so the dialog is dismissed before the error toast and the user can
        // edit the fields and save again.
        mPresenter.setProgressBarVisiblity(View.GONE);
        ToastUtil.show(this,msg);
    }
}

/*
 * Lets the teacher edit the signature, in the same way as the name editor but talking only to the
 * app's ModifyPresenterImpl. onCreate binds the views, wires the title bar and its Save action,
 * prefills the field from the cached UserBean and creates the presenter. Save sends the trimmed
 * text through doModifySign. onModifySuccess then stores it in the cached user, and
 * onModifyResponse closes the screen.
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
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.my.presenter.ModifyPresenterImpl;
import com.cyvaro.coach.my.view.ModifyView;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

public class ModifyUserSignActivity extends BaseActivity implements ModifyView {
    @Bind(R.id.title_bar)
    TitleBar titleBar;


    @Bind(R.id.edt_value)
    DeletableEditText mEdtValue;

    private ModifyPresenterImpl mPresenter;
    private TextWatcherUtil mTextWatcherUtil;
    private UserBean mUserBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify_sign);
        // Must run before initTitleBar and initData, which use the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);

        initTitleBar();

        initData();

        initPresenter();

    }

    private void initTitleBar() {
        titleBar.setTitle("修改签名");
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
                // Whitespace-only input such as "   " trims to empty and only shows a toast; a
                // single visible character is enough to save.
                if (!mEdtValue.getText().toString().trim().equals("")) {
                    modifySign();
                } else {
                    ToastUtil.show(ModifyUserSignActivity.this, "签名不能为空");
                }
            }
        });

        // The watcher is attached before initData fills the field, so prefilled text also passes
        // through it; the name screen passes 10 here instead of 20.
        mTextWatcherUtil = new TextWatcherUtil(this, mEdtValue, 20);
        mEdtValue.addTextChangedListener(mTextWatcherUtil);
    }


    private void initData() {
        mUserBean = BaseApplication.getInstance().getUserinfo();
        // A null or empty signature leaves the field blank; otherwise the field is filled and the
        // cursor is placed at its end.
        if (mUserBean.getSignature() != null && !mUserBean.getSignature().equals("")) {
            mEdtValue.setText(mUserBean.getSignature());
            mEdtValue.setSelection(mUserBean.getSignature().length());
        }

    }

    private void initPresenter() {
        mPresenter = new ModifyPresenterImpl(this);
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
    }

    private void modifySign() {
        mPresenter.setProgressBarVisiblity(View.VISIBLE);
        if (!TextUtils.isEmpty(mEdtValue.getText().toString().trim())) {
            // The trimmed text is sent, the same that onModifySuccess stores locally.
            mPresenter.doModifySign(mEdtValue.getText().toString().trim());
        } else {
            ToastUtil.show(this, "签名不能为空");
        }

    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        // Any value other than VISIBLE, such as INVISIBLE, dismisses the BaseActivity
        // loadingDialog.
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onModifySuccess() {
        // Unlike the name screen, there is no community profile update here: only the cached
        // UserBean receives the trimmed signature and is saved back to the application.
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
        mUserBean.setSignature(mEdtValue.getText().toString().trim());
        BaseApplication.getInstance().saveUserinfo(mUserBean);
    }

    @Override
    public void onModifyResponse(String response) {
        // Closes the screen on any response the presenter delivers; the content is only logged.
        Log.e("####", "##修改签名##" + response);
        finish();

    }

    @Override
    public void showErrorMsg(String msg) {
        // Hides the dialog and shows the message; the field keeps its text, so Save can be tried
        // again.
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
        ToastUtil.show(this, msg);
    }


    /**
     * These overrides have empty bodies, so code and login-out notifications change nothing on
     * this screen.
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

}

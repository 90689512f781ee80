/*
 * Shows the coach's settings screen, where each row opens another screen, shares an invitation or
 * logs out. On create, it reads the signed-in user from BaseApplication for the share text and
 * image. It then asks MicroCardPresenterImpl to load the micro card, which initCard stores for the
 * personal centre row, and creates the ModifyPresenterImpl that performs logout. The two
 * presenters report back through the ModifyView and MicroCardView callbacks, which drive the
 * shared loading dialog. After a successful logout, those callbacks wipe local data and return to
 * the login screen.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.login.ui.LoginActivity;
import com.cyvaro.coach.market.presenter.MicroCardPresenterImpl;
import com.cyvaro.coach.market.ui.EditMicroCardActivity;
import com.cyvaro.coach.market.view.MicroCardView;
import com.cyvaro.coach.my.presenter.ModifyPresenterImpl;
import com.cyvaro.coach.my.ui.AboutActivty;
import com.cyvaro.coach.my.ui.ModifyPasswodActivity;
import com.cyvaro.coach.my.ui.ModifyPhoneActivity;
import com.cyvaro.coach.my.view.ModifyView;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.SPUtils;
import com.cyvaro.coach.utils.ShareManager;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;

import org.litepal.crud.DataSupport;

/**
 * 设置类
 */
public class SettingActivity extends BaseActivity implements ModifyView, MicroCardView {
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    private ModifyPresenterImpl mPresenter;
    private MicroCardPresenterImpl mMicroCardPresenter;
    private CardResult mCardResult;
    //分享图片地址(教练头像)
    private String imageUrl;
    //教练名称
    private String name;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before initTitleBar, which uses mTitleBar.
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initListener();
        initData();
        // initData runs before this, so mPresenter is set only near the end of onCreate. The click
        // handlers and progress callbacks that use it rely on it being set by then.
        initPresenter();
    }

    private void initTitleBar() {
        mTitleBar.setTitle("设置");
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
        mPresenter.setProgressBarVisiblity(View.INVISIBLE);
    }

    private void initView() {


    }

    private void initListener() {
    }

    private void initData() {
        // Reads the cached user. The avatar becomes the share image, with a fixed default address
        // when it is empty, and the teacher name goes into the share title.
        userBean = BaseApplication.getInstance().getUserinfo();
        userBean.getTeacherId();
        imageUrl = userBean.getAvatar();
        LogUtil.e("share1", imageUrl);
        if (TextUtil.isEmpty(imageUrl)) {
            imageUrl = "http://www.coachapp.example/";
        }
        name = userBean.getTeacherName();
        // The micro card presenter is created once and reused if initData runs again, and its
        // loaded card arrives through initCard.
        if (mMicroCardPresenter == null) {
            mMicroCardPresenter = new MicroCardPresenterImpl(this);
        }
        mMicroCardPresenter.loadMicroCard();
    }

    @OnClick({R.id.rl_user_center, R.id.rl_userhelpe, R.id.rl_about, R.id.rl_recommend_friends,
            R.id.rl_modify_phone, R.id.rl_modify_pwd, R.id.rl_logout})
    public void onClick(View v) {
        // All seven rows bound in the view binder arrive here and are told apart by id.
        switch (v.getId()) {
            case R.id.rl_user_center://个人中心
                Intent editIntent = new Intent(this, EditMicroCardActivity.class);
                editIntent.putExtra("EditType", -1);
                // Passes whatever card initCard stored, which is still null if the card has not
                // loaded yet.
                editIntent.putExtra("cardResult", mCardResult);
                startActivity(editIntent);
                break;
            case R.id.rl_userhelpe://使用帮助
                Intent webintent_rules = new Intent(SettingActivity.this, WebViewActivity.class);
                webintent_rules.putExtra("titleStr", "教练助手使用指南");
                webintent_rules.putExtra("adPath", "http://mb.coachapp.example/app/xc_news.html?newsId=24682");
                startActivity(webintent_rules);
                break;
            case R.id.rl_about://关于
                startActivity(new Intent(this, AboutActivty.class));
                break;
            case R.id.rl_recommend_friends://推荐好友
                // The title is built from the name read in initData, and the image is the avatar
                // or its default.
                String title = "我是" + name + "教练,我用教练助手管理学员与招生,推荐你也使用~";
                String content = "用教练助手一键生成微名片与学车优惠券,从此招生无忧~";
                String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.cyvaro.coach";
                ShareManager.shareToCoachAndStu(this,title,shareUrl,imageUrl,content);
                break;
            case R.id.rl_modify_phone://换绑手机
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.rl_modify_pwd://修改密码
                startActivity(new Intent(this, ModifyPasswodActivity.class));
                break;
            case R.id.rl_logout://注销
                logout();
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 answered with result 101 sends the "com.cyvaro.coach.main.message"
        // broadcast and closes this screen. Other results are ignored.
        if (requestCode == 101 && resultCode == 101) {
            Intent intent = new Intent();
            intent.setAction("com.cyvaro.coach.main.message");
            sendBroadcast(intent);
            finish();
        }
    }

    private void logout() {
        // Only asks the presenter to log out. Local cleanup waits for onLoginOutSuccess.
        mPresenter.logout();
    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        // Every value other than VISIBLE, including INVISIBLE and GONE, dismisses the dialog.
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onModifySuccess() {
        // A successful modify request only hides the loading dialog.
        mPresenter.setProgressBarVisiblity(View.GONE);
    }

    @Override
    public void onModifyResponse(String response) {

    }

    @Override
    public void onCodeSuccess() {

    }

    @Override
    public void onLoginOutSuccess() {
        // Deletes all saved StudentBean and Note rows through LitePal, clears the cached user info
        // and stored preferences, then opens the login screen and closes this one.
        DataSupport.deleteAll(StudentBean.class);//删除表数据
        DataSupport.deleteAll(Note.class);
        BaseApplication.getInstance().clearUserinfo();
        SPUtils.clear(SettingActivity.this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onLoginOutResponse(String response) {
        LogUtil.e("####","####"+response);
    }

    @Override
    public void onCodeResponse(String response) {

    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void initCard(CardResult cardResult) {
        // Kept for the personal centre row and replaced each time the presenter delivers a card.
        mCardResult = cardResult;
    }

    @Override
    public void showErrorMsg(String msg) {
        // The dialog is hidden before the message is shown as a toast.
        mPresenter.setProgressBarVisiblity(View.GONE);
        ToastUtil.show(this, msg);
    }
}

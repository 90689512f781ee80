package com.cyvaro.coach.find.weibo.custom;

import android.app.Activity;
import android.os.Bundle;

import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * The community's sign-in page for SimpleLoginImpl: it signs the community in as the coach who is
 * signed in to the app, tells sLoginListener (0 is success, as the app's listeners read it) and
 * closes.
 */
public class CustonLoginActivity extends Activity {
    public static LoginListener sLoginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBean userBean = BaseApplication.getInstance().getUserinfo();
        CommUser user = new CommUser();
        user.id = "ID" + userBean.getTeacherId();
        user.name = userBean.getTeacherName();
        user.iconUrl = userBean.getAvatar();
        user.source = Source.SELF_ACCOUNT;
        CommonUtils.saveLoginUser(this, user);
        if (sLoginListener != null) {
            sLoginListener.onComplete(0, user);
        }
        finish();
    }
}

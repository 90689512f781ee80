/*
 * Answers a login request by putting the given listener into a static field of CustonLoginActivity
 * and then starting that activity from the supplied context.
 */
package com.cyvaro.coach.find.weibo.custom;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

/**
 * 自定义登录接口。通过该类便将该登录模块开放给社区组件，
 * 在需要用户登录的时候便会调用。
 */
public class SimpleLoginImpl extends AbsLoginImpl {

    @Override
    protected void onLogin(Context context, LoginListener loginListener) {
        // Stored before startActivity so the listener is in place when the activity opens; each
        // new request replaces the previous listener.
        CustonLoginActivity.sLoginListener = loginListener;
        Intent intent = new Intent(context, CustonLoginActivity.class);
        context.startActivity(intent);
    }
}

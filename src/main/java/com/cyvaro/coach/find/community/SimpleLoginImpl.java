/*
 * Login bridge for the community SDK. onLogin builds a CommUser from the id and name given at
 * construction. It reports that user straight back through the LoginListener with code 200,
 * synchronously and without any server call.
 */
package com.cyvaro.coach.find.community;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.Log;

import java.util.Random;

/**
 * 自定义的登录
 */
public class SimpleLoginImpl extends AbsLoginImpl {

    public SimpleLoginImpl(String id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    private String id;
    private  String userName;




    @Override
    protected void onLogin(Context context, LoginListener listener) {

        // 以下代码模拟登录过程
        mockLoginData(id,userName,listener);
    }



    private void mockLoginData(String id, String userName,LoginListener listener) {
        Log.d("",  "### 使用自己的账户系统登录,然后将标识用户唯一性的id和source传递给社区SDK ");
        Random random = new Random();
        CommUser loginedUser = new CommUser();
        // The SDK user id is the account id with an "id" prefix, so 42 becomes id42; source
        // SELF_ACCOUNT marks it as coming from the app's own accounts.
        loginedUser.id = "id" + id;
        loginedUser.name = userName;
        loginedUser.source = Source.SELF_ACCOUNT;
        loginedUser.gender = CommUser.Gender.FEMALE;
        // Level and score are random values from 0 to 99, so they change on each login.
        loginedUser.level = random.nextInt(100);
        loginedUser.score = random.nextInt(100);
        if(listener != null) {
            // 调用LoginListener回调接口，把user的数据传递给onComplete函数
            // 200 表示登录成功
            listener.onComplete(200, loginedUser);
        }
    }

}

/*
 * Screen for editing one profile value. It reads a type and a value from the launching intent's
 * extras, shows the value in the edit field with the cursor at the end, and dispatches to a
 * handler chosen by the type. The Save action in the title bar only shows a toast.
 */
package com.cyvaro.coach.my.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;

public class ModifyUserActivity extends BaseActivity   {

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.edt_value)
    DeletableEditText mEdtValue;
    private String type;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify);
        ButterKnife.bind(this);
        initTitleBar();
        // initData runs after binding because it writes into mEdtValue.
        initData();
    }

    private void initTitleBar() {
        titleBar.setTitle(R.drawable.ic_menu_my,"","修改资料",0,"保存",null,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(ModifyUserActivity.this,"保存资料");
            }
        });
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyUserActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Both extras must be present: get(...).toString() on a missing key throws
        // NullPointerException, and getExtras() is null when the intent carries no extras.
        type = getIntent().getExtras().get("type").toString();
        value = getIntent().getExtras().get("value").toString();
        mEdtValue.setText(value);
        // Puts the cursor after the last character; for example, the value "Li" gives a selection
        // index of 2.
        mEdtValue.setSelection(value.length());
        // Matching is exact and case-sensitive, so a type such as "UserName" selects no handler.
        if (type.equals("username")){
            modifyName();
        }else if (type.equals("userphone")){
            modifyPhone();
        }else if (type.equals("usersign")){
            modifySign();
        }
    }


    private void modifyName() {

    }
    private void modifyPhone() {
    }
    private void modifySign() {

    }
}

/*
 * Hosts the main screen: a four-page ViewPager (student, message, coach circle, my) driven by a
 * bottom tab row, a title bar whose actions change per tab, and an add button that opens a
 * MoreWindow. onCreate binds views, builds the presenter, then runs initView and initData;
 * initView may start a version check whose result arrives in getLastVersion, which either starts
 * the update or asks for storage permissions and continues in onRequestPermissionsResult. index
 * and currentTabIndex are shared by tab clicks, the add button, onRestart and MessageReceiver,
 * which switches to the message tab on broadcast. Two back presses within two seconds exit the
 * app.
 */
package com.cyvaro.coach.main.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.activities.NewMsgActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.find.ui.CoachCircleFragment;
import com.cyvaro.coach.main.model.VersionBean;
import com.cyvaro.coach.main.presenter.MainPresenter;
import com.cyvaro.coach.main.presenter.MainPresenterImp;
import com.cyvaro.coach.main.view.MainView;
import com.cyvaro.coach.market.ui.MessageFragment;
import com.cyvaro.coach.market.ui.MessageReplyActivity;
import com.cyvaro.coach.my.ui.MyFragment;
import com.cyvaro.coach.student.ui.AddStudentActivity;
import com.cyvaro.coach.student.ui.SearchStudentActivity;
import com.cyvaro.coach.student.ui.SettingActivity;
import com.cyvaro.coach.student.ui.StudentFragment;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.NetWorkUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.utils.UpdateAppUtil;
import com.cyvaro.coach.views.ControlScrollViewPager;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.popupwindow.MoreWindow;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView, ViewPager.OnPageChangeListener {


    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.tab_student)
    TextView tabStudent;
    @Bind(R.id.tab_market)
    TextView tabMarket;
    @Bind(R.id.tab_find)
    TextView tabFind;
    @Bind(R.id.tab_my)
    TextView tabMy;
    @Bind(R.id.contentPager)
    ControlScrollViewPager mViewPager;
    @Bind(R.id.main_bottom)
    LinearLayout mainBottom;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.line)
    View line;
    private MainPresenter mainPresenter;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Time of the back press that last showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Their order in fragments fixes the page index used by tab clicks: 0 student, 1 message, 2
     * coach circle, 3 my.
     */
    Fragment myFragment, studentFragment, messageFragment, findFragment;
    List<Fragment> fragments = new ArrayList<>();
    @Bind(R.id.layout_foot)
    LinearLayout mLayoutFoot;
    private MoreWindow mMoreWindow;
    /**
     * Target page of the latest tab action; public, and also set to the current tab just before
     * the MoreWindow opens.
     */
    public int index;
    /**
     * Page last shown by a tab action; compared with index so setCurrentItem runs only on a real
     * change, and restored in onRestart.
     */
    private int currentTabIndex;
    private TextView[] textViews;
    private ImageView[] imageViews;
    private MessageReceiver mReceiver;
    private UserBean mUserBean;
    /**
     * Kept from getLastVersion because the permission result callback later needs its URL and
     * version number.
     */
    private VersionBean mVersionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView and before initView, which uses the bound tabs, title bar
        // and pager.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.statu_color), 0);
        // Created before initView, which may call getVersion on it.
        mainPresenter = new MainPresenterImp(this);
        initView();
        initData();
        LogUtil.e("####", "##从SP获取用户信息##" + BaseApplication.getInstance().getUserinfo().toString());
        // Broadcasts with this action reach MessageReceiver while the activity lives; the receiver
        // is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.cyvaro.coach.main.message");
        mReceiver = new MessageReceiver();
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    private void initView() {
        // The student tab is the initial selection, matching page 0 and the starting
        // currentTabIndex of 0.
        tabStudent.setSelected(true);
        setStudentTitle();
        studentFragment = new StudentFragment();
        messageFragment = new MessageFragment();
        findFragment = new CoachCircleFragment();
        myFragment = new MyFragment();
        fragments.add(studentFragment);
        fragments.add(messageFragment);
        fragments.add(findFragment);
        fragments.add(myFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // In this class pages change only through setCurrentItem from tab clicks, the receiver and
        // onRestart.
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 is at least the page count minus one, so all four fragments stay alive once
        // created.
        mViewPager.setOffscreenPageLimit(4);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = currentTabIndex;
                // The MoreWindow is built and initialised on the first tap only and reused
                // afterward.
                if (mMoreWindow == null) {
                    mMoreWindow = new MoreWindow(MainActivity.this);
                    mMoreWindow.init();
                }
                mMoreWindow.showMoreWindow(rlRoot, 100);
            }
        });
        //调用网络请求
        if (BaseApplication.mInstance.isFromSplash && NetWorkUtil.isConnected(MainActivity.this)) {
            // The version check runs only on the first entry after the splash flow and only when
            // connected; clearing the flag makes later creations skip it.
            mainPresenter.getVersion(4);
            BaseApplication.mInstance.isFromSplash = false;
        }
    }

    private void initData() {
        // umengLogin reads fields of this UserBean without a null check, so a stored user must
        // exist here.
        mUserBean = BaseApplication.getInstance().getUserinfo();
        umengLogin(mUserBean);
    }

    // 自动登录方式
    private void umengLogin(UserBean mUserBean) {
        final CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        // Maps the app user to a community user: teacher name as name, teacher id prefixed with
        // "ID" as id (teacher id 57 gives "ID57"), the avatar as icon, and SELF_ACCOUNT as source.
        CommUser user = new CommUser();
        user.name = mUserBean.getTeacherName() + "";
        user.id = "ID" + mUserBean.getTeacherId();
        user.iconUrl = mUserBean.getAvatar();
        user.source = Source.SELF_ACCOUNT;
        // The login result is only logged; onStart does nothing.
        mCommSDK.loginToUmengServer(this, user, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                LogUtil.d("####", "login result is" + commUser.toString());
            }
        });
    }

    @OnClick({R.id.tab_student, R.id.tab_market, R.id.tab_find, R.id.tab_my})
    public void tabItemClick(View view) {
        // Every tab is deselected and the title bar reset to the status colour and shown first, so
        // each case only marks its own tab and sets its own actions.
        tabStudent.setSelected(false);
        tabMarket.setSelected(false);
        tabFind.setSelected(false);
        tabMy.setSelected(false);
        titleBar.setColor(R.color.statu_color);
        titleBar.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.tab_student:
                titleBar.setTitle("学员");
                index = 0;
                tabStudent.setSelected(true);
                // removeAllActions runs before setStudentTitle so only the search and add actions
                // remain.
                titleBar.removeAllActions();
                setStudentTitle();
                break;
            case R.id.tab_market:
                index = 1;
                tabMarket.setSelected(true);
                titleBar.removeAllActions();
                // Message tab: no left action; the right icon opens MessageReplyActivity.
                titleBar.setTitle(0, "", "消息",
                        R.drawable.replay_history, "", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(MainActivity.this, MessageReplyActivity.class));
                            }
                        });
                break;
            case R.id.tab_find:
                titleBar.removeAllActions();
                // Coach circle tab: the left bell opens new messages when logged in to the
                // community, the right camera opens PostFeedActivity.
                titleBar.setTitle(R.drawable.small_bell_icon, "", "教练圈"
                        , R.drawable.icon_camera, "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoFeedNewMsgActivity();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //裸跳友盟发帖页面
                                Intent postIntent = new Intent(
                                        MainActivity.this, PostFeedActivity.class
                                );
                                MainActivity.this.startActivity(postIntent);
                            }
                        });
                index = 2;
                tabFind.setSelected(true);
                break;
            case R.id.tab_my:
                index = 3;
                tabMy.setSelected(true);
                titleBar.removeAllActions();
                // Replaces the status colour set above with a background resource for this tab
                // only; the next tab click resets it.
                titleBar.setColor(R.mipmap.tiitlebar_bg);
                titleBar.setTitle(0, "", "我的", 0, "设置", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                    }
                });
                break;
        }
        // Example: tapping the message tab while on student gives index 1 and currentTabIndex 0,
        // so the pager moves to page 1; tapping it again skips setCurrentItem.
        if (currentTabIndex != index) {
            mViewPager.setCurrentItem(index);
        }
        currentTabIndex = index;
    }

    protected void gotoFeedNewMsgActivity() {
        // Does nothing when no community user is logged in; otherwise passes that CommUser to
        // NewMsgActivity as the "user" extra.
        if (CommonUtils.isLogin(MainActivity.this)) {
            CommUser mUser = CommonUtils.getLoginUser(MainActivity.this);
            Intent intent = new Intent(
                    MainActivity.this, NewMsgActivity.class
            );
            intent.putExtra("user", mUser);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("restart", "onRestart");
        // Returns the pager to the last tab's page when the activity comes back from the stopped
        // state.
        mViewPager.setCurrentItem(currentTabIndex);
    }

    @Override
    public void switchFragment(int id) {

    }

    @Override
    public void getLastVersion(VersionBean bean) {
        LogUtil.e("version", bean.toString());
        mVersionBean = bean;

        // On Android 6.0 and above the update waits for storage permissions and resumes in
        // onRequestPermissionsResult; below that it starts at once. Either path needs VersionNO to
        // be decimal integer text, since Integer.parseInt throws otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RECORD_JAVA_REQUEST_CODE);
        } else {
            UpdateAppUtil util = new UpdateAppUtil(MainActivity.this, bean.getSourceUrl());
            util.checkUpdate(Integer.parseInt(bean.getVersionNO()));
        }
    }

    private void setStudentTitle() {
        // The left search icon opens SearchStudentActivity and the right add icon opens
        // AddStudentActivity; used at start and on each student tab click.
        titleBar.setTitle(R.drawable.nav_search, "", "学员", R.drawable.nav_add, "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, SearchStudentActivity.class);
                        startActivity(intent);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, AddStudentActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only for this request code, with a non-empty result whose first entry is
        // granted, and after re-checking both permissions directly; any other outcome skips the
        // update.
        if (requestCode == RECORD_JAVA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            UpdateAppUtil util = new UpdateAppUtil(this, mVersionBean.getSourceUrl());
            util.checkUpdate(Integer.parseInt(mVersionBean.getVersionNO()));
        }
    }

    /**
     * Request code linking the storage permission request in getLastVersion to its result.
     */
    private static final int RECORD_JAVA_REQUEST_CODE = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10000 ms with mExitTime 0 differs by 10000, more than
            // 2000, so the toast shows and mExitTime becomes 10000; a press at 11500 differs by
            // 1500 and exits. A gap of exactly 2000 also exits, and the back event is consumed
            // either way.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.show(this, "再按一次退出程序");// 显示提示框
                mExitTime = System.currentTimeMillis(); // 更新mExitTime
            } else {
                BaseApplication.mInstance.exit(); // 退出应用
            }
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches the screen to the message tab for any broadcast whose flag extra is missing or not
     * 1; a flag of 1 leaves the screen as it is.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Missing extras count as flag 0.
            int flag = bundle == null ? 0 : bundle.getInt("flag", 0);
            if (flag != 1) {
                tabStudent.setSelected(false);
                tabFind.setSelected(false);
                tabMy.setSelected(false);
                titleBar.setTitle("消息");
                // Clears the left image and all actions, leaving the title bar colour and
                // visibility as they were.
                titleBar.setLeftImageResource(0);
                index = 1;
                tabMarket.setSelected(true);
                titleBar.removeAllActions();
                // Same change check as tabItemClick, keeping currentTabIndex in step with the
                // pager.
                if (currentTabIndex != index) {
                    mViewPager.setCurrentItem(index);
                }
                currentTabIndex = index;
            }

        }
    }
}

/*
 * Shows one student's detail screen. The header shows an avatar image or a text circle, then the
 * name, stage label and car. Below it is a two-tab pager holding a main fragment and a notes
 * fragment. onCreate reads the Intent extras. Each onResume reloads the student from the LitePal
 * database by id and rebuilds the header and pager. The "more" button opens a popup whose update
 * and delete choices come back through PopListener, and the delete result comes back through the
 * StudentDetailView callbacks.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.student.presenter.StudentDetailPresenter;
import com.cyvaro.coach.student.presenter.StudentDetailPresenterImp;
import com.cyvaro.coach.student.view.StudentDetailView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.ImageLoadUtils;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.NetWorkUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.CircleTextImageView;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.popupwindow.MorePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * StudentDetailView gives the presenter its progress and result callbacks; PopListener receives
 * update and delete from MorePopupWindow.
 */
public class SubjectDetailActivity extends BaseActivity implements StudentDetailView, MorePopupWindow.PopListener {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.iv_img)
    CircleImageView ivImg;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.tv_circle_img)
    CircleTextImageView tvCircleImg;
    @Bind(R.id.ll_user_img)
    LinearLayout llUserImg;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    /**
     * Starts as the Intent's copy, then onResume replaces it with the database row.
     */
    private StudentBean bean;
   /**
    * Key for the database query in onResume, taken from the "uuid" extra.
    */
   private String studentId;

    private StudentDetailPresenter studentDetailPresenter;
    /**
     * Index-matched to list: position 0 is the main fragment and position 1 is notes.
     */
    private String[] mTitles = {"首页", "笔记"};
    /**
     * Shared with MyPagerAdapter, which reads its size and items.
     */
    List<Fragment> list = new ArrayList<>();
    /**
     * Created on the first initView and reused by later onResume calls.
     */
    private BaseFragment noteFragment;
    private BaseFragment studentMainFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);

        // The caller must supply a "student" extra, because the next line calls toString on it.
        bean = (StudentBean) getIntent().getSerializableExtra("student");
        LogUtil.e("detail###", bean.toString());
        // SubjectFragment.onItemClick fills this with the student's getStudentId().
        studentId = getIntent().getStringExtra("uuid");

    }

    /**
     * Runs on every onResume, so each call builds a fresh presenter and pager adapter.
     */
    private void initView() {
        studentDetailPresenter = new StudentDetailPresenterImp(this);
        if (bean != null) {


            // A non-empty avatar shows the loaded image; otherwise the text circle is drawn from
            // the name and the stored background colour.
            if (!TextUtil.isEmpty(bean.getAvatar())) {
                ivImg.setVisibility(View.VISIBLE);
                tvCircleImg.setVisibility(View.GONE);
                ImageLoadUtils.getInstance().displayImage(this, bean.getAvatar(), ivImg);
            } else {
                ivImg.setVisibility(View.GONE);
                tvCircleImg.setVisibility(View.VISIBLE);

                ImageLoadUtils.getInstance().setTextView(bean.getStudentName(), tvCircleImg, bean.getBackgroundColor());
            }

            tvName.setText(bean.getStudentName());
            // The stage number is turned into a display label by Constant.getSubject.
            tvSubject.setText(Constant.getSubject(bean.getStage()));
            tvCar.setText(bean.getCar());

        }
        // Clearing first keeps list at exactly two entries however many times onResume runs.
        list.clear();
        if (studentMainFragment == null) {
            // Both fragments are keyed by the student id and keep their instances across resumes.
            studentMainFragment = StudentDetailMainFragment.newInstance(bean.getStudentId());
        }
        if (noteFragment == null) {
            noteFragment = StudentDetailNoteFragment.newInstance(bean.getStudentId());
        }
        list.add(studentMainFragment);
        list.add(noteFragment);
        vp.setAdapter(
                new MyPagerAdapter(getSupportFragmentManager()));
        // Tab labels come from getPageTitle, which means mTitles.
        slidingTabs.setupWithViewPager(vp);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);

    }

    // Switches to the notes tab once the pager has been laid out.
    public void setSelectedNotes() {
        final ViewTreeObserver obs = vp.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Index 1 is the notes fragment, following the order of list.
                vp.setCurrentItem(1);
                // The observer is fetched again because the one captured earlier may no longer be
                // alive; removing the listener makes the switch happen only once.
                ViewTreeObserver obs = vp.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Expects at least one row with this StudentId; the first match becomes bean, replacing
        // any stale Intent copy, for example after editing.
        List<StudentBean> list=DataSupport.where("StudentId = ?",studentId)
                .find(StudentBean.class);
        bean=list.get(0);

        // The header and pager are rebuilt from the freshly loaded bean.
        initView();
    }

    @OnClick({R.id.tv_finish, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_more:
                // The popup reports the user's choice through update or delete, which reach this
                // activity via setListener.
                MorePopupWindow pop = new MorePopupWindow(this, 0, "修改信息");
                pop.showPopupWindow(view);
                pop.setListener(this);
                break;

        }
    }




    /**
     * Reads the outer list and mTitles, so list must never hold more entries than mTitles has
     * titles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }


    /**
     * Opens the edit screen with the current bean and intentID 1. On return, onResume reloads the
     * row, so the edits show.
     */
    @Override
    public void update(int position) {
        Intent intent = new Intent(this, AddStudentBySelfActivity.class);
        intent.putExtra("student", bean);
        LogUtil.e("isAgree", bean.toString());
        intent.putExtra("intentID", 1);
        startActivity(intent);

    }

    @Override
    public void delete(int position) {
        // Both branches set deleteFlag to 1. Online, the presenter sends it and replies through
        // hideProgress or completeRefresh. Offline, the row is saved locally with 0 in the sync
        // argument and the screen closes at once.
        if (NetWorkUtil.isConnected(this)) {
            bean.setDeleteFlag(1);
            studentDetailPresenter.deleteStudent(bean);
        } else {
            bean.setDeleteFlag(1);
            LitePalUtils.getSingleton().updateStudentBean(bean, 0);
            finish();
        }
    }

    @Override
    public void showProgress() {
        // loadingDialog is inherited from BaseActivity.
        loadingDialog.show();

    }

    @Override
    public void hideProgress() {
        // Acts as the failure path: it closes the dialog and shows a "delete failed" toast.
        loadingDialog.dismiss();
        ToastUtil.show(this, "删除失败");
    }

    @Override
    public void completeRefresh() {
        // Success path: it closes the screen after the presenter finishes.
        loadingDialog.dismiss();
        finish();
    }


}

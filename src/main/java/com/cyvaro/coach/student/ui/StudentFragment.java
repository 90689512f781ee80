/*
 * Shows a coach's students in five stage tabs, each with a count from the local LitePal database,
 * above a ViewPager of five SubjectFragment pages and a banner carousel. Online, onCreateView
 * first pushes unsynced students and notes, and syscnComplete then starts the pull; with nothing
 * to push, the pull starts at once. loadDataComplete and loadError both build the pager through
 * initView; offline, initView runs directly. Tab clicks move the pager, and onPageSelected
 * recolours the tabs, so tab and page stay in step.
 */
package com.cyvaro.coach.student.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.Note;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.student.adapter.StudentAdapter;
import com.cyvaro.coach.student.presenter.StudentMainPresenter;
import com.cyvaro.coach.student.presenter.StudentMainPresnterImp;
import com.cyvaro.coach.student.view.StudentMainView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.JsonUtils;
import com.cyvaro.coach.utils.NetWorkUtil;
import com.cyvaro.coach.utils.SPUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.BannerBean;
import com.cyvaro.coach.views.Carousel;
import com.cyvaro.coach.views.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

/**
 * This fragment is also the page-change listener of mViewPager and the fragmentListener of every
 * page; initView registers both.
 */
public class StudentFragment extends BaseFragment implements StudentMainView, ViewPager.OnPageChangeListener, SubjectFragment.fragmentListener {
    /**
     * The carousel is started in onActivityCreated, and the close button's handler shuts it down.
     */
    @Bind(R.id.crs)
    Carousel carousel;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    StudentAdapter mAdapter;
    private boolean isPrepared;

    @Bind(R.id.tv_subject_one)
    TextView tvSubjectOne;
    @Bind(R.id.tv_subject_one_num)
    TextView tvSubjectOneNum;
    @Bind(R.id.ll_subject_one)
    LinearLayout llSubjectOne;
    @Bind(R.id.tv_subject_two)
    TextView tvSubjectTwo;
    @Bind(R.id.tv_subject_two_num)
    TextView tvSubjectTwoNum;
    @Bind(R.id.ll_subject_two)
    LinearLayout llSubjectTwo;
    @Bind(R.id.tv_subject_three)
    TextView tvSubjectThree;
    @Bind(R.id.tv_subject_three_num)
    TextView tvSubjectThreeNum;
    @Bind(R.id.ll_subject_three)
    LinearLayout llSubjectThree;
    @Bind(R.id.tv_subject_four)
    TextView tvSubjectFour;
    @Bind(R.id.tv_subject_four_num)
    TextView tvSubjectFourNum;
    @Bind(R.id.ll_subject_four)
    LinearLayout llSubjectFour;
    @Bind(R.id.tv_subject_complete)
    TextView tvSubjectComplete;
    @Bind(R.id.tv_subject_complete_num)
    TextView tvSubjectCompleteNum;
    @Bind(R.id.ll_subject_complete)
    LinearLayout llSubjectComplete;
    @Bind(R.id.student_advertisement_close)
    ImageView mStudentAdvertisementClose;
    @Bind(R.id.contentPager)
    ControlScrollViewPager mViewPager;

    /**
     * This list backs pagerAdapter. Index 0 to 4 must keep the tab order that subjectSelected and
     * onPageSelected assume, with index 4 being the complete tab.
     */
    List<Fragment> list = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    private SubjectFragment oneFragment;
    private SubjectFragment twoFragment;
    private SubjectFragment threefragment;
    private SubjectFragment fourFragment;
    private SubjectFragment fiveFragment;

    private StudentMainPresenter mainPresenter;
    private final String[] mTitles = {
            "科一"
            , "科二"
            , "科三"
            , "科四"
            , "毕业"
    };
    private int currentId = 0;
    /**
     * pullTime holds the date string taken when a pull starts. loadDataComplete writes it under
     * UPDATE_LASTUPDATED_STUDENT, and the next pull starts from that date.
     */
    private String pullTime;

    public StudentFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments travel in a Bundle so they are restored when the framework recreates the
     * fragment through the empty constructor. onCreate reads them back.
     */
    public static StudentFragment newInstance(String param1, String param2) {
        StudentFragment fragment = new StudentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor, and both
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_student, container, false);
        // Binding has to come before any field access below. It fills all eighteen view fields
        // through StudentFragment$$ViewBinder.
        ButterKnife.bind(this, view);
        // A new presenter is made for each created view and reports back to this fragment through
        // the StudentMainView callbacks.
        mainPresenter = new StudentMainPresnterImp(this);
        if (NetWorkUtil.isConnected(mActivity)) {
            // Rows with isSync "0" for the logged-in teacher are local changes that have not yet
            // been sent. The note query uses the same filter.
            List<StudentBean> studentBeanList = DataSupport.where("isSync = ? and TeacherId = ?", "0", String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).find(StudentBean.class);
            List<Note> notesBeanList = DataSupport.where("isSync = ? and TeacherId = ?", "0", String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).find(Note.class);
            if (studentBeanList.size() > 0 || notesBeanList.size() > 0) {//本地需要同步的数据
                Map<String,JSONArray> stuMap = JsonUtils.getSyncStuArray(studentBeanList);
                Map<String,JSONArray> noteMap = JsonUtils.getSyncNoteArray(notesBeanList);
                // Students and notes are sent together in one call. The pull is left to
                // syscnComplete, so it runs after the push.
                mainPresenter.sycnDatas(stuMap, noteMap);
            } else {
                // When no date has been stored yet, as on a first run, Constant.LASTDATETIME is
                // the starting point of the pull.
                String lastdatetime = (String) SPUtils.get(mActivity, Constant.UPDATE_LASTUPDATED_STUDENT, Constant.LASTDATETIME);
                mainPresenter.loadDataFramNet(lastdatetime);
                // Today's date is taken as the request starts and stored once the pull has succeeded
                // (loadDataComplete), so a failed pull is asked for again from the old date.
                pullTime = DateUtil.currDay();
            }
        } else {
            // Offline, nothing is pushed or pulled, and the pager is built at once from the local
            // database as it stands.
            initView();
        }

        return view;
    }
    private void initView(){
        // A result that comes after onDestroyView finds the views unbound; the next view loads again.
        if (mViewPager == null) {
            return;
        }
        // The tab counts are refreshed from the local database before the pages are made.
        updateSubNum();
        // One page is made per tab, with arguments 1 to 5 in tab order. Each page reports back to
        // this fragment through setFragmentListener.
        oneFragment = new SubjectFragment().newInstance(1);
        twoFragment = new SubjectFragment().newInstance(2);
        threefragment = new SubjectFragment().newInstance(3);
        fourFragment = new SubjectFragment().newInstance(4);
        fiveFragment = new SubjectFragment().newInstance(5);
        oneFragment.setFragmentListener(this);
        twoFragment.setFragmentListener(this);
        threefragment.setFragmentListener(this);
        fourFragment.setFragmentListener(this);
        fiveFragment.setFragmentListener(this);
        // The list is cleared first because initView can run more than once, for example after a
        // load error followed by a later call. Without clearing it would grow past five entries.
        list.clear();
        list.add(oneFragment);
        list.add(twoFragment);
        list.add(threefragment);
        list.add(fourFragment);
        list.add(fiveFragment);
        // Pages are children of this fragment's own fragment manager. FragmentPagerAdapter calls
        // getItem only for a position whose fragment that manager does not already hold.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        // The support ViewPager treats an offscreen limit below 1 as 1.
        mViewPager.setOffscreenPageLimit(0);
        // Selecting the page that is already current does not fire onPageSelected, so tab one is
        // highlighted by hand on the next lines.
        mViewPager.setCurrentItem(0, true);
        llSubjectOne.setBackgroundColor(getResources().getColor(R.color.grey_300));
        tvSubjectOne.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
        tvSubjectOneNum.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
        // The close button shuts the carousel down through its shutdown and stop calls, then hides
        // itself (v). The carousel view is not hidden here.
        mStudentAdvertisementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carousel.shutdown();
                carousel.stop();
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts are recomputed on every resume, so local database changes made while the fragment
        // was in the background show up.
        updateSubNum();
    }

    public void updateSubNum() {
        // The guard returns when the views are not bound, either before onCreateView has bound
        // them or after onDestroyView has cleared them.
        if (tvSubjectOneNum == null) {
            return;
        }
        // Five separate count queries are made, one per Stage value 1 to 5. Only rows with
        // DeleteFlag "0" that belong to the current teacher are counted.
        int oneCount = DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId = ?", "1", "0",String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).count(StudentBean.class);
        int twoCount = DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId = ?", "2", "0",String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).count(StudentBean.class);
        int threeCount = DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId = ?", "3", "0",String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).count(StudentBean.class);
        int fourCount = DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId = ?", "4", "0",String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).count(StudentBean.class);
        int fiveCount = DataSupport.where("Stage = ? and DeleteFlag = ? and TeacherId = ?", "5", "0",String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId())).count(StudentBean.class);
        // For example, three undeleted stage-2 students show "3" on tab two. The Stage "5" count
        // goes to the complete tab.
        tvSubjectOneNum.setText(String.valueOf(oneCount));
        tvSubjectTwoNum.setText(String.valueOf(twoCount));
        tvSubjectThreeNum.setText(String.valueOf(threeCount));
        tvSubjectFourNum.setText(String.valueOf(fourCount));
        tvSubjectCompleteNum.setText(String.valueOf(fiveCount));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A banner tap shows a long toast with the clicked item's id and position.
        carousel.setCallback(new Carousel.ClickCallback() {
            @Override
            public void perform(int id, int position) {
                Toast.makeText(mActivity, "id:" + id + "position" + position, Toast.LENGTH_LONG).show();
            }
        });
        // The application-wide banner list is used when it has entries. When it is null or empty,
        // the default from Constant.getBannerBean() is used. carousel is already bound here
        // because onCreateView runs before onActivityCreated.
        List<BannerBean> list = BaseApplication.getInstance().bannerList;
        if(list!=null && list.size()>0){
            this.carousel.startup(list);
        }else{
            this.carousel.startup(Constant.getBannerBean());
        }

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound field to null. Presenter results that arrive after this point
        // hit the null checks in initView and updateSubNum.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each case gives one tab the selected background and checked text colour, and resets the
        // other four tabs to the normal colours. Positions 0 to 4 map to tabs one, two, three,
        // four and complete; any other position changes nothing.
        switch (position) {
            case 0:
                llSubjectOne.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background_selected));
                llSubjectTwo.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectThree.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectFour.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectComplete.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                tvSubjectOne.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectOneNum.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));

                tvSubjectTwo.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectTwoNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThree.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThreeNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFour.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFourNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectComplete.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectCompleteNum.setTextColor(getResources().getColor(R.color.normal_color1));
                break;
            case 1:
                llSubjectOne.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectTwo.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background_selected));
                llSubjectThree.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectFour.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectComplete.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                tvSubjectOne.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectOneNum.setTextColor(getResources().getColor(R.color.normal_color1));

                tvSubjectTwo.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectTwoNum.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectThree.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThreeNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFour.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFourNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectComplete.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectCompleteNum.setTextColor(getResources().getColor(R.color.normal_color1));
                break;
            case 2:
                llSubjectOne.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectTwo.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectThree.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background_selected));
                llSubjectFour.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectComplete.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                tvSubjectOne.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectOneNum.setTextColor(getResources().getColor(R.color.normal_color1));

                tvSubjectTwo.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectTwoNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThree.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectThreeNum.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectFour.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFourNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectComplete.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectCompleteNum.setTextColor(getResources().getColor(R.color.normal_color1));
                break;
            case 3:
                llSubjectOne.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectTwo.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectThree.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectFour.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background_selected));
                llSubjectComplete.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                tvSubjectOne.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectOneNum.setTextColor(getResources().getColor(R.color.normal_color1));

                tvSubjectTwo.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectTwoNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThree.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThreeNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFour.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectFourNum.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectComplete.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectCompleteNum.setTextColor(getResources().getColor(R.color.normal_color1));
                break;
            case 4:
                llSubjectOne.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectTwo.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectThree.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectFour.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background));
                llSubjectComplete.setBackgroundColor(getResources().getColor(R.color.student_tabsub_background_selected));
                tvSubjectOne.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectOneNum.setTextColor(getResources().getColor(R.color.normal_color1));

                tvSubjectTwo.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectTwoNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThree.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectThreeNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFour.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectFourNum.setTextColor(getResources().getColor(R.color.normal_color1));
                tvSubjectComplete.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                tvSubjectCompleteNum.setTextColor(getResources().getColor(R.color.student_subnum_text_checked));
                break;
        }
        // currentId records the last selected page, whether it came from a swipe or from
        // subjectSelected.
        currentId = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.ll_subject_one, R.id.ll_subject_two, R.id.ll_subject_three, R.id.ll_subject_four, R.id.ll_subject_complete})
    public void subjectSelected(View view) {
        // The tab's id picks the page index in list order, from ll_subject_one (0) to
        // ll_subject_complete (4).
        switch (view.getId()) {
            case R.id.ll_subject_one:
                // The animated move triggers onPageSelected, which recolours the tabs. Clicking
                // the tab that is already selected changes nothing.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_subject_two:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.ll_subject_three:
                mViewPager.setCurrentItem(2, true);
                break;
            case R.id.ll_subject_four:
                mViewPager.setCurrentItem(3, true);
                break;
            case R.id.ll_subject_complete:
                mViewPager.setCurrentItem(4, true);
                break;
        }
    }


    @Override
    public void showProgress() {
        // loadingDialog comes from BaseFragment and is dismissed again in loadDataComplete and
        // loadError.
        loadingDialog.show();
    }

    @Override
    public void loadDataComplete() {
        // The pull's start date is saved before the pager is built, so the next pull only asks for
        // changes since this one began.
        SPUtils.put(mActivity, Constant.UPDATE_LASTUPDATED_STUDENT, pullTime);
        loadingDialog.dismiss();
        initView();
    }

    /**
     * code is not looked at. The pull and the note and stage timestamp updates run whatever the
     * sync result was; the student timestamp is stored once the pull succeeds.
     */
    @Override
    public void syscnComplete(int code) {
        // The pull starts from the last stored student date, the same start point a pull without
        // pending changes would use.
        String lastdatetime = (String) SPUtils.get(mActivity, Constant.UPDATE_LASTUPDATED_STUDENT, Constant.LASTDATETIME);
        mainPresenter.loadDataFramNet(lastdatetime);
        pullTime = DateUtil.currDay();
        SPUtils.put(mActivity, Constant.UPDATE_LASTUPDATED_COACHnOTE, DateUtil.currDay());

        SPUtils.put(mActivity,Constant.UPDATE_LASTUPDATED_SUBJECTONE,DateUtil.currDay());
        SPUtils.put(mActivity,Constant.UPDATE_LASTUPDATED_SUBJECTWO,DateUtil.currDay());
        SPUtils.put(mActivity,Constant.UPDATE_LASTUPDATED_SUBJECTHREE,DateUtil.currDay());
        SPUtils.put(mActivity,Constant.UPDATE_LASTUPDATED_SUBJECTFOUR,DateUtil.currDay());
        SPUtils.put(mActivity,Constant.UPDATE_LASTUPDATED_SUBJETCFIVE,DateUtil.currDay());
    }

    @Override
    public void loadError(String msg) {
        // On failure, msg is shown as a toast and the pager is still built from local data.
        // pullTime is not stored, so the next pull repeats from the older date.
        ToastUtil.show(mActivity,msg);
        loadingDialog.dismiss();
        initView();
    }

    @Override
    public void onfreshUpdateNum() {
        // The tab counts are recomputed from the local database whenever this callback fires.
        updateSubNum();
    }
    }

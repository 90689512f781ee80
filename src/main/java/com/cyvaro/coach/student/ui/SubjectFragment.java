/*
 * Lists the students of one stage type (typeId) with pull-to-refresh. It reads the local database
 * when offline, and when online it syncs from the network starting at a stored last-update time.
 * The presenter answers through SubjectView: setList fills the adapter, refreshComplete saves the
 * sync time and reloads from the database, and updateComplete saves one student locally and then
 * reloads. Row actions (agree, delete, change stage) arrive through StudentItemListener and are
 * passed on to the presenter. Tapping an agreed student opens SubjectDetailActivity.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.listener.StudentItemListener;
import com.cyvaro.coach.student.adapter.ListAdapter;
import com.cyvaro.coach.student.adapter.StudentAdapter;
import com.cyvaro.coach.student.presenter.SubjectPresenter;
import com.cyvaro.coach.student.presenter.SubjectPresenterImpl;
import com.cyvaro.coach.student.view.SubjectView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.NetWorkUtil;
import com.cyvaro.coach.utils.SPUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.dialog.OnClickListener;
import com.cyvaro.coach.views.dialog.ViewHolder;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple fragment subclass.
 * Use the {@link SubjectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubjectFragment extends BaseFragment implements SubjectView, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, StudentItemListener {
    /**
     * Bundle key under which newInstance stores typeId.
     */
    private static final String ARG_PARAM1 = "param1";

    @Bind(R.id.lv_listview_data)
    ListView lvListviewData;
    @Bind(R.id.rl_listview_refresh)
    MyRefreshLayout mRefreshLayout;
    @Bind(R.id.rl_nodata_layout)
    RelativeLayout rlNodataLayout;


    /**
     * Sent with every presenter load; it stays 0 when the fragment has no arguments.
     */
    private int typeId;
    /**
     * The last successful sync time, read from SharedPreferences before each network load.
     */
    String lastdatetime;
    /**
     * Captured when a network request starts and stored only in refreshComplete, so a failed
     * request leaves the old sync mark.
     */
    String pullTime;
    /**
     * Becomes true once the views are bound; lazyLoad does nothing before that.
     */
    private boolean isPrepared;
    private SubjectPresenter subjectPresenter;
    StudentAdapter mAdapter;
    /**
     * The row being edited in the stage dialog; clickListener reads it when the user confirms.
     */
    private StudentBean selectMoreBean;
    ListAdapter listAdapter;

    /**
     * Optional; after refreshComplete and updateComplete it is told through onfreshUpdateNum.
     */
    private  fragmentListener fragmentListener;

    interface fragmentListener{
        void  onfreshUpdateNum();
    }

    public SubjectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SubjectFragment.
     */
    public static SubjectFragment newInstance(int typeId) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle args = new Bundle();
        // Arguments are kept by the framework, so typeId survives the fragment being recreated.
        args.putInt(ARG_PARAM1, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subject_one, container, false);
        // The views must be bound before the listener and adapter are set on them.
        ButterKnife.bind(this, view);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setRefreshing(true);
        // The presenter must exist before lazyLoad, and onResume, use it.
        subjectPresenter = new SubjectPresenterImpl(this);
        // The adapter is kept across view recreation and attached to the new ListView each time.
        if (mAdapter == null) {
            mAdapter = new StudentAdapter(mActivity);

        }
        mAdapter.setListener(this);
        lvListviewData.setAdapter(mAdapter);
        lvListviewData.setOnItemClickListener(this);
        // Set before lazyLoad so the first load can start right away if the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @OnClick(R.id.rl_nodata_layout)
    public void noneLoadData(View view) {
        switch (view.getId()) {
            case R.id.rl_nodata_layout:
                Intent intent = new Intent(mActivity, AddStudentActivity.class);
                mActivity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every resume, which picks up changes made in the detail or
        // add screens.
        subjectPresenter.loadDataFromDb(typeId);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; callbacks that arrive later find mRefreshLayout null.
        ButterKnife.unbind(this);
    }

    @Override
    protected void lazyLoad() {
        // Both the bound views and visibility (isVisible from BaseFragment) are required before
        // loading.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        if (!NetWorkUtil.isConnected(mActivity)) {
            subjectPresenter.loadDataFromDb(typeId);

        } else {

            LogUtil.e("testtesttest", "subject执行没");

            // Constant.LASTDATETIME is the fallback when no sync time has been stored yet.
            lastdatetime = (String) SPUtils.get(mActivity, Constant.UPDATE_LASTUPDATED_STUDENT, Constant.LASTDATETIME);
            subjectPresenter.loadDataFromNetWork(lastdatetime, typeId);
            // The stored timestamp is replaced by this start time once the request has succeeded
            // (refreshComplete).
            pullTime = DateUtil.currDay();

        }
    }

    @Override
    public void onRefresh() {
        // Offline, a pull only reloads the database and stores no new sync time.
        if (!NetWorkUtil.isConnected(mActivity)) {
            subjectPresenter.loadDataFromDb(typeId);

        } else {
            lastdatetime = (String) SPUtils.get(mActivity, Constant.UPDATE_LASTUPDATED_STUDENT, Constant.LASTDATETIME);
            // Unlike lazyLoad, pull-to-refresh passes the stored timestamp through
            // DateUtil.addMinutes(-15, ...) instead of using it as is.
            subjectPresenter.loadDataFromNetWork(DateUtil.addMinutes(-15, lastdatetime), typeId);
            // Saved later by refreshComplete, just as in lazyLoad.
            pullTime = DateUtil.currDay();
        }
    }

    @Override
    public void setList(List<StudentBean> list) {
        // An empty list hides the list and shows the no-data layout. Tapping that layout opens
        // AddStudentActivity. A list that comes after onDestroyView only closes the loading dialog.
        if (mRefreshLayout == null) {
            loadingDialog.dismiss();
            return;
        }
        if (list.size() > 0) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            rlNodataLayout.setVisibility(View.GONE);
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            rlNodataLayout.setVisibility(View.VISIBLE);

        }
        // The adapter contents are replaced, then notify makes the ListView redraw.
        mAdapter.getList().clear();
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
        if (mRefreshLayout != null) {
            // Stops the pull spinner that was started in onCreateView, lazyLoad or by the user.
            mRefreshLayout.setRefreshing(false);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void showLoadFailMsg(String errsMsg) {
        // errsMsg is not shown; the user sees a generic "operation failed, please retry" toast,
        // and pullTime is not stored.
        loadingDialog.dismiss();
        ToastUtil.show(mActivity, "操作失败，请重试");
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshComplete() {
        // The next sync starts from the time this request began; the list is then refilled from
        // the database, not from the response.
        SPUtils.put(mActivity, Constant.UPDATE_LASTUPDATED_STUDENT, pullTime);
        subjectPresenter.loadDataFromDb(typeId);
        if (fragmentListener!=null){
            fragmentListener.onfreshUpdateNum();
        }

    }

    @Override
    public void updateComplete(StudentBean studentBean, int isSycn) {
        // isSycn is passed through unchanged to the local save before the list reloads.
        LitePalUtils.getSingleton().updateStudentBean(studentBean, isSycn);
        subjectPresenter.loadDataFromDb(typeId);
        if (fragmentListener!=null){

            fragmentListener.onfreshUpdateNum();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StudentBean bean = (StudentBean) mAdapter.getItem(position);
        // Only students with isAgree == 1 open the detail screen. The "uuid" extra carries the id
        // that SubjectDetailActivity uses to reload the row; other students get a "please agree to
        // add this student first" toast.
        if (bean.getIsAgree() == 1) {
            Intent intent = new Intent(mActivity, SubjectDetailActivity.class);
            intent.putExtra("student", (Serializable) mAdapter.getList().get(position));
            intent.putExtra("uuid", mAdapter.getList().get(position).getStudentId());
            startActivity(intent);
        } else {
            Toast.makeText(mActivity, "请先同意添加该学员!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickMore(int position) {
        selectMoreBean = (StudentBean) mAdapter.getItem(position);
        List<String> list = new ArrayList<>();
        list.add("科一");
        list.add("科二");
        list.add("科三");
        list.add("科四");
        list.add("毕业");
        // The five options sit at indexes 0 to 4 and stage runs from 1, so stage 3 preselects
        // index 2 ("科三").
        listAdapter = new ListAdapter(mActivity, list, selectMoreBean.getStage() - 1);
        View content = LayoutInflater.from(mActivity).inflate(
                R.layout.content_item_main_student_layout, null);
        ListView listView = (ListView) content.findViewById(R.id.lv_maincontent);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only moves the highlight; nothing is saved until confirm.
                listAdapter.setSelected(position);
                listAdapter.notifyDataSetChanged();
            }
        });
        Holder holder = new ViewHolder(content);
        // The dialog is not cancelable, so only the close and confirm buttons handled by
        // clickListener dismiss it.
        final DialogPlus dialog = DialogPlus.newDialog(mActivity)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(clickListener)
                .setBackgroundColorResId(R.color.transparent).create();

        dialog.show();
    }

    @Override
    public void onClickAgree(int position) {
        StudentBean studentBean = mAdapter.getList().get(position);
        // The agree flags (actionType 1, isAgree 1, isSync 0) are set on the adapter's own object
        // before it is sent.
        studentBean.setActionType(1);
        studentBean.setIsAgree(1);
        studentBean.setIsSync(0);
        subjectPresenter.agreeStudent(mActivity, studentBean);

    }

    @Override
    public void onClickDelete(int position) {
        StudentBean studentBean = mAdapter.getList().get(position);
        // Deletion sets deleteFlag and goes through the same updateStudent call as a stage change.
        studentBean.setDeleteFlag(1);
        subjectPresenter.updateStudent(mActivity, studentBean);


    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dialog.dismiss();
                    break;
                case R.id.comfirm_button:
                    // With no selection (-1) confirm does nothing and the dialog stays open.
                    // Otherwise index maps back to stage: index 4 ("毕业") saves stage 5.
                    if (listAdapter.selected != -1) {
                        selectMoreBean.setStage(listAdapter.selected + 1);
                        dialog.dismiss();
                        // setList or showLoadFailMsg dismisses this after the reload.
                        loadingDialog.show();
                        subjectPresenter.updateStudent(mActivity, selectMoreBean);
                    }
                    break;

            }
        }
    };

    /**
     * The listener may be left unset, since both callers check it for null.
     */
    public void setFragmentListener(SubjectFragment.fragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }
}

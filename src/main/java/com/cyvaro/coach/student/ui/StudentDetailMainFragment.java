/*
 * Shows one student's stored details, read from the local LitePal table of StudentBean rows, and
 * lets the user call the student's main or spare phone. The student id arrives through the
 * arguments bundle. onCreate and onResume each query the table and keep the first match in bean,
 * and initData copies bean into the bound views. onCreateView must bind the views before initData
 * runs, and onDestroyView unbinds them again.
 */
package com.cyvaro.coach.student.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.views.date.TextUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class StudentDetailMainFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the student id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String TAG = StudentDetailMainFragment.class.getSimpleName();
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_time)
    ImageView ivTime;
    @Bind(R.id.tv_sign_time)
    TextView tvSignTime;
    @Bind(R.id.iv_carmode)
    ImageView ivCarmode;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.iv_charge)
    ImageView ivCharge;
    @Bind(R.id.tv_charge)
    TextView tvCharge;
    @Bind(R.id.iv_phonenum)
    ImageView ivPhonenum;
    @Bind(R.id.tv_prepare_phone)
    TextView tvPreparePhone;
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.ll_call)
    LinearLayout llCall;



    private String mStudentId;
    /**
     * Starts as an empty StudentBean so initData has an object to read when no row matches the id;
     * a later query replaces it only when it finds a row.
     */
    private StudentBean bean = new StudentBean();
    /**
     * studentId becomes the StudentId filter of the local query in onCreate and
     * onResume.
     */
    public static StudentDetailMainFragment newInstance(String studentId) {
        StudentDetailMainFragment fragment = new StudentDetailMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, studentId);
        fragment.setArguments(args);
        return fragment;
    }


    public StudentDetailMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStudentId = getArguments().getString(ARG_PARAM1);
        }
        // Takes the first row whose StudentId equals the argument; with no match, bean stays as it
        // was.
        List<StudentBean> list = DataSupport
                .where("StudentId = ?", mStudentId)
                .find(StudentBean.class);
        LogUtil.e(TAG, list.toString());

        if (list!=null && list.size()>0){
            bean = list.get(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying again here makes the views show any change to the stored row made while the
        // fragment was paused, because initData then runs against the fresh bean.
        List<StudentBean> list = DataSupport
                .where("StudentId = ?", mStudentId)
                .find(StudentBean.class);
        LogUtil.e(TAG, list.toString());

        if (list!=null && list.size()>0){
            bean = list.get(0);
        }

        initData();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_detail_main, container, false);
        // Binding comes first because initData writes straight into the bound fields.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Each view is written only when its value is present, so absent data leaves the layout's own
     * text in place. The charge line needs both amounts above zero: recePrice 3000 and paidPrice
     * 1000 give "¥3000(已收¥1000)", while a paidPrice of 0 leaves tvCharge untouched.
     */
    private void initData() {
        tvPhone.setText(bean.getPhone());
        // A stored apply time equal to "1900-01-01 00:00:00" is treated the same as no apply time.
        if (!TextUtil.isEmpty(bean.getApplyTime()) &&
                !bean.getApplyTime().equals("1900-01-01 00:00:00")){
            tvSignTime.setText(DateUtil.dateToStr(bean.getApplyTime().toString()));
        }
        if (!TextUtil.isEmpty(bean.getCar())){
            tvCar.setText(bean.getCar());
        }
        int recePaice = bean.getRecePrice();
        int paidPrice = bean.getPaidPrice();
        if (recePaice>0 && paidPrice>0){
            tvCharge.setText("¥"+String.valueOf(recePaice)+"(已收¥"+paidPrice+")");
        }
        // The spare phone is skipped when it is empty or equal to "1900-01-01", the same test that
        // click applies before dialing it.
        if (!TextUtil.isEmpty(bean.getSparePhone()) &&
                !bean.getSparePhone().equals("1900-01-01")
                )
            tvPreparePhone.setText(bean.getSparePhone());
        if (!TextUtil.isEmpty(bean.getRemark())){
            textContent.setText(bean.getRemark());
        }
    }

    @OnClick({R.id.ll_call, R.id.tv_prepare_phone})
    public void click(View view){
        // Both ids arrive here through the bound listeners, and the view id picks which number is
        // dialed.
        switch (view.getId()){
            case R.id.ll_call:
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+bean.getPhone()));
                // The call starts only if CALL_PHONE is already granted; otherwise the tap asks
                // for it, and the next tap calls.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    mActivity.startActivity(call);
                } else {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, 0);
                }
                break;
            case R.id.tv_prepare_phone:
                // The spare number must pass the same empty and sentinel checks as in initData,
                // and, with its dashes removed, must satisfy isMobileNO; otherwise the tap does
                // nothing. A value with dashes between digit groups is checked and dialed as one
                // run of digits.
                if (!TextUtil.isEmpty(bean.getSparePhone()) &&
                        !bean.getSparePhone().equals("1900-01-01") &&
                        StringUtils.isMobileNO(bean.getSparePhone().replace("-", ""))) {

                    Intent spareCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getSparePhone().replace("-", "")));
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        mActivity.startActivity(spareCall);
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so initData must not run again until the next onCreateView
        // has bound them.
        ButterKnife.unbind(this);
    }

}

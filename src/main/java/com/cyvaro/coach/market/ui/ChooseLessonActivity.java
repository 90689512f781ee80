/*
 * Lets the user pick a lesson type from a list, or add a new one through a dialog, and returns the
 * pick to the caller as an activity result. onCreate binds the views, attaches an adapter over
 * mLessonList, asks the presenter for the list and builds the title bar. The presenter delivers
 * the list to setLessonList. addLessonList appends mLessonBean, the bean the dialog's confirm
 * button built just before sending the add request. Tapping a row stores it in mResultLessonBean,
 * and the title bar's right button returns it under the key "Lesson".
 */
package com.cyvaro.coach.market.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.CardLessonBean;
import com.cyvaro.coach.market.adapter.ChooseLessonAdapter;
import com.cyvaro.coach.market.presenter.ChooseLessonPresenterImpl;
import com.cyvaro.coach.market.view.ChooseLessonView;
import com.cyvaro.coach.utils.DialogUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.popupwindow.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseLessonActivity extends BaseActivity implements ChooseLessonView, AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.lv_choose_lesson)
    ListView mLvLesson;
    @Bind(R.id.rl_choose_add_lesson)
    RelativeLayout mRlAddLesson;
    @Bind(R.id.ll_choose_lesson_view)
    LinearLayout mLlLessonView;
    @Bind(R.id.btn_empty_add_lesson)
    Button mBtnEmptyAddLesson;
    @Bind(R.id.rl_lesson_empty_view)
    RelativeLayout mRlLessonEmptyView;

    ChooseLessonPresenterImpl mChooseLessonPresenter;
    ChooseLessonAdapter mLessonAdapter;

    /**
     * The row the user last tapped. It stays null until a tap, and the right title button will not
     * finish while it is null.
     */
    CardLessonBean mResultLessonBean;
    private Dialog lessonDialog;
    private DeletableEditText mEtLessonName;
    private DeletableEditText mEtLessonCar;
    private DeletableEditText mEtLessonPrice;
    private TextView tvCancle;
    private TextView tvConfirm;

    private String lessonName;
    private String lessonCar;
    private String lessonPrice;
    /**
     * Read from the application's user info when the activity object is constructed, and sent as
     * TeacherId with each add request.
     */
    private int teacherId = BaseApplication.getInstance().getUserinfo().getTeacherId();
    /**
     * Passed to setResult. The value 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the
     * caller has to check for 1.
     */
    private int resultCode = 1;

    /**
     * The list whose positions onItemClick indexes. setLessonList replaces this reference with the
     * presenter's list, addLessonList appends to whichever list is current, and both hand the list
     * to the adapter again.
     */
    List<CardLessonBean> mLessonList = new ArrayList<>();
    /**
     * The lesson built from the dialog's last valid confirm, with its price already parsed to an
     * int.
     */
    CardLessonBean mLessonBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lesson);

        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color),0);

        if (mChooseLessonPresenter == null){
            mChooseLessonPresenter = new ChooseLessonPresenterImpl(this);
        }
        mLessonAdapter = new ChooseLessonAdapter(this, mLessonList);
        mLvLesson.setAdapter(mLessonAdapter);
        mLvLesson.setOnItemClickListener(this);
        // The reply arrives through setLessonList.
        mChooseLessonPresenter.subscribeGetLessonList();

        initTitleBar();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showSuccess(int successType) {

    }

    @Override
    public void showErrorMsg() {

    }


    @Override
    public void setLessonList(List<CardLessonBean> list) {
        // An empty reply keeps the current mLessonList and shows the empty view with its add
        // button. A non-empty reply replaces the list and shows it.
        if (list.size()>0){
            mLessonList = list;
            mLessonAdapter.setList(mLessonList);
            mLlLessonView.setVisibility(View.VISIBLE);
            mRlLessonEmptyView.setVisibility(View.GONE);
        }else {
            mLlLessonView.setVisibility(View.GONE);
            mRlLessonEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addLessonList() {
        // Null means no confirm has built a lesson yet, so only a log line is written.
        if (mLessonBean!=null){
            mLessonList.add(mLessonBean);
            mLessonAdapter.setList(mLessonList);

            if (mLessonList.size()>0){
                mLlLessonView.setVisibility(View.VISIBLE);
                mRlLessonEmptyView.setVisibility(View.GONE);
            }else {
                mLlLessonView.setVisibility(View.GONE);
                mRlLessonEmptyView.setVisibility(View.VISIBLE);
            }
            LogUtil.e("####","mLessonBean##"+mLessonList.toString());
            LogUtil.e("####","mLessonBean##"+mLessonBean.toString());
        }else {
            LogUtil.e("####","mLessonBean##"+"null");
        }

    }

    @OnClick({ R.id.rl_choose_add_lesson, R.id.btn_empty_add_lesson})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.rl_choose_add_lesson:
                showAddLessonDialog();
                break;
            case R.id.btn_empty_add_lesson:
                showAddLessonDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mResultLessonBean == null){
            mResultLessonBean = new CardLessonBean();
        }
        // The adapter marks the row, and the bean is taken from mLessonList. This list is the one
        // last given to the adapter, so positions match the rows shown.
        mLessonAdapter.setSelected(position);
        mResultLessonBean = mLessonList.get(position);
    }

    /**
     *
     * 添加学车班型
     * */
    private void showAddLessonDialog() {
        // A new dialog view is inflated on every open. initDialogView therefore re-points the
        // edit-text fields and listeners at it, and lessonDialog always refers to the latest
        // dialog.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_lesson, null);
        initDialogView(contentView);
        lessonDialog = DialogUtils.getCommentDialog(this, contentView);
        lessonDialog.show();
    }

    public void initDialogView(View contentView) {
        mEtLessonName = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_name);
        mEtLessonCar = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_car);
        mEtLessonPrice = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_price);
        mEtLessonName.addTextChangedListener(new TextWatcherUtil(ChooseLessonActivity.this, mEtLessonName, 10));
        mEtLessonCar.addTextChangedListener(new TextWatcherUtil(ChooseLessonActivity.this, mEtLessonCar, 5));
        mEtLessonPrice.addTextChangedListener(new TextWatcherUtil(ChooseLessonActivity.this, mEtLessonPrice, 5));
        tvCancle = (TextView) contentView.findViewById(R.id.tv_cancel_add);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_save_add);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(v);
                lessonDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, car and price must be non-empty, then the price must
                // be above 0. The first check that fails shows a toast and leaves the dialog open.
                // For example, a price of "0" shows the "correct price" toast.
                lessonName = mEtLessonName.getText().toString().trim();
                lessonCar = mEtLessonCar.getText().toString().trim();
                lessonPrice = mEtLessonPrice.getText().toString().trim();
                if (TextUtil.isEmpty(lessonName)) {
                    ToastUtil.show(ChooseLessonActivity.this, "请输入班型名称");
                }else if(TextUtil.isEmpty(lessonCar)){
                    ToastUtil.show(ChooseLessonActivity.this, "请输入练习车型");
                }else if(TextUtil.isEmpty(lessonPrice)){
                    ToastUtil.show(ChooseLessonActivity.this, "请输入学车价格");
                }else if (Integer.parseInt(lessonPrice)<=0){
                    ToastUtil.show(ChooseLessonActivity.this, "请输入正确的学车价格");
                }else {
                    // The bean for the local list keeps the price as an int, while the request
                    // body below sends the trimmed price text.
                    mLessonBean = new CardLessonBean();
                    mLessonBean.setName(lessonName);
                    mLessonBean.setCar(lessonCar);
                    mLessonBean.setPrice(Integer.parseInt(lessonPrice));

                    try {
                        JSONObject object = new JSONObject();
                        lessonName = mEtLessonName.getText().toString().trim();
                        lessonCar = mEtLessonCar.getText().toString().trim();
                        lessonPrice = mEtLessonPrice.getText().toString().trim();
                        if (TextUtil.isEmpty(lessonName)){
                            ToastUtil.show(ChooseLessonActivity.this, "请输入班型名称");
                            return;
                        }else if (TextUtil.isEmpty(lessonCar)) {
                            ToastUtil.show(ChooseLessonActivity.this, "请输入练习车型");
                            return;
                        } else if (TextUtil.isEmpty(lessonPrice)) {
                            ToastUtil.show(ChooseLessonActivity.this, "请输入学车价格");
                            return;
                        }
                        // Request keys are TeacherId, Name, Car and Price. Price is sent as the
                        // typed string.
                        object.put("TeacherId", teacherId);
                        object.put("Name",lessonName);
                        object.put("Car",lessonCar);
                        object.put("Price",lessonPrice);
                        mChooseLessonPresenter.subscribeAddLesson(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // The dialog closes as soon as the request is handed to the presenter, without
                    // waiting for its answer.
                    InputMethodUtils.hideSoftInput(v);
                    lessonDialog.dismiss();
                }

            }
        });
    }

    private void initTitleBar() {
        // The left button ("取消") finishes without setting a result. The right button ("确定")
        // returns the selected lesson.
        mTitleBar.setTitle(R.drawable.nav_back, "取消", "选择班型", 0, "确定", new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (mResultLessonBean!=null){
                    Intent intent = new Intent(ChooseLessonActivity.this, AddCouponActivity.class);
                    // putExtra accepts the bean only because CardLessonBean is Parcelable or
                    // Serializable. The caller reads it back under "Lesson".
                    intent.putExtra("Lesson", mResultLessonBean);
                    ChooseLessonActivity.this.setResult(resultCode, intent);
                    finish();
                }else{
                    ToastUtil.show(ChooseLessonActivity.this, "请选择适用班型");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }


}

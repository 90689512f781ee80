/*
 * Lets the user add a student by hand or edit an existing one, then hands the result to
 * AddStudentSelfPresenter. onCreate reads intentID: 0 starts from an empty StudentBean, while 1
 * and 2 copy a passed bean into the form through initData, and only 1 keeps that student's id for
 * an update. Taps on form labels open dialogs or one shared date picker, and their callbacks write
 * both a label and a backing field such as requestValue, carMode, subject or an exam-time string.
 * Save runs addStudent, which validates those fields, builds a new bean and calls the presenter.
 * The presenter answers through showSuccess, which writes to the LitePal store and closes the
 * screen, or through showErrorTip.
 */
package com.cyvaro.coach.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.http.ProgressListener;
import com.cyvaro.coach.student.adapter.ListAdapter;
import com.cyvaro.coach.student.presenter.AddStudentSelfPresenter;
import com.cyvaro.coach.student.presenter.AddStudentSelfPresenterImp;
import com.cyvaro.coach.student.view.AddStudnetBySelfView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.DialogUtils;
import com.cyvaro.coach.utils.ImageLoadUtils;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.MediaManager;
import com.cyvaro.coach.utils.PhoneTextWatcherUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.CircleTextImageView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.date.TimeSelector;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.dialog.ListHolder;
import com.cyvaro.coach.views.dialog.OnClickListener;
import com.cyvaro.coach.views.dialog.OnItemClickListener;
import com.cyvaro.coach.views.dialog.ViewHolder;
import com.cyvaro.coach.views.popupwindow.InputMethodUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Implements AddStudnetBySelfView so the presenter can report results back, and ProgressListener,
 * whose update only logs. It also implements View.OnClickListener so that onClick is the one
 * handler for every tappable form field.
 */
public class AddStudentBySelfActivity extends BaseActivity implements AddStudnetBySelfView, ProgressListener, View.OnClickListener {

    private GoogleApiClient client;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.edit_student_name)
    EditText editStudentName;
    @Bind(R.id.edit_student_phone)
    EditText editStudentPhone;
    @Bind(R.id.tv_student_charge)
    TextView tvStudentCharge;
    @Bind(R.id.tv_student_car)
    TextView tvStudentCar;
    @Bind(R.id.tv_student_subject)
    TextView tvStudentSubject;
    @Bind(R.id.tv_student_subone_time)
    TextView tvStudentSuboneTime;
    @Bind(R.id.tv_student_subtwo_time)
    TextView tvStudentSubtwoTime;
    @Bind(R.id.tv_student_subthree_time)
    TextView tvStudentSubthreeTime;
    @Bind(R.id.tv_student_subfour_time)
    TextView tvStudentSubfourTime;
    @Bind(R.id.edit_student_subtwo_time)
    EditText editStudentSubtwoTime;
    @Bind(R.id.edit_student_subthree_time)
    EditText editStudentSubthreeTime;
    @Bind(R.id.iv_upload_img)
    CircleTextImageView ivUploadImg;
    @Bind(R.id.edit_student_prepare_phone)
    EditText editStudentPreparePhone;
    @Bind(R.id.tv_student_signtime)
    TextView tvStudentSigntime;
    @Bind(R.id.tv_student_ps)
    TextView tvStudentPs;
    /**
     * In modes 1 and 2 this is the passed student, used to fill the form and to preselect rows in
     * the dialogs. In mode 0 it is an empty StudentBean. addStudent never writes to it; it builds
     * a bean of its own.
     */
    private StudentBean bean;
    /**
     * 0 adds a new student, 1 edits the passed student, and 2 fills the form from a passed student
     * but saves it as a new one. getIntExtra falls back to 0 when the extra is missing.
     */
    private int intentId;
    /**
     * Set only in mode 1, so the update is sent with the existing student id.
     */
    private String initUUid;
    private String carMode;
    private int subject;
    private String signTime;
    private String subjectOneTime;
    private String subjectTwoTime;
    private String subjectThreeTime;
    private String subjectFourTime;
    private String subjectTwoDuration;
    private String subjectThreeDuration;
    private Dialog chargeDialog;
    private EditText editRequest;
    private EditText editComplete;
    /**
     * Fee owed and fee paid, kept in step with the charge dialog's boxes by their watchers.
     * addStudent reads these fields, not the dialog.
     */
    private int requestValue;
    private int completeValue;
    private TextView tvResult;
    private int resultValue;
    private ListAdapter listAdapter;
    private String phone;
    private String SparePhone;
    private static final int PHOTO_GRAPH = 1001;// 拍照
    private static final int PHOTO_ZOOM = 1002; // 缩放
    private static final int PHOTO_RESOULT = 1003;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private String imgUrl;
    private String remark;
    private boolean isMessageShow = false;
    /**
     * Tells the shared clickListener which dialog's confirm was pressed: 1 for charge, 2 for the
     * stage list, 3 for the car list. It stays -1 until one of them opens.
     */
    private int dialogMode = -1;
    Calendar currentCalendar;
    private int ActionType;
    /**
     * Set just before the date picker opens so its single callback knows which field to fill: 1 to
     * 4 for the four exam dates, 5 for the sign-up date.
     */
    private int examTimeMode = -1;
    private final String FORMAT_STR = "yyyy-MM-dd HH:mm";
    private TimeSelector timeSelectorymd;
    private TimeSelector timeSelectorymdhms;
    private Dialog remarkDialog;
    private EditText edit_note_content;
    private TextView tvCancle;
    private TextView tvConfirm;
    /**
     * Redraws the balance in the charge dialog when the paid-amount watcher posts message 1.
     */
    Handler chargrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // Example: owed 5000 and paid 3000 shows 2000, and paid 5000 shows 0. Paid 6000
                // gives -1000, so a toast appears and the result reads "--". requestValue and
                // completeValue are left as entered either way.
                resultValue = requestValue - completeValue;
                if (resultValue > 0 || resultValue == 0) {//如果应缴>=已经缴纳，则显示应缴-已缴
                    tvResult.setText(String.valueOf(requestValue - completeValue));
                } else {
                    ToastUtil.show(AddStudentBySelfActivity.this, "请输入正确的值");
                    tvResult.setText("--");
                }

            }
        }
    };
    AddStudentSelfPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_by_self);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        // This is null when no "student" extra is sent. Modes 1 and 2 read it in initData, so they
        // need it present.
        bean = (StudentBean) getIntent().getSerializableExtra("student");
        intentId = getIntent().getIntExtra("intentID", 0);
        // initView runs after intentId is read because initTitlBar picks the title from it. It
        // runs before initData so the bean's own apply time can replace the default sign-up date
        // that initView sets.
        initView();
        if (intentId == 0) {
            bean = new StudentBean();
        } else if (intentId == 1) {
            initUUid = bean.getStudentId();
            initData();
        } else if (intentId == 2) {
            initData();
        }
        // The presenter is created last. It is first used only when the user saves or a picked
        // photo is uploaded.
        presenter = new AddStudentSelfPresenterImp(this);
    }



    private void initView() {
        initTitlBar();
        // A single picker serves all five date fields. time is the value that gets stored, and
        // showTime is the text placed in the label. Dates can be picked only from 2014-01-01 to
        // 2099-12-31.
        timeSelectorymd = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time, String showTime) {
                switch (examTimeMode) {
                    case 1:
                        subjectOneTime = time;
                        tvStudentSuboneTime.setText(showTime);
                        break;
                    case 2:
                        subjectTwoTime = time;
                        tvStudentSubtwoTime.setText(showTime);
                        break;
                    case 3:
                        subjectThreeTime = time;
                        tvStudentSubthreeTime.setText(showTime);
                        break;
                    case 4:
                        subjectFourTime = time;
                        tvStudentSubfourTime.setText(showTime);
                        break;
                    case 5:
                        signTime = time;
                        tvStudentSigntime.setText(showTime);
                        break;
                }
            }
        }, "2014-01-01 00:00", "2099-12-31 00:00");
        timeSelectorymd.setIsLoop(false);
        timeSelectorymd.setMode(TimeSelector.MODE.YMD);
        /*过滤姓名输入，最多10个字符*/
        editStudentName.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // After filtering, cou is reset to the final length, which is what
                // afterTextChanged compares against.
                cou = before + count;
                String editable = editStudentName.getText().toString();
                // Characters that StringUtils.stringFilter rejects are dropped by writing the
                // filtered text back. That write moves the cursor, so the cursor is then placed at
                // the end.
                String filtered = StringUtils.stringFilter(editable);
                if (!editable.equals(filtered)) {

                    editStudentName.setText(filtered);

                }
                editStudentName.setSelection(editStudentName.length());
                cou = editStudentName.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the first 10 characters. Typing an 11th gives cou 11 with the cursor at
                // 11, so delete(10, 11) removes it. Pasting up to 15 characters deletes from 10 to
                // 15.
                if (cou > 10) {
                    selectionEnd = editStudentName.getSelectionEnd();
                    s.delete(10, selectionEnd);

                }
            }
        });
        // Both phone boxes get PhoneTextWatcherUtil. addStudent later strips "-" and spaces from
        // the main phone before checking it.
        editStudentPhone.addTextChangedListener(new PhoneTextWatcherUtil(this, editStudentPhone));
        editStudentPreparePhone.addTextChangedListener(new PhoneTextWatcherUtil(this, editStudentPreparePhone));
        // The sign-up date defaults to today in every mode. initData replaces it when the bean
        // carries an apply time.
        signTime = DateUtil.currDay();
        tvStudentSigntime.setText(DateUtil.dateToStr(signTime.toString()));

    }


    private void initTitlBar() {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        if (intentId == 1) {
            titleBar.setTitle("修改学员信息");
        } else {
            titleBar.setTitle("手动添加学员");
        }
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddStudentBySelfActivity.this.finish();
            }
        });
        // Saving goes through this right-hand action, which runs addStudent.
        TextView rightTextView = (TextView) titleBar.addAction(new TitleBar.TextAction("保存") {

            @Override
            public void performAction(View view) {
                addStudent();
            }

        });
        rightTextView.setTextColor(getResources().getColorStateList(R.color.bottom_text_checked));
    }

    private void initData() {
        ActionType = bean.getActionType();
        // With an avatar URL, the initial letter is cleared and the image is loaded. Otherwise the
        // first character of the name is drawn in the circle, which needs a non-empty name.
        if (!TextUtil.isEmpty(bean.getAvatar())) {
            imgUrl = bean.getAvatar();
            ivUploadImg.setText("");
            ImageLoadUtils.getInstance().displayImage(AddStudentBySelfActivity.this, bean.getAvatar(), ivUploadImg);
        } else {
            //若头像为空则显示姓名首字
            ivUploadImg.setText(bean.getStudentName().substring(0, 1));
        }
        if (!TextUtil.isEmpty(bean.getStudentName())) {
            editStudentName.setText(bean.getStudentName().toString());
        }
        if (!TextUtil.isEmpty(bean.getPhone())) {
            editStudentPhone.setText(bean.getPhone().toString());
        }
        // Seeding requestValue and completeValue here lets a save made without opening the charge
        // dialog keep the stored fees. The label is filled only when both are above 0; for
        // example, 5000 owed and 3000 paid shows 5000(已收3000).
        requestValue = bean.getRecePrice();
        completeValue = bean.getPaidPrice();
        if (requestValue > 0 && completeValue > 0) {
            tvStudentCharge.setText(String.valueOf(requestValue) + "(已收" + completeValue + ")");
        }
        if (!TextUtil.isEmpty(bean.getApplyTime())) {
            signTime = bean.getApplyTime();
            tvStudentSigntime.setText(DateUtil.dateToStr(bean.getApplyTime().toString()));
        } else {
            // The label shows today, matching the signTime already set in initView.
            tvStudentSigntime.setText(DateUtil.dateToStr((DateUtil.currDay().toString())));
        }
        if (!TextUtil.isEmpty(bean.getCar())) {
            carMode = bean.getCar();
            tvStudentCar.setText(bean.getCar());
        }
        // Stage 0 means none chosen, so subject stays 0 and addStudent will ask for one.
        if (bean.getStage() != 0) {
            subject = bean.getStage();
            tvStudentSubject.setText(Constant.getSubject(bean.getStage()));
        }
        if (!TextUtil.isEmpty(bean.getSparePhone())) {
            editStudentPreparePhone.setText(bean.getSparePhone());
        }
        if (!TextUtil.isEmpty(bean.getSubject1ExamTime())) {
            subjectOneTime = bean.getSubject1ExamTime();
            // "1900-01-01 00:00:00" is treated as no date: the field is blanked and the label left
            // empty. addStudent then omits that exam time. The same check repeats for exams two to
            // four.
            if (!subjectOneTime.equals("1900-01-01 00:00:00")) {
                tvStudentSuboneTime.setText(DateUtil.dateToStr(bean.getSubject1ExamTime()));
            } else {
                subjectOneTime = "";
            }
        }
        if (!TextUtil.isEmpty(bean.getSubject2ExamTime())) {
            subjectTwoTime = bean.getSubject2ExamTime();
            if (!subjectTwoTime.equals("1900-01-01 00:00:00")) {
                tvStudentSubtwoTime.setText(DateUtil.dateToStr(bean.getSubject2ExamTime()));
            } else {
                subjectTwoTime = "";
            }
        }
        if (!TextUtil.isEmpty(bean.getSubject3ExamTime())) {
            subjectThreeTime = bean.getSubject3ExamTime();
            if (!subjectThreeTime.equals("1900-01-01 00:00:00")) {
                tvStudentSubthreeTime.setText(DateUtil.dateToStr(bean.getSubject3ExamTime()));
            } else {
                subjectThreeTime = "";
            }
        }
        if (!TextUtil.isEmpty(bean.getSubject4ExamTime())) {
            subjectFourTime = bean.getSubject4ExamTime();
            if (!subjectFourTime.equals("1900-01-01 00:00:00")) {
                tvStudentSubfourTime.setText(DateUtil.dateToStr(bean.getSubject4ExamTime()));
            } else {
                subjectFourTime = "";
            }
        }
        // A duration of 0 is shown as an empty box, so addStudent does not set that duration on
        // the saved bean.
        if (bean.getSubject2LearnDuration() == 0) {
            editStudentSubtwoTime.setText("");
        } else {
            editStudentSubtwoTime.setText(String.valueOf(bean.getSubject2LearnDuration()));
        }

        if (bean.getSubject3LearnDuration() == 0) {
            editStudentSubthreeTime.setText("");
        } else {
            editStudentSubthreeTime.setText(String.valueOf(bean.getSubject3LearnDuration()));
        }
        if (!TextUtil.isEmpty(bean.getRemark())) {
            tvStudentPs.setText(bean.getRemark());
        }

    }

    @OnClick({R.id.iv_upload_img, R.id.tv_student_charge, R.id.tv_student_car, R.id.tv_student_subject,
            R.id.tv_student_signtime, R.id.tv_student_subone_time,
            R.id.tv_student_subtwo_time, R.id.tv_student_subthree_time, R.id.tv_student_subfour_time, R.id.tv_student_ps,
            R.id.tv_more_message})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_img:
                showPhoneDialog();
                break;
            case R.id.tv_student_charge:
                showChargeDialog();
                break;
            case R.id.tv_student_car:
                showCarModeDialog();
                break;
            case R.id.tv_student_subject:
                showCarSubjectDialog();
                break;
            case R.id.tv_student_signtime:
                // Each picker case stores examTimeMode before show, then opens the picker at that
                // field's current value.
                examTimeMode = 5;
                timeSelectorymd.show(true, DateUtil.StringToCalendar(signTime));
                break;
            case R.id.tv_student_subone_time:
                examTimeMode = 1;
                LogUtil.e("time###", subjectOneTime);
                timeSelectorymd.show(true, DateUtil.StringToCalendar(subjectOneTime));
                break;
            case R.id.tv_student_subtwo_time:
                examTimeMode = 2;
                timeSelectorymd.show(true, DateUtil.StringToCalendar(subjectTwoTime));
                break;
            case R.id.tv_student_subthree_time:
                examTimeMode = 3;
                timeSelectorymd.show(true, DateUtil.StringToCalendar(subjectThreeTime));
                break;
            case R.id.tv_student_subfour_time:
                examTimeMode = 4;
                timeSelectorymd.show(true, DateUtil.StringToCalendar(subjectFourTime));
                break;
            case R.id.tv_student_ps:
                showPublishRemarkDialog();
                break;
            case R.id.tv_more_message:
                // Toggles the optional panel and swaps the button text. isMessageShow flips
                // afterwards, so it then records the new state.
                if (isMessageShow) {
                    llMoreMessage.setVisibility(View.GONE);
                    tvMoreMessage.setText(R.string.txt_student_add_more_message);
                } else {
                    llMoreMessage.setVisibility(View.VISIBLE);
                    tvMoreMessage.setText(R.string.txt_student_hide_more_message);
                }
                isMessageShow = !isMessageShow;

                break;
        }
        // Runs for every tapped id, closing any keyboard the name or phone box left open before a
        // dialog or picker appears.
        InputMethodUtils.hideSoftInput(view);
    }

    @Bind(R.id.ll_more_message)
    LinearLayout llMoreMessage;
    @Bind(R.id.tv_more_message)
    TextView tvMoreMessage;

    private void showPhoneDialog() {
        // holder is the shared field that the list dialogs also reuse. This dialog stays local, so
        // onKeyDown cannot reach it. Its camera and album buttons go to clickListener.
        holder = new ViewHolder(R.layout.dialog_select_image_layout);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(clickListener)
                .create();
        dialog.show();
    }

    private void showChargeDialog() {
        // A new view and Dialog are built on each open, so editRequest, editComplete and tvResult
        // always point at the latest one.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_student_charge, null);
        initChargeDialogView(view);
        chargeDialog = DialogUtils.getCommentDialog(this, view);
        chargeDialog.show();
    }

    private void initChargeDialogView(View view) {
        dialogMode = 1;
        editRequest = (EditText) view.findViewById(R.id.edit_request_pay);
        editComplete = (EditText) view.findViewById(R.id.edit_complete_pay);
        // The boxes are pre-filled from the bean before the watchers are attached. Pre-filling
        // therefore neither changes requestValue nor posts a recompute.
        if (bean.getRecePrice() > 0) {
            editRequest.setText(String.valueOf(bean.getRecePrice()));
        }
        if (bean.getPaidPrice() > 0) {
            editComplete.setText(String.valueOf(bean.getPaidPrice()));
        }

        tvResult = (TextView) view.findViewById(R.id.tv_result_charge);
        TextView tv_close = (TextView) view.findViewById(R.id.iv_close);
        TextView tv_confirm = (TextView) view.findViewById(R.id.comfirm_button);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeDialog.dismiss();
            }
        });
        // Confirm refuses while the owed fee is 0 or empty. Otherwise it closes the dialog and
        // writes a label such as 5000(已收3000) to the form.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestValue == 0) {
                    ToastUtil.show(AddStudentBySelfActivity.this, "请输入学费");
                } else {
                    chargeDialog.dismiss();
                    tvStudentCharge.setText(requestValue + "(已收" + completeValue + ")");
                }
            }
        });

        editRequest.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty box counts as 0, so clearing the field asks for the fee again.
                if (!TextUtil.isEmpty(s.toString())) {
                    requestValue = Integer.parseInt(s.toString());
                } else {
                    requestValue = 0;
                }
            }
        });
        editComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A paid amount is accepted only after an owed amount has been typed. Otherwise a
                // toast appears and completeValue keeps its previous value.
                if (TextUtil.isEmpty(editRequest.getText().toString())) {
                    ToastUtil.show(AddStudentBySelfActivity.this, "请先输入应缴费用");
                } else {
                    if (!TextUtil.isEmpty(s.toString())) {
                        completeValue = Integer.parseInt(s.toString());
                        // Both branches post message 1, so the balance is redrawn for a typed
                        // amount and for a cleared box, which counts as 0.
                        chargrHandler.sendEmptyMessage(1);
                        LogUtil.e("edit2", s);
                    } else {
                        completeValue = 0;
                        chargrHandler.sendEmptyMessage(1);
                    }
                }

            }
        });
    }

    private void showCarSubjectDialog() {
        dialogMode = 2;
        // List order maps to stage: indexes 0 to 4 are stages 1 to 5. So a stored stage of 3
        // preselects index 2, and a stage of 0 preselects the first row.
        List<String> list = new ArrayList<>();
        list.add("科一");
        list.add("科二");
        list.add("科三");
        list.add("科四");
        list.add("毕业");
        if (bean.getStage() > 0) {
            listAdapter = new ListAdapter(this, list, bean.getStage() - 1);
        } else {
            listAdapter = new ListAdapter(this, list, 0);
        }
        holder = new ListHolder();
        dialog = DialogPlus.newDialog(this)
                .setAdapter(listAdapter)
                .setContentHolder(holder)
                .setHeader(R.layout.dialog_student_stage_title)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(clickListener)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Tapping a row only moves the highlight. subject changes only when
                        // confirm reaches clickListener with dialogMode 2.
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();
                    }
                })
                .create();
        dialog.show();

    }


    /**
     * Holds the last list dialog, so onKeyDown can close it with Back.
     */
    DialogPlus dialog;
    /**
     * Shared by the photo sheet and both list dialogs. The camera and album cases start picking
     * via MediaManager, then fall through to the final dismiss.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.action_sheet_photo_camera_bt://相机
                    MediaManager.getPhotoFromCamera(AddStudentBySelfActivity.this);
                    break;
                case R.id.action_sheet_photo_album_bt://相册
                    MediaManager.getPhotoFromAlbum(AddStudentBySelfActivity.this);
                    break;
                case R.id.iv_close:
                    dialog.dismiss();
                    break;
                case R.id.comfirm_button:
                    // Confirm converts the adapter's selected row according to dialogMode. In mode
                    // 2, Constant.getStage maps the row text to a stage number. In mode 3 the text
                    // itself, for example "B2", becomes carMode.
                    switch (dialogMode) {
                        case 1:
                            tvStudentCharge.setText(requestValue + "(已收" + completeValue + ")");
                            dialog.dismiss();
                            return;
                        case 2:
                            subject = Constant.getStage(listAdapter.getList().get(listAdapter.selected));
                            tvStudentSubject.setText(listAdapter.getList().get(listAdapter.selected));
                            dialog.dismiss();
                            return;
                        case 3:
                            carMode = listAdapter.getList().get(listAdapter.selected);
                            tvStudentCar.setText(carMode);
                            dialog.dismiss();
                            return;
                        default:
                            dialog.dismiss();
                            return;


                    }

            }
            dialog.dismiss();
        }
    };
    Holder holder;

    private void showCarModeDialog() {
        dialogMode = 3;
        List<String> list = new ArrayList<>();
        list.add("C1");
        list.add("C2");
        list.add("B1");
        list.add("B2");
        list.add("A1");
        list.add("A2");
        if (!TextUtil.isEmpty(bean.getCar())) {
            // Constant.getCarMode turns the stored car text into the row index to preselect. An
            // empty car starts at the first row, C1.
            listAdapter = new ListAdapter(this, list, Constant.getCarMode(bean.getCar()));
        } else {
            listAdapter = new ListAdapter(this, list, 0);
        }

        holder = new ListHolder();
        // The header is inflated separately here so its title can be set to the car-type text. The
        // stage dialog passes the layout id and leaves its title as is.
        View headview = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title, null);
        TextView tvTitle = (TextView) headview.findViewById(R.id.tv_title);
        tvTitle.setText("学习车型");
        dialog = DialogPlus.newDialog(this)
                .setAdapter(listAdapter)
                .setContentHolder(holder)
                .setHeader(headview)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(clickListener)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();
                    }
                })
                .create();

        dialog.show();

    }


    private void showPublishRemarkDialog() {
        LayoutInflater.from(this).inflate(R.layout.bottom_edit_layout, null);
        View remarkView = LayoutInflater.from(this).inflate(R.layout.bottom_edit_layout, null);
        inirRemarkDialog(remarkView);
        remarkDialog = DialogUtils.getCommentDialog(this, remarkView);
        remarkDialog.show();
    }

    private void inirRemarkDialog(View view) {
        edit_note_content = (EditText) view.findViewById(R.id.edit_content);
        edit_note_content.setHint("请输入备注");
        edit_note_content.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                cou = before + count;
                edit_note_content.getText().toString();
                edit_note_content.setSelection(edit_note_content.length());
                cou = edit_note_content.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remark is capped at 64 characters, trimmed the same way as the name box. A
                // 65th character is deleted from index 64 up to the cursor.
                if (cou > 64) {
                    selectionEnd = edit_note_content.getSelectionEnd();
                    s.delete(64, selectionEnd);

                }
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.publish_title);
        tvTitle.setText("添加备注");
        // Pre-fill prefers text confirmed earlier on this screen, then the bean's stored remark.
        if (!TextUtil.isEmpty(remark)) {

            edit_note_content.setText(remark);
        } else if (!TextUtil.isEmpty(bean.getRemark())) {
            edit_note_content.setText(bean.getRemark());
        }
        tvCancle = (TextView) view.findViewById(R.id.tv_edit_cancle);
        tvConfirm = (TextView) view.findViewById(R.id.tv_edit_confirm);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.hideSoftInput(v);
                remarkDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the text to remark and to the label. addStudent reads the label,
                // so the label's text is what gets saved. Cancel leaves both unchanged.
                remark = edit_note_content.getText().toString();
                tvStudentPs.setText(remark);
                InputMethodUtils.hideSoftInput(v);
                remarkDialog.dismiss();

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择照片的回调
        MediaManager.onActivityResult(AddStudentBySelfActivity.this, handler, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String studentName;

    /*添加或修改学员*/
    public void addStudent() {
        // A new local bean shadows the field, so the save carries only what the form holds plus
        // the values set below. Checks run in the order name, phone, fee, car, stage, and the
        // first failure shows a toast and returns.
        StudentBean bean = new StudentBean();
        studentName = editStudentName.getText().toString();
        //判断姓名是否为空
        if (TextUtil.isEmpty(studentName)) {
            ToastUtil.show(this, "请输入学员姓名");
            return;
        } else {
            bean.setStudentName(studentName);
        }
        //手机号码
        phone = editStudentPhone.getText().toString();
        if (TextUtil.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        } else {
            //校验手机
            String callPhone = phone.replaceAll("-", "").replaceAll(" ", "");
            if (!StringUtils.isMobileNO(callPhone)) {
                ToastUtil.show(this, "请输入正确的手机号码或电话号码");
                return;
            } else {
                bean.setPhone(callPhone);
            }
        }
        // requestValue 0 covers both an empty box and a fee never entered. completeValue may be 0.
        if (requestValue == 0) {
            ToastUtil.show(this, "请输入学车费用");
            return;
        } else {
            bean.setRecePrice(requestValue);
            bean.setPaidPrice(completeValue);
        }
        if (TextUtil.isEmpty(carMode)) {
            ToastUtil.show(this, "请选择车型");
            return;
        } else {
            bean.setCar(carMode);
        }
        if (subject == 0) {
            ToastUtil.show(this, "请选择科目");
            return;
        } else {
            bean.setStage(subject);
        }
        if (TextUtil.isEmpty(signTime)) {
            bean.setApplyTime("");
        } else {
            bean.setApplyTime(signTime);
        }
        SparePhone = editStudentPreparePhone.getText().toString();
        if (!TextUtil.isEmpty(SparePhone)) {
            bean.setSparePhone(SparePhone);
        }
        // An exam time is sent only when its label shows a date and its stored value is non-empty.
        // Times blanked in initData are therefore dropped.
        String oneTime = tvStudentSuboneTime.getText().toString();
        if (!TextUtil.isEmpty(oneTime) && !TextUtil.isEmpty(subjectOneTime)) {
            bean.setSubject1ExamTime(subjectOneTime);
        }
        String twoTime = tvStudentSubtwoTime.getText().toString();
        if (!TextUtil.isEmpty(twoTime) && !TextUtil.isEmpty(subjectTwoTime)) {
            bean.setSubject2ExamTime(subjectTwoTime);
        }
        String threeTime = tvStudentSubthreeTime.getText().toString();
        if (!TextUtil.isEmpty(threeTime) && !TextUtil.isEmpty(subjectThreeTime)) {
            bean.setSubject3ExamTime(subjectThreeTime);
        }
        String fourTime = tvStudentSubfourTime.getText().toString();
        if (!TextUtil.isEmpty(fourTime) && !TextUtil.isEmpty(subjectFourTime)) {
            bean.setSubject4ExamTime(subjectFourTime);
        }

        subjectTwoDuration = editStudentSubtwoTime.getText().toString();
        if (!TextUtil.isEmpty(subjectTwoDuration)) {
            // Non-empty duration boxes are read with Integer.parseInt.
            bean.setSubject2LearnDuration(Integer.parseInt(subjectTwoDuration));
        }
        subjectThreeDuration = editStudentSubthreeTime.getText().toString();
        if (!TextUtil.isEmpty(subjectThreeDuration)) {
            bean.setSubject3LearnDuration(Integer.parseInt(subjectThreeDuration));
        }

        if (!TextUtil.isEmpty(imgUrl)) {
            bean.setAvatar(imgUrl);
        }
        // The label holds either the bean's remark from initData or the text confirmed in the
        // remark dialog.
        remark = tvStudentPs.getText().toString();
        if (!TextUtil.isEmpty(remark)) {
            bean.setRemark(remark);
        }
        bean.setTeacherId(BaseApplication.getInstance().getUserinfo().getTeacherId());
        // Source is 3 for mode 0 and 4 for mode 2. An edit leaves it unset.
        if (intentId == 0) {
            bean.setSource(3);
        } else if (intentId == 2) {
            bean.setSource(4);
        }
        bean.setIsAgree(1);
        bean.setTopTime(DateUtil.currDay());

        if (intentId == 0 || intentId == 2) {
            // New and copied students are checked against the local store by the stripped phone. A
            // phone already present is refused, and the phone box is focused with the keyboard
            // open.
            if (LitePalUtils.getSingleton().isStudentExist(bean.getPhone())) {
                ToastUtil.show(this, "学员已存在");
                editStudentPhone.requestFocus();
                InputMethodUtils.showInputMethod(this);
            } else {
                /*生成学员唯一id*/
                String uuid = UUID.randomUUID().toString();
                Random random = new Random();
                //随机背景色
                int colorBody = Color.rgb(random.nextInt(255), random.nextInt(255), random
                        .nextInt(255));
                bean.setBackgroundColor(colorBody);
                bean.setActionType(1);
                bean.setStudentId(uuid);
                bean.setIsAgree(1);
                /*0 手动添加*/
                presenter.addStudent(this, 0, bean);
            }
        } else if (intentId == 1) {
            bean.setStudentId(initUUid);
            // The edit keeps initUUid and passes 1, which returns in showSuccess to select the
            // update path. The add above passes 0, which selects insert.
            presenter.updateStudent(this, 1, bean);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showSuccess(int mode, StudentBean bean, int isSycn) {
        hideProgress();
        // mode is the value given to the presenter: 0 from an add, 1 from an update. isSycn is
        // stored on the bean before it is written locally. The bean here is the presenter's
        // parameter, not the field.
        if (mode == 0) {
            bean.setIsSync(isSycn);
            bean.save();
            ToastUtil.show(this, "添加成功");
        } else if (mode == 1) {
            bean.setIsSync(isSycn);
            LitePalUtils.getSingleton().updateStudentBean(bean, isSycn);
            ToastUtil.show(this, "修改成功");
        }
        finish();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void showErrorTip(int mode) {
        // The message follows intentId, not mode, so mode 2 shows no toast. The loading dialog
        // closes in every case.
        if (intentId == 0) {
            ToastUtil.show(this, "添加失败");
        } else if (intentId == 1) {
            ToastUtil.show(this, "修改失败");
        }
        loadingDialog.dismiss();
    }

    @Override
    public void setImageUrl(ImageUrl url) {
        // Stores the uploaded image's URL in imgUrl, which addStudent sends as the avatar, then
        // shows the image again from that URL.
        imgUrl = url.getImageUrl();
        ImageLoadUtils.getInstance().displayImage(this, imgUrl, ivUploadImg);
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        // Upload progress is only logged.
        LogUtil.e("upload", bytesRead + "   " + contentLength);
    }

    /**
     * 处理选中的照片
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The picture is shown at once from the local file, the initial letter is
                    // cleared, and the upload starts. imgUrl changes only later, in setImageUrl.
                    String urlPath = msg.obj.toString();
                    ImageManager.getInstance().displayImage("file://" + urlPath, ivUploadImg, ImageManager.getUserHeadOptions());
                    ivUploadImg.setText("");
                    /*上传图片*/
                    presenter.uploadAvatar(urlPath);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, on its first press while the stored list dialog is open, only closes that dialog.
        // super is skipped, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

}

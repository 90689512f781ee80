/*
 * Edits a coach's micro business card and submits it as JSON through EditMicroCardPresenterImpl.
 * onCreate asks the presenter for the service-feature list; its reply in setFeatureList builds the
 * tag adapter and then calls initData, which fills the form from the CardResult passed in the
 * intent. City and school pickers return through onActivityResult with request code 101, and
 * camera or album images come back through MediaManager and handler, then go to the presenter for
 * upload. The presenter reports back via uploadResponse, showSuccess and showErrorMsg. On save,
 * isEditTextInputOK gates the JSON build, and a successful edit is copied into the cached user
 * info before the screen closes.
 */
package com.cyvaro.coach.market.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.AreaBean;
import com.cyvaro.coach.common.bean.CardFeatureBean;
import com.cyvaro.coach.common.bean.CardLessonBean;
import com.cyvaro.coach.common.bean.CardPicShowBean;
import com.cyvaro.coach.common.bean.CardResult;
import com.cyvaro.coach.common.bean.DrvingSchoolEntity;
import com.cyvaro.coach.common.bean.ProvinceEntity;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.common.listener.LessonItemListener;
import com.cyvaro.coach.common.listener.PicShowItemListener;
import com.cyvaro.coach.market.adapter.DelLessonAdapter;
import com.cyvaro.coach.market.adapter.EditCardPicShowAdapter;
import com.cyvaro.coach.market.presenter.EditMicroCardPresenterImpl;
import com.cyvaro.coach.market.view.EditMicroCardView;
import com.cyvaro.coach.my.ui.ModifyUserNameActivity;
import com.cyvaro.coach.student.adapter.ListAdapter;
import com.cyvaro.coach.student.ui.ChangeCityActivity;
import com.cyvaro.coach.student.ui.SearchDrivingSchoolActivity;
import com.cyvaro.coach.utils.DialogUtils;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.MediaManager;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.TextWatcherUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.DeletableEditText;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.ScrollGridView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.dialog.ListHolder;
import com.cyvaro.coach.views.dialog.OnClickListener;
import com.cyvaro.coach.views.dialog.OnItemClickListener;
import com.cyvaro.coach.views.dialog.ViewHolder;
import com.cyvaro.coach.views.flowlayout.FlowLayout;
import com.cyvaro.coach.views.flowlayout.TagAdapter;
import com.cyvaro.coach.views.flowlayout.TagFlowLayout;
import com.cyvaro.coach.views.pickview.LoopView;
import com.cyvaro.coach.views.pickview.OnItemSelectedListener;
import com.cyvaro.coach.views.popupwindow.InputMethodUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 编辑微名片
 */

public class EditMicroCardActivity extends BaseActivity implements EditMicroCardView,
        LessonItemListener, PicShowItemListener, AdapterView.OnItemClickListener {
    /**
     * These fields are filled by the generated view binder during ButterKnife.bind in onCreate, so
     * they are null before that call.
     */
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.civ_coach_head)
    CircleImageView mCivHead;
    @Bind(R.id.rl_edit_user_head)
    RelativeLayout mRlUserHead;
    @Bind(R.id.et_card_name)
    DeletableEditText mEtName; //姓名
    @Bind(R.id.tv_card_mobile)
    TextView mTvMobile; //手机号码
    @Bind(R.id.tv_card_school)
    TextView mTvSchool;
    @Bind(R.id.tv_card_lic_type)
    TextView mTvLicType;
    @Bind(R.id.tv_card_seniority)
    TextView mTvSeniority;
    @Bind(R.id.et_card_signature)
    DeletableEditText mEtSignature;

    @Bind(R.id.fl_features)
    TagFlowLayout mTagFeatures;

    @Bind(R.id.rl_add_lesson)
    RelativeLayout mRlAddLesson;

    @Bind(R.id.lv_my_lesson)
    ListViewForScrollView mLvLesson;
    @Bind(R.id.grid_add_pic_show)
    ScrollGridView mGridPicShow;
    @Bind(R.id.et_card_area)
    TextView mEtArea;
    @Bind(R.id.tv_card_student_area)
    TextView mAddStudentArea;
    /**
     * Starts empty so validation and the lesson dialog have a list to use even without a card;
     * initData replaces it with the card's own lesson list when one exists.
     */
    List<CardLessonBean> mLessonList = new ArrayList<>();
    /**
     * Holds the showcase pictures; initData sets it to the card's list or to a new empty list, and
     * the grid adapter, uploads and deletes all work on this same list.
     */
    List<CardPicShowBean> mShowList;
    List<CardFeatureBean> mFeatureList;
    DelLessonAdapter mLessonAdapter;
    EditCardPicShowAdapter mShowAdapter;
    private TagAdapter<CardFeatureBean> mTagAdapter;
    StringBuffer mFeatureStrBuf;
    CardLessonBean mCardLessonBean;
    CardPicShowBean mCardPicShowBean;
    //图片类型
    private int imgType;
    //上一页面传入的名片信息
    private CardResult mCardResult;
    /**
     * Read once when the activity object is built, from the logged-in user; it is stamped on every
     * lesson and picture created on this screen.
     */
    private int teacherId = BaseApplication.getInstance().getUserinfo().getTeacherId();
    //打开相机
    private static final int PHOTO_GRAPH = 1001;
    private static final int PHOTO_ZOOM = 1002;
    private static final int PHOTO_RESOULT = 1003;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    Holder holder;
    /**
     * 对话框类型
     */
    private int dialogType;
    /**
     * Rebuilt each time the licence-type dialog opens; the shared dialog click listener reads its
     * selected index on confirm.
     */
    private ListAdapter listAdapter;
    private String licType;
    /**
     * Years of teaching sent as Age; it is changed only when the age picker is confirmed.
     */
    private int seniority;
    private String dialogAge;
    private int intDialogAge;
    private String avatar;
    private String teacherName;
    private String mobile;
    private String school;
    private String provinceCity;
    private String area;
    private String signature;
    private String featureStr;
    private ProvinceEntity mCity;
    private DrvingSchoolEntity mJxSchool;
    /**
     * The city the card belongs to, taken from the card and then from the city picker; the school
     * and student-area pickers refuse to open while it is empty.
     */
    private String cityId = null;
    UserBean mUserInfo;
    private String lessonName;
    private String lessonCar;
    private String lessonPrice;
    /**
     * Comma-separated IDs of the chosen student areas, sent as EnrolRegion; areaNamess holds the
     * matching names shown on screen.
     */
    private String areaIdss;
    private String areaNamess;
    private OkHttpClient mClient;
    /**
     * Parallel lists filled by mCallback: index i of areaNames names the area whose ID is at index
     * i of areaIds, and the same index is used in selecteds and by the dialog's which argument.
     */
    private List<String> areaNames = new ArrayList<>();
    private List<String> areaIds = new ArrayList<>();

    /**
     * Handles the student-area request started by getAddStudentArea, turning the returned areas
     * into the multi-choice dialog and always dismissing the loading dialog on either path.
     */
    private retrofit2.Callback<AreaBean> mCallback = new retrofit2.Callback<AreaBean>() {

        @Override
        public void onResponse(Call<AreaBean> call, Response<AreaBean> response) {
            // A response with no body is treated as a failure, so the user gets the error toast
            // and the loading dialog is still closed.
            if (response.body() == null) {
                onFailure(call, new HttpException(response));
                return;
            }
            System.out.println("成功：" + response.body().toString());
            // One checked flag per returned area; it is a new array on every response, so it
            // always has the same length as the names passed to the dialog.
            selecteds = new boolean[response.body().Object.size()];
            String[] ids = null;
            if (!TextUtils.isEmpty(areaIdss)) {
                ids = areaIdss.split(",");
            }
            List<String> list = null;
            if (ids != null) {
                list = Arrays.asList(ids);
            }
            // Pre-checks areas already saved on the card. Example: areaIdss "3,7" and returned IDs
            // 3, 5, 7 give selecteds [true, false, true], with 3 and 7 put in areaIdNames.
            for (int i = 0; i < response.body().Object.size(); i++) {
                areaNames.add(response.body().Object.get(i).Name);
                areaIds.add(response.body().Object.get(i).Id + "");
                if (list != null && list.contains(response.body().Object.get(i).Id + "")) {
                    selecteds[i] = true;
                    areaIdNames.put(areaIds.get(i), areaNames.get(i));
                }
            }
            // The dialog opens only after both lists and the flags are filled, because it reads
            // them directly.
            showMuiDialog();
            loadingDialog.dismiss();
        }

        @Override
        public void onFailure(Call<AreaBean> call, Throwable t) {
            System.out.println("失败：" + t.getMessage());
            Toast.makeText(EditMicroCardActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }
    };
    private boolean[] selecteds;
    /**
     * Maps area ID to name for the currently checked areas; it is what the dialog's confirm button
     * joins into areaIdss and areaNamess.
     */
    private Map<String, String> areaIdNames = new HashMap<>();

    /**
     * The screen needs the feature list before it can show the card, so the form is filled later
     * by setFeatureList rather than here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_micro_card);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(EditMicroCardActivity.this, getResources().getColor(R.color.statu_color), 0);
        if (mEditPresenter == null) {
            mEditPresenter = new EditMicroCardPresenterImpl(this);
        }
        // Its result arrives through setFeatureList, which calls initData, so the card fields
        // appear only once the features are loaded.
        mEditPresenter.subscribeFeatureList();
        mCardResult = (CardResult) getIntent().getSerializableExtra("cardResult");
        // Defaults to 1 when the caller gives no EditType; the value -1 switches the title in
        // initTitleBar.
        mEditType = getIntent().getIntExtra("EditType", 1);

        if (mCardResult != null) {
            LogUtil.e("####", "##CardResult##" + mCardResult.toString());
        } else {
            LogUtil.e("####", "##CardResult##null");
        }

        initTitleBar();
        initView();
        mEtName.setClearIconIsShow(false);
        mEtSignature.setClearIconIsShow(false);

    }

    private void initView() {
        // Keeps the name limited to characters allowed by StringUtils.stringFilter and to at most
        // 10 characters.
        mEtName.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                String text = mEtName.getText().toString();
                String stringFilter = StringUtils.stringFilter(text);
                // Writing the filtered text back triggers this watcher again, which then finds
                // nothing left to filter and stops.
                if (!text.equals(stringFilter)) {
                    mEtName.setText(stringFilter);
                }
                // The cursor is moved to the end so that the later delete from index 10 to the
                // selection end removes the overflow.
                mEtName.setSelection(mEtName.length());
                cou = mEtName.length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing a 12th character leaves the cursor at 12, so delete(10, 12)
                // trims the text back to 10 characters.
                if (cou > 10) {
                    selectionEnd = mEtName.getSelectionEnd();
                    s.delete(10, selectionEnd);
                }
            }
        });
        // The signature is handed to TextWatcherUtil with a limit of 20.
        mEtSignature.addTextChangedListener(new TextWatcherUtil(EditMicroCardActivity.this, mEtSignature, 20));
    }


    private void initTitleBar() {
        // The left button simply closes the screen without saving; the right button validates and
        // submits.
        mTitleBar.setTitle(R.drawable.nav_back, "取消", "编辑微名片", 0, "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is built or sent unless every required field passes;
                        // isEditTextInputOK shows the toast for the first one that fails.
                        boolean editTextInputOK = isEditTextInputOK();
                        try {
                            if (editTextInputOK) {
                                //提交
                                JSONObject object = new JSONObject();
                                object.put("Avatar", avatar);
                                object.put("Name", mEtName.getText().toString().trim() );
                                object.put("InSchool", mTvSchool.getText().toString().trim());
                                object.put("LicType", licType);
                                // Age carries the seniority in years from the age picker or the
                                // card, not the text shown on screen.
                                object.put("Age", seniority);
                                object.put("Signature", mEtSignature.getText().toString().trim());
                                // Server is the comma-separated feature string built by the tag
                                // selection listener, or the card's original value if no tag was
                                // changed.
                                object.put("Server", featureStr);
                                // Lessons and pictures are sent as JSON arrays made from each
                                // bean's toString output.
                                object.put("LessonList", getLessonArray(mLessonList));
                                object.put("ShowList", getShowArray(mShowList));
                                // A null areaIdss leaves EnrolRegion out, because JSONObject.put
                                // with a null value removes the key.
                                object.put("EnrolRegion", areaIdss);
                                // A city picked on this screen wins, together with any school
                                // picked after it. Otherwise the card's original cityId is sent,
                                // with a school picked here or else the card's mSchoolId.
                                if (mCity != null) {
                                    object.put("CityId", mCity.Id);
                                    if (mJxSchool != null) {
                                        object.put("SchoolId", mJxSchool.SchoolId);
                                    }
                                } else if (!TextUtils.isEmpty(cityId)) {
                                    object.put("CityId", cityId);
                                    object.put("SchoolId", mJxSchool != null ? mJxSchool.SchoolId : mSchoolId);
                                }
                                if (TextUtils.isEmpty(mTvSchool.getText())){
                                    object.put("SchoolId",0);
                                }
                                LogUtil.e("####", object.toString());
                                mEditPresenter.subscribeEditCard(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // An EditType of -1 reuses this screen with a different title; the rest of the screen is
        // unchanged.
        if (mEditType == -1) {
            mTitleBar.setTitle("个人信息");
        }
    }

    private int mSchoolId;
    private int mEditType;

    /**
     * Converts each lesson by parsing its toString as a JSON object; an entry that does not parse
     * is skipped and the rest keep their order.
     */
    public JSONArray getLessonArray(List<CardLessonBean> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            CardLessonBean bean = list.get(i);

            try {
                JSONObject object = new JSONObject(bean.toString());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return array;
    }

    /**
     * Same conversion as getLessonArray, applied to the showcase pictures.
     */
    public JSONArray getShowArray(List<CardPicShowBean> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            CardPicShowBean bean = list.get(i);

            try {
                JSONObject object = new JSONObject(bean.toString());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return array;
    }

    /**
     * Copies the card's teacher info into local fields and views and sets up the lesson list and
     * picture grid. It also preselects feature tags, so it needs mFeatureList and mTagAdapter from
     * setFeatureList. The tag listener is attached even when there is no card.
     */
    private void initData() {
        // This client is used by getAddStudentArea, so the student-area request depends on
        // initData having run.
        mClient = new OkHttpClient();
        LogUtil.e("####", "#initData#CardResult##");
        if (mCardResult != null) {
            mUserInfo = mCardResult.getTeacherInfo();
            //头像
            avatar = mUserInfo.getAvatar();
            teacherName = mUserInfo.getTeacherName();
            mobile = mUserInfo.getPhone();
            school = mUserInfo.getInSchool();
            provinceCity = mUserInfo.getProvinceCity();
            licType = mUserInfo.getLicType();
            seniority = mUserInfo.getAge();
            area = mUserInfo.getEnrolArea();
            signature = mUserInfo.getSignature();
            // The saved student-area IDs are kept so mCallback can pre-check them the next time
            // the area dialog opens.
            areaIdss = mUserInfo.getEnrolRegion();
            areaNamess = mUserInfo.getEnrolRegionName();
            featureStr = mUserInfo.getServer();
            cityId = mUserInfo.getCityId();
            mSchoolId = mUserInfo.getSchoolId();
            LogUtil.e("####", "#initData#CardResult##" + mCardResult.toString());
            // A card without pictures gets an empty list, so the grid, uploads and validation all
            // have a list to work on.
            if (mCardResult.getShowList() != null) {
                mShowList = mCardResult.getShowList();
            } else {
                mShowList = new ArrayList<>();
            }
            if (mCardResult.getLessonList() != null) {
                mLessonList = mCardResult.getLessonList();
            }
            ImageManager.getInstance().displayImage(avatar, mCivHead, ImageManager.getUserHeadOptions());

            mEtName.setText(teacherName);
            mTvMobile.setText(mobile);
            mTvSchool.setText(school);
            mAddStudentArea.setText(areaNamess);
            mEtArea.setText(provinceCity);
            mTvLicType.setText(licType);
            mTvSeniority.setText(seniority + "年");
            mEtSignature.setText(signature);

            // Both adapters are given the activity's own lists, so adding to or removing from
            // mLessonList or mShowList here changes what they show once they are notified.
            mLessonAdapter = new DelLessonAdapter(this, mLessonList);
            mShowAdapter = new EditCardPicShowAdapter(this, mShowList);
            mLessonAdapter.setLessonItemListener(this);
            mShowAdapter.setItemDeleteListener(this);
            mLvLesson.setAdapter(mLessonAdapter);
            mGridPicShow.setAdapter(mShowAdapter);
            mGridPicShow.setOnItemClickListener(this);

            //服务特色，从接口返回获取
            List<CardFeatureBean> featureBeanList = mCardResult.getServerList();
            String server = mUserInfo.getServer();
            // The saved feature IDs are compared as strings with each feature's server ID.
            String[] serverStr = server.split(",");
            Set<Integer> selectedTags = new HashSet<>();
            LogUtil.e("featureBeanList", featureBeanList.toString());
            LogUtil.e("serverStr", server);
            // Example: features with server IDs 1, 2, 3 and a saved value "1,3" select tag
            // positions 0 and 2.
            for (int i = 0; i < mFeatureList.size(); i++) {
                for (int j = 0; j < serverStr.length; j++) {

                    if (String.valueOf(mFeatureList.get(i).getServerId()).equals(serverStr[j])) {
                        selectedTags.add(i);
                    }
                }
            }
            // Positions are indexes into mFeatureList, the list the tag adapter was built with.
            mTagAdapter.setSelectedList(selectedTags);

        }

        // Each change rebuilds featureStr from the full set of selected positions, replacing any
        // earlier value, including the one loaded from the card.
        mTagFeatures.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                mFeatureStrBuf = new StringBuffer();
                for (Integer position : selectPosSet) {

                    // A position p is written as p + 1, so positions {0, 2} become "1,3,", and the
                    // trailing comma is cut below; an empty selection leaves featureStr empty,
                    // which validation refuses.
                    mFeatureStrBuf.append((position + 1) + ",");
                }
                //截取字符串最后一个","去掉
                if (mFeatureStrBuf.toString().length() >= 1) {
                    featureStr = mFeatureStrBuf.toString().substring(0, mFeatureStrBuf.toString().length() - 1);
                } else {
                    featureStr = mFeatureStrBuf.toString();
                }

                LogUtil.e("####", "####" + featureStr);
            }
        });
    }

    /**
     * Handles all clickable rows bound by the view binder and hides the soft keyboard after any
     * click that does not return early.
     */
    @OnClick({R.id.rl_edit_user_head, R.id.rl_micro_jx_school, R.id.tv_card_lic_type,
            R.id.tv_card_seniority, R.id.rl_add_student_area, R.id.rl_add_lesson, R.id.rl_micro_card_area})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_micro_card_area:
                //进入到修改所在地区界面
                showAreaActivity();
                break;
            case R.id.rl_micro_jx_school:
                // The school search is filtered by city, so it is blocked with a toast until a
                // city is known.
                if (TextUtils.isEmpty(cityId)) {
                    Toast.makeText(this, "请先选择所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDrvingSchoolActivity();
                break;
            case R.id.rl_edit_user_head:
                // imgType tells the upload step where the picked image goes: 1 is the avatar, 2 is
                // a showcase picture.
                imgType = 1;
                showSelectImgDialog();
                break;
            case R.id.tv_card_lic_type:
                showSelectLicTypeDialog();
                break;
            case R.id.tv_card_seniority:
                showSelectAgeDialog();
                break;
            case R.id.rl_add_student_area:
                if (TextUtils.isEmpty(cityId)) {
                    Toast.makeText(this, "请先选择所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The area callback appends, so stale entries from an earlier fetch are cleared
                // first; the checked map is filled again from areaIdss.
                areaNames.clear();
                areaIds.clear();
                areaIdNames.clear();
                getAddStudentArea();
                break;
            case R.id.rl_add_lesson:
                showAddLessonDialog();
                break;
            default:
                break;
        }
        // Runs after the chosen action, so the keyboard closes once a dialog or picker has been
        // opened; the early returns above skip it.
        InputMethodUtils.hideSoftInput(v);

    }

    private void gotoModifyName() {
        Intent intent = new Intent(this, ModifyUserNameActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the loading dialog and requests the student areas of the current cityId on a Retrofit
     * instance built with mClient; mCallback handles the reply and closes the dialog.
     */
    private void getAddStudentArea() {
        // 创建Retrofit对象
        loadingDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(RetrofitManager.serverUrl("http://coach-api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // 创建 网络请求接口 的实例
        ApiManagerService service = retrofit.create(ApiManagerService.class);
        //获取到请求的call
        Call<AreaBean> areaCall = service.getAddStudentAreaByCityId(cityId);
        // The call runs asynchronously, so the dialog is opened from the callback rather than
        // here.
        areaCall.enqueue(mCallback);
    }

    /**
     * Shows the areas from areaNames with their checked state from selecteds, and updates
     * areaIdNames as items are ticked or unticked.
     */
    public void showMuiDialog() {
        new AlertDialog.Builder(this)
                .setTitle("请选择招生区域")
                .setMultiChoiceItems(areaNames.toArray(new String[areaNames.size()]), selecteds,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            // which is the item index, so it picks the matching entry from the
                            // parallel areaIds and areaNames lists.
                            public void onClick(DialogInterface dialog,
                                                int which, boolean isChecked) {
                                //点击某个区域
                                if (isChecked) {
                                    areaIdNames.put(areaIds.get(which), areaNames.get(which));
                                } else {
                                    areaIdNames.remove(areaIds.get(which));
                                }
                            }
                        })
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    // The button that saves the choice is set as the negative button; it joins the
                    // checked entries into comma-separated names and IDs, in the map's iteration
                    // order.
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder nameBuilder = new StringBuilder();
                        StringBuilder idBuilder = new StringBuilder();
                        for (Map.Entry<String, String> entry : areaIdNames.entrySet()) {
                            nameBuilder.append(entry.getValue() + ",");
                            idBuilder.append(entry.getKey() + ",");
                        }
                        // One checked area gives at least "x," (length 2), so the trailing comma
                        // is removed; with none checked both strings become null.
                        if (nameBuilder.length() > 1) {
                            areaNamess = nameBuilder.deleteCharAt(nameBuilder.length() - 1).toString();
                            areaIdss = idBuilder.deleteCharAt(idBuilder.length() - 1).toString();
                        } else {
                            areaIdss = null;
                            areaNamess = null;
                        }

                        // Only the display and the two strings change here; the choice is sent to
                        // the server on the next save.
                        mAddStudentArea.setText(areaNamess);

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * A position at or past the end of mShowList is treated as the add-picture cell and opens the
     * image picker for a showcase picture; other positions only show a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= mShowList.size()) {
            //点击添加场地图片
            imgType = 2;
            showSelectImgDialog();
        } else {
            ToastUtil.show(this, "展示车辆场地图片");
        }

    }

    /**
     * City and school pickers share request code 101 and are told apart by result code in
     * onActivityResult.
     */
    private void showAreaActivity() {
        Intent intent = new Intent(this, ChangeCityActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * The current cityId is passed so the school search can be limited to that city.
     */
    private void showDrvingSchoolActivity() {
        Intent intent = new Intent(this, SearchDrivingSchoolActivity.class);
        intent.putExtra("CityId", cityId);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Removes a lesson by its list position and refreshes the list; the change is sent to the
     * server only on save.
     */
    @Override
    public void onClickDelete(int position) {
        if (mLessonList != null) {
            mLessonList.remove(position);
            mLessonAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Called by the presenter with the feature list; a null list leaves the tags empty and
     * initData is never run.
     */
    @Override
    public void setFeatureList(List<CardFeatureBean> list) {
        mFeatureList = list;
        LogUtil.e("####", String.valueOf(list));
        if (mFeatureList != null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            mTagAdapter = new TagAdapter<CardFeatureBean>(mFeatureList) {
                @Override
                public View getView(FlowLayout parent, int position, CardFeatureBean feature) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_feature_tag,
                            mTagFeatures, false);
                    tv.setText(feature.getName());
                    return tv;
                }
            };
            mTagFeatures.setAdapter(mTagAdapter);
            // initData is called only after mTagAdapter exists, because it sets the preselected
            // tags on it.
            initData();
        }

    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    /**
     * 2表示编辑信息成功；3表示删除班型成功
     *
     * @param type
     */
    @Override
    public void showSuccess(int type) {
        // Type 2 is a successful card edit and closes the screen; type 3 only shows a toast.
        switch (type) {
            case 2:
                //编辑信息成功
                ToastUtil.show(this, "编辑成功");
                // The saved values are written into the cached user info so other screens see them
                // without reloading.
                UserBean userBean = BaseApplication.getInstance().getUserinfo();
                userBean.setAvatar(avatar);
                userBean.setTeacherName(mEtName.getText().toString().trim() );
                userBean.setInSchool(mTvSchool.getText().toString().trim());
                userBean.setLicType(licType);
                userBean.setAge(seniority);
                // City and school are updated only if they were picked on this screen; otherwise
                // the cached values stay as they were.
                if (mCity != null) {
                    userBean.setCityId(mCity.Id + "");
                }
                if (mJxSchool != null) {
                    userBean.setSchoolId(mJxSchool.SchoolId);
                }
                userBean.setSignature(mEtSignature.getText().toString().trim());
                userBean.setServer(featureStr);

                BaseApplication.getInstance().saveUserinfo(userBean);
                finish();
                break;
            case 3:
                ToastUtil.show(this, "删除班型成功");
                break;
            default:
                break;
        }

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
        loadingDialog.dismiss();
    }

    /**
     * 图片上传成功的回调
     *
     * @param imgType 图片类型：1表示用户头像；2表示展示图片
     */
    @Override
    public void uploadResponse(int imgType, String imgUrl) {
        // Type 1 replaces the avatar URL sent on save; type 2 appends a new picture to the
        // showcase list.
        switch (imgType) {
            case 1:
                //上传头像图片上传的成功回调
                avatar = imgUrl;
                ImageManager.getInstance().displayImage(imgUrl, mCivHead, ImageManager.getUserHeadOptions());
                LogUtil.e("####", "##上传头像的返回地址##" + imgUrl);
                break;
            case 2:
                //上传展示图片上传的成功回调
                mCardPicShowBean = new CardPicShowBean();
                mCardPicShowBean.setTeacherId(teacherId);
                mCardPicShowBean.setImg(imgUrl);
                mShowList.add(mCardPicShowBean);
                mShowAdapter.setList(mShowList);
                LogUtil.e("####", "##上传车辆场地的返回地址##" + imgUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the picture at the given position and refreshes the grid; the server sees the change
     * only on save.
     */
    @Override
    public void onDeletePic(int position) {
        if (mShowList != null) {
            mShowList.remove(position);
            mShowAdapter.setList(mShowList);

        }
        ToastUtil.show(this, "删除图片");
    }

    /**
     * Kept in a field so the lesson dialog's own buttons can dismiss it.
     */
    private Dialog lessonDialog;


    EditMicroCardPresenterImpl mEditPresenter;
    private TextView tvCancle;
    private TextView tvConfirm;
    private DeletableEditText mEtLessonName;
    private DeletableEditText mEtLessonCar;
    private DeletableEditText mEtLessonPrice;

    /**
     * 显示选择图片对话框
     */
    private void showSelectImgDialog() {
        // The picker dialog's camera and album buttons are handled in dialogClickListener; the
        // resulting image returns through onActivityResult and handler.
        holder = new ViewHolder(R.layout.dialog_select_image_layout);
        DialogPlus dialog = DialogPlus.newDialog(this).setContentHolder(holder)
                .setCancelable(true).setGravity(Gravity.BOTTOM).setOnClickListener(dialogClickListener)
                .create();
        dialog.show();

    }

    /**
     * 显示车型选择对话框
     */
    private void showSelectLicTypeDialog() {
        // dialogType 1 makes the shared confirm button read the licence type from listAdapter.
        dialogType = 1;
        List<String> list = new ArrayList<>();
        list.add("C1");
        list.add("C2");
        list.add("B1");
        list.add("B2");
        list.add("A1");
        list.add("A2");
        listAdapter = new ListAdapter(this, list, 0);
        holder = new ListHolder();
        View headview = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title, null);
        TextView textView = ((TextView) headview.findViewById(R.id.tv_title));
        textView.setText("车型");
        DialogPlus dialog = DialogPlus.newDialog(this).setAdapter(listAdapter)
                .setContentHolder(holder)
                .setHeader(headview)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(dialogClickListener)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Tapping a row only marks it as selected; licType changes when the
                        // confirm button is pressed.
                        listAdapter.setSelected(position);
                        listAdapter.notifyDataSetChanged();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 显示教龄选择对话框
     */
    private void showSelectAgeDialog() {
        // dialogType 2 makes the shared confirm button take the seniority from intDialogAge.
        dialogType = 2;
        View ageHeadView = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title, null);
        TextView titleText = ((TextView) ageHeadView.findViewById(R.id.tv_title));
        titleText.setText("教龄");
        View agContentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_content, null);
        LoopView loopView = (LoopView) agContentView.findViewById(R.id.loop_age);
        //这里添加loop容器的数据
        initLoop(loopView);
        holder = new ViewHolder(agContentView);
        DialogPlus dialog = DialogPlus.newDialog(this).setHeader(ageHeadView).setContentHolder(holder)
                .setCancelable(true).setGravity(Gravity.BOTTOM).setOnClickListener(dialogClickListener)
                .create();
        dialog.show();
    }

    /**
     * Fills the wheel with "1" to "19" and a final "20以上" item, and records the chosen label and
     * number as the wheel moves.
     */
    private void initLoop(LoopView loopView) {
        // These defaults match the initial position 4 below, so confirming without scrolling saves
        // 5 years.
        dialogAge = "5年";
        intDialogAge = 5;
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i < 20; i++) {
            list.add(i + "");
        }
        list.add("20以上");
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.d("####", list.get(index));
                if (index == list.size() - 1) {
                    dialogAge = "20年以上";
                } else {
                    dialogAge = list.get(index) + "年";
                }
                // Item i shows the number i + 1 ("20以上" saves 20).
                intDialogAge = index + 1;
                LogUtil.e("####", "intDialogAge==" + intDialogAge);
            }
        });
        loopView.setItems(list);
        loopView.setInitPosition(4);
        loopView.setTextSize(15);
    }

    /**
     * A new content view and dialog are made on every open, so the input fields start empty each
     * time.
     */
    private void showAddLessonDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_lesson, null);
        initDialogView(contentView);
        lessonDialog = DialogUtils.getCommentDialog(this, contentView);
        lessonDialog.show();
    }

    public void initDialogView(View contentView) {
        mEtLessonName = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_name);
        mEtLessonCar = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_car);
        mEtLessonPrice = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_price);

        // The name is capped at 10 and the car and price at 5, using the same TextWatcherUtil as
        // the signature.
        mEtLessonName.addTextChangedListener(new TextWatcherUtil(this, mEtLessonName, 10));
        mEtLessonCar.addTextChangedListener(new TextWatcherUtil(this, mEtLessonCar, 5));
        mEtLessonPrice.addTextChangedListener(new TextWatcherUtil(this, mEtLessonPrice, 5));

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
                // All three inputs must be filled before anything is added; each missing one stops
                // with its own toast.
                lessonName = mEtLessonName.getText().toString().trim();
                lessonCar = mEtLessonCar.getText().toString().trim();
                lessonPrice = mEtLessonPrice.getText().toString().trim();
                if (TextUtil.isEmpty(lessonName)) {
                    ToastUtil.show(EditMicroCardActivity.this, "请输入班型名称");
                    return;
                }
                if (TextUtil.isEmpty(lessonCar)) {
                    ToastUtil.show(EditMicroCardActivity.this, "请输入练习车型");
                    return;
                }
                if (TextUtil.isEmpty(lessonPrice)) {
                    ToastUtil.show(EditMicroCardActivity.this, "请输入学车价格");
                    return;
                }
                // The price must parse to a whole number above zero, so 0 is refused.
                if (Integer.parseInt(lessonPrice) <= 0) {
                    ToastUtil.show(EditMicroCardActivity.this, "请输入正确的学车价格");
                    return;
                }
                InputMethodUtils.hideSoftInput(v);
                // The new lesson is added to the list shared with the adapter and sent to the
                // server only when the card is saved.
                mCardLessonBean = new CardLessonBean();
                mCardLessonBean.setTeacherId(teacherId);
                mCardLessonBean.setName(lessonName);
                mCardLessonBean.setCar(lessonCar);
                mCardLessonBean.setPrice(Integer.parseInt(lessonPrice));
                mLessonList.add(mCardLessonBean);
                mLessonAdapter.notifyDataSetChanged();
                lessonDialog.dismiss();
            }
        });
    }


    /**
     * 对话框点击事件监听
     */
    OnClickListener dialogClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Shared by the image, licence-type and age dialogs; views that are not listed fall
            // through to the final dismiss.
            switch (view.getId()) {
                case R.id.tv_cancel_add:
                    dialog.dismiss();
                    break;
                case R.id.tv_save_add:
                    dialog.dismiss();
                    break;
                case R.id.action_sheet_photo_camera_bt:
                    // Starts the camera or album without dismissing first; the dialog is still
                    // dismissed by the line after the switch.
                    MediaManager.getPhotoFromCamera(EditMicroCardActivity.this);
                    break;
                case R.id.action_sheet_photo_album_bt:
                    MediaManager.getPhotoFromAlbum(EditMicroCardActivity.this);
                    break;
                case R.id.action_sheet_cancel_bt:
                    dialog.dismiss();
                    break;
                // dialogType says which picker the confirm button belongs to; it is set when the
                // licence-type or age dialog opens.
                case R.id.comfirm_button:
                    //进行选择后的事件
                    switch (dialogType) {
                        case 1:
                            // Reads the item at the adapter's selected index, so an unchanged
                            // selection saves the adapter's initial choice.
                            licType = listAdapter.getList().get(listAdapter.selected);
                            mTvLicType.setText(licType);
                            dialog.dismiss();
                            break;
                        case 2:
                            // The number goes into seniority for saving, while the label, such as
                            // "20年以上", is only shown.
                            seniority = intDialogAge;
                            LogUtil.e("####", "seniority==" + seniority);
                            mTvSeniority.setText(dialogAge);
                            dialog.dismiss();
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                    // Returns here because every case above has already dismissed the dialog.
                    return;
                default:
                    break;
            }
            dialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, including a cancelled picker.
        if (data != null) {
            // A new city makes the old school and student areas invalid, so both are cleared and
            // must be picked again.
            if (requestCode == 101 && resultCode == 201) {
                mCity = (ProvinceEntity) data.getExtras().getSerializable("SelectCity");
                Toast.makeText(EditMicroCardActivity.this, mCity.Name, Toast.LENGTH_SHORT).show();
                cityId = mCity.Id + "";
                mEtArea.setText(mCity.Name);
                mTvSchool.setText("");
                mJxSchool = null;
                mAddStudentArea.setText("");
                areaIdss = null;
                areaNamess = null;
            } else if (requestCode == 101 && resultCode == 202) {
                // A chosen school keeps the current city; save sends its SchoolId.
                mJxSchool = (DrvingSchoolEntity) data.getExtras().getSerializable("JXSchool");

                // SName is shown when present, otherwise Name.
                if (TextUtils.isEmpty(mJxSchool.SName)) {
                    mTvSchool.setText(mJxSchool.Name);
                } else {
                    mTvSchool.setText(mJxSchool.SName);
                }

            } else {
                // All other results are passed to MediaManager, which posts the image path to
                // handler.
                MediaManager.onActivityResult(EditMicroCardActivity.this, handler, requestCode, resultCode, data);
            }
        }


    }

    /**
     * Receives the image path from MediaManager as message 1 and starts the upload for the current
     * imgType.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String urlPath = msg.obj.toString();
                    LogUtil.e("#####", "图片地址###" + urlPath);
                    // imgType was set before the picker opened, so the upload result goes back to
                    // uploadResponse with the same type.
                    mEditPresenter.subscribeUploadImg(imgType, urlPath);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 对必要的提交信息进行合法性验证
     */
    private boolean isEditTextInputOK() {
        // Checks run in order and only the first failing one shows a toast: name of 2 or more
        // characters, school, seniority, at least one feature, at least one lesson, at least one
        // picture.
        if (TextUtil.isEmpty(mEtName.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的姓名");
        } else if (mEtName.getText().toString().trim().length() < 2) {
            ToastUtil.show(this, "请输入2到10个字数的姓名");
        } else if (TextUtil.isEmpty(mTvSchool.getText().toString().trim())) {
            ToastUtil.show(this, "请选择所属驾校");
        } else if (TextUtil.isEmpty(mTvSeniority.getText().toString().trim())) {
            ToastUtil.show(this, "请输入教龄");
        } else if (TextUtil.isEmpty(featureStr)) {
            ToastUtil.show(this, "请选择服务特色");
        } else if (mLessonList.size() <= 0) {
            ToastUtil.show(this, "请添加班型");
        } else if (mShowList.size() <= 0) {
            ToastUtil.show(this, "请添加车辆场地图片展示");
        } else {
            return true;
        }
        return false;
    }
}

/*
 * Edits a coach's micro business card and submits it. onCreate asks the presenter for the feature
 * tags. When the tags arrive, setFeatureList builds the tag adapter and calls initData, which
 * fills the form from the stored user info and attaches the lesson and picture adapters. Bottom
 * dialogs pick the license type, the years of teaching, a new lesson or a photo. They share one
 * click listener, and the fields dialogType and imgType route each button. A picked photo goes
 * from onActivityResult through MediaManager to the handler, which uploads it; uploadResponse
 * stores the URL. Saving validates the form, posts a JSON object, and on success writes the edits
 * back into the stored user info.
 */
package com.cyvaro.coach.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.CardFeatureBean;
import com.cyvaro.coach.common.bean.CardLessonBean;
import com.cyvaro.coach.common.bean.CardPicShowBean;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.listener.LessonItemListener;
import com.cyvaro.coach.common.listener.PicShowItemListener;
import com.cyvaro.coach.market.adapter.DelLessonAdapter;
import com.cyvaro.coach.market.adapter.EditCardPicShowAdapter;
import com.cyvaro.coach.market.presenter.EditMicroCardPresenterImpl;
import com.cyvaro.coach.market.view.EditMicroCardView;
import com.cyvaro.coach.student.adapter.ListAdapter;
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
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for EditMicroCardPresenterImpl. It also serves as the delete listener for both
 * the lesson and picture adapters and as the item listener of the picture grid. The presenter's
 * results arrive through setFeatureList, showSuccess and uploadResponse.
 */
public class AddMicroCardActivity extends BaseActivity implements
        EditMicroCardView, LessonItemListener, PicShowItemListener, AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.civ_coach_head)
    CircleImageView mCivHead;
    @Bind(R.id.rl_edit_user_head)
    RelativeLayout mRlUserHead;
    @Bind(R.id.et_card_name)
    DeletableEditText mEtName;
    @Bind(R.id.tv_card_mobile)
    TextView mTvMobile;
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

    /** 编辑名片P层 */
    EditMicroCardPresenterImpl mEditPresenter;
    /** 教练用户信息 */
    UserBean mUserBean;
    /** 编辑信息 */
    private String avatar;
    /**
     * These fields hold the card being edited. initData seeds them from mUserBean, the dialogs and
     * the upload path update them, and the save button reads them.
     */
    private String teacherName;
    private String mobile;
    private String school;
    /**
     * Holds "C1" only until initData overwrites it with the stored license type; afterwards only
     * the license dialog's confirm button changes it.
     */
    private String licType="C1";
    /**
     * Whole years of teaching, as sent in the Age key; the age dialog's confirm button sets it to
     * the chosen wheel index, 0 to 20.
     */
    private int seniority;
    private String area;
    private String signature;
    /**
     * Comma-separated, 1-based positions of the selected feature tags, such as "1,3"; an empty
     * value blocks saving.
     */
    private String featureStr;
    private int teacherId;
    /**特色标签*/
    private TagAdapter<CardFeatureBean> mTagAdapter;
    List<CardFeatureBean> mFeatureList;
    StringBuffer mFeatureStrBuf;
    /** 常量 */
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int PHOTO_GRAPH = 1001;// 拍照
    private static final int PHOTO_ZOOM = 1002;// 缩放
    private static final int PHOTO_RESOULT = 1003;// 结果
    /**
     * Read only when the upload starts in the handler, so it must still hold the value set by the
     * click that opened the photo dialog.
     */
    private int imgType;//上传照片类型：1.头像2.展示图片
    Holder holder;
    /**
     * Read only when the confirm button is pressed: 1 copies the selected license type and 2
     * copies the selected age. The image and lesson dialogs never set it.
     */
    private int dialogType;//弹出提示尺寸type :1.枚举选择类型提示框2.加载pickerView展示出的提示框
    /** 教练年龄dialog */
    private String dialogAge;
    private int intDialogAge;
    private ListAdapter listAdapter;
    /** 添加展示条目 */
    List<CardPicShowBean> mShowList = new ArrayList<>();
    CardPicShowBean mCardPicShowBean;
    EditCardPicShowAdapter mShowAdapter;
    /**添加班型 */
    List<CardLessonBean> mLessonList = new ArrayList<>();
        CardLessonBean mCardLessonBean;
    private String lessonName;
    private String lessonCar;
    private String lessonPrice;
    /**
     * These three fields are reassigned every time the add-lesson dialog opens, so the save button
     * always reads the inputs of the latest dialog.
     */
    private DeletableEditText mEtLessonName;
    private DeletableEditText mEtLessonCar;
    private DeletableEditText mEtLessonPrice;
    DelLessonAdapter mLessonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before anything touches the @Bind fields. The presenter is created
        // only once, and it is needed both for the feature request and for every later upload and
        // save.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_micro_card);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        if (null == mEditPresenter){
            mEditPresenter = new EditMicroCardPresenterImpl(this);
        }
        // The answer comes back through setFeatureList, and that path is the only one that calls
        // initData. Until a non-null list arrives, the form stays empty and the lesson and picture
        // adapters do not exist.
        mEditPresenter.subscribeFeatureList();
        mUserBean = BaseApplication.getInstance().getUserinfo();
        // teacherId is stamped onto the save payload and onto every new lesson and picture bean.
        teacherId = mUserBean.getTeacherId();
        initTitleBar();
        initView();
    }

    private void initView() {
       // Keeps the name field filtered and capped at 10 characters. onTextChanged strips whatever
       // StringUtils.stringFilter removes, and afterTextChanged trims the overflow.
       mEtName.addTextChangedListener(new TextWatcher() {
           private int cou = 0;
           int selectionEnd=0;
           @Override
           public void onTextChanged(CharSequence s, int start, int before,
                                     int count) {
               cou = before + count;
               // Replacing the text re-enters this watcher. The second pass finds the text already
               // filtered, so the recursion stops.
               String   editable = mEtName.getText().toString();
               String filtered = StringUtils.stringFilter(editable);
               if (!editable.equals(filtered)) {
                   mEtName.setText(filtered);

               }
               mEtName.setSelection(mEtName.length());//设置新的光标所在位置
               // cou ends up as the field's current length whatever the edit was; afterTextChanged
               // compares it with 10.
               cou=mEtName.length();
           }

           @Override
           public void beforeTextChanged(CharSequence s, int start, int count,
                                         int after) {
           }

           @Override
           public void afterTextChanged(Editable s) {
               //最大长度
               if (cou > 10) {
                   //删除掉多余输入的字符
                   selectionEnd = mEtName.getSelectionEnd();
                   // Deletes from index 10 up to the cursor. For example, with 12 characters and
                   // the cursor at the end, the range 10 to 12 is removed and 10 characters
                   // remain.
                   s.delete(10, selectionEnd);
               }

           }
       });
        /**控制个性签名长度*/
        mEtSignature.addTextChangedListener(new TextWatcherUtil(this, mEtSignature, 20));

    }

    private void initTitleBar() {
        // The left button closes the page without saving. The right button validates the form and
        // sends the card.
        mTitleBar.setTitle(R.drawable.nav_back, "取消", "编辑微名片", 0, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEditTextInputOK shows a toast for the first check that fails; nothing is sent
                // unless every check passes.
                if (isEditTextInputOK()) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("TeacherId", teacherId);
                        // avatar holds either the stored avatar or the URL of the latest
                        // successful head upload.
                        object.put("Avatar", avatar);
                        object.put("Name", mEtName.getText().toString().trim());
                        object.put("InSchool", mTvSchool.getText().toString().trim());
                        object.put("LicType", licType);
                        object.put("Age", seniority);
                        object.put("Signature", mEtSignature.getText().toString().trim());
                        object.put("Server", featureStr);
                        object.put("LessonList", getLessonArray(mLessonList));
                        object.put("ShowList", getShowArray(mShowList));
                        LogUtil.e("####", object.toString());
                        // The result returns through showSuccess with request type 2. A
                        // JSONException skips the request entirely.
                        mEditPresenter.subscribeEditCard(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Each bean's toString text is parsed as a JSON object. A bean whose text does not parse is
     * logged and left out, so the array can be shorter than the list.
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
     * Works the same way as getLessonArray, for the show pictures; unparseable beans are dropped.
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
  * 初始化数据
  */
    private void initData() {
        // Runs once per non-null feature list. It copies the stored profile into the edit fields,
        // shows them, and creates both adapters over the activity's own lists, which start empty.
        avatar = mUserBean.getAvatar();
        teacherName = mUserBean.getTeacherName();
        mobile = mUserBean.getPhone();
        school = mUserBean.getInSchool();
        licType = mUserBean.getLicType();
        seniority = mUserBean.getAge();
        area = mUserBean.getEnrolArea();
        signature = mUserBean.getSignature();
        featureStr = mUserBean.getServer();
        ImageManager.getInstance().displayImage(avatar, mCivHead, ImageManager.getUserHeadOptions());
        mEtName.setText(teacherName);
        mTvMobile.setText(mobile);
        mTvSchool.setText(school);
        mTvLicType.setText(licType);
        // Shows the number of years followed by the year suffix, for example 5 becomes "5年".
        mTvSeniority.setText(seniority + "年");
        mEtSignature.setText(signature);
        mLessonAdapter = new DelLessonAdapter(this, mLessonList);
        mShowAdapter = new EditCardPicShowAdapter(this, mShowList);
        mLessonAdapter.setLessonItemListener(this);
        mShowAdapter.setItemDeleteListener(this);
        mLvLesson.setAdapter(mLessonAdapter);
        mGridPicShow.setAdapter(mShowAdapter);
        mGridPicShow.setOnItemClickListener(this);
        // Rebuilds featureStr from the whole selection on every change.
        mTagFeatures.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                mFeatureStrBuf = new StringBuffer();
                for (Integer position : selectPosSet) {
                    mFeatureStrBuf.append(position+1 + ",");
                }
                // Strips the trailing comma. For example, positions {0, 2} give "1,3," and then
                // "1,3". An empty selection leaves an empty string, which validation rejects.
                if (mFeatureStrBuf.toString().length()>=1) {
                    featureStr = mFeatureStrBuf.toString().substring(0, mFeatureStrBuf.toString().length() - 1);
                } else {
                    featureStr = mFeatureStrBuf.toString();
                }
                LogUtil.e("####", "####" + featureStr);
            }
        });

    }

    @OnClick({R.id.rl_edit_user_head, R.id.tv_card_lic_type, R.id.tv_card_seniority,
            R.id.rl_add_lesson})
    public void OnClick(View view) {
        // Records which kind of image or choice the next dialog serves before opening that dialog.
        switch (view.getId()) {
            case R.id.rl_edit_user_head:
                imgType = 1;
                showSelectImgDialog();
                break;
            case R.id.tv_card_lic_type:
                dialogType = 1;
                showSelectLicTypeDialog();
                break;
            case R.id.tv_card_seniority:
                showSelectAgeDialog();
                break;
            case R.id.rl_add_lesson:
                showAddLessonDialog();
                break;
        }
        // Hides the keyboard for every handled click, so an edited text field does not cover the
        // bottom dialog.
        InputMethodUtils.hideSoftInput(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A position at or past the end of mShowList is treated as a request to add a picture,
            // so imgType 2 sends the upload to the show list. Earlier positions only show a toast.
            if (position >= mShowList.size()) {
                imgType = 2;
                showSelectImgDialog();
            } else {
                ToastUtil.show(this, "展示车辆场地图片");
            }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClickDelete(int position) {
        if (mLessonList != null) {
            // Removes the lesson from the local list only. The change reaches the server when the
            // card is next saved, as part of LessonList.
            mLessonList.remove(position);
            mLessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFeatureList(List<CardFeatureBean> featureList) {
        // A null list is logged and ignored, which leaves the form unfilled.
        mFeatureList = featureList;
        LogUtil.e("####", String.valueOf(featureList));
        if (mFeatureList != null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            // Each tag view is inflated with attachToRoot false and shows the feature's name. Its
            // position plus 1 is the value that goes into featureStr.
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
            initData();
        }
    }

    @Override
    public void showProgress() {
        // loadingDialog comes from BaseActivity; the presenter brackets its requests with these
        // two calls.
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSuccess(int requestType) {
        // Type 2 is a successful save. It copies the sent values into mUserBean, persists them
        // through BaseApplication and closes the page. Type 3 only shows a toast.
        switch (requestType) {
            case 2:
                ToastUtil.show(this, "编辑成功");
                mUserBean.setAvatar(avatar);
                mUserBean.setTeacherName(mEtName.getText().toString().trim());
                mUserBean.setInSchool(mTvSchool.getText().toString().trim());
                mUserBean.setLicType(licType);
                mUserBean.setAge(seniority);
                mUserBean.setSignature(mEtSignature.getText().toString().trim());
                mUserBean.setServer(featureStr);
                BaseApplication.getInstance().saveUserinfo(mUserBean);
                finish();
                break;
            case 3:
                ToastUtil.show(this, "删除班型成功");
                break;
        }
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void uploadResponse(int imgType, String data) {
        // imgType comes back from the presenter, not from the field. 1 replaces the avatar and
        // shows it at once. 2 appends a new picture bean to mShowList and hands the list to the
        // adapter again.
        switch (imgType) {
            case 1:
                avatar = data;
                ImageManager.getInstance().displayImage(data, mCivHead, ImageManager.getUserHeadOptions());
                LogUtil.e("####", "##上传头像的返回地址##" + data);
                break;
            case 2:
                mCardPicShowBean = new CardPicShowBean();
                mCardPicShowBean.setTeacherId(teacherId);
                mCardPicShowBean.setImg(data);
                mShowList.add(mCardPicShowBean);
                mShowAdapter.setList(mShowList);
                LogUtil.e("####", "##上传车辆场地的返回地址##" + data);
                break;
        }
    }

 //删除图片
    @Override
    public void onDeletePic(int position) {
        if (mShowList != null) {
            // Removes the picture locally and refreshes the grid; the server sees the change on
            // the next save.
            mShowList.remove(position);
            mShowAdapter.setList(mShowList);
        }
        ToastUtil.show(this, "删除图片");
    }

    /**
     * 选择头像/图片Dialog
     */
    private void showSelectImgDialog() {
        // The camera, album and cancel buttons in this layout are handled by dialogClickListener.
        holder = new ViewHolder(R.layout.dialog_select_image_layout);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(dialogClickListener)
                .create();
        dialog.show();
    }

    /**
  * 选择证件类型dialog
  */
    private void showSelectLicTypeDialog() {
        // Offers six fixed license types. Tapping an item only moves the adapter's selection;
        // licType changes when the confirm button is pressed.
        dialogType = 1;
        List<String> list = new ArrayList<String>();
        list.add("C1");
        list.add("C2");
        list.add("B1");
        list.add("B2");
        list.add("A1");
        list.add("A2");
        listAdapter = new ListAdapter(this, list, 0);
        holder = new ListHolder();
        View headview = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title, null);
        TextView mTvTitle = (TextView) headview.findViewById(R.id.tv_title);
        mTvTitle.setText("车型");
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(listAdapter)
                .setContentHolder(holder)
                .setHeader(headview)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(dialogClickListener)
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

    OnClickListener dialogClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // One listener serves all four dialogs, so button ids decide the action. The confirm
            // branch returns after its own dismiss. The other branches break and reach the dismiss
            // at the end, except the early returns in the lesson save.
            switch (view.getId()) {
                case R.id.comfirm_button:
                    switch (dialogType) {
                        case 1:
                            // Reads the option at listAdapter.selected, which starts at the 0
                            // passed to ListAdapter, so C1 when nothing is tapped.
                            licType = listAdapter.getList().get(listAdapter.selected);
                            mTvLicType.setText(licType);
                            dialog.dismiss();
                            return;
                        case 2:
                            // Copies the wheel's pending value. For example, scrolling to "3"
                            // stores 3 and shows "3年"; leaving the wheel untouched keeps 5.
                            seniority = intDialogAge;
                            LogUtil.e("####", "seniority==" + seniority);
                            mTvSeniority.setText(String.valueOf(dialogAge));
                            dialog.dismiss();
                            return;
                        default:
                            dialog.dismiss();
                            return;
                    }
                case R.id.tv_cancel_add:
                    dialog.dismiss();
                    break;
                case R.id.tv_save_add:
                    lessonName = mEtLessonName.getText().toString().trim();
                    lessonCar = mEtLessonCar.getText().toString().trim();
                    lessonPrice = mEtLessonPrice.getText().toString().trim();
                    // Each missing input shows its own toast and returns before the final dismiss,
                    // so the dialog stays open for correction.
                    if (TextUtil.isEmpty(lessonName)) {
                        ToastUtil.show(AddMicroCardActivity.this, "请输入班型名称");
                        return;
                    } else if (TextUtil.isEmpty(lessonCar)) {
                        ToastUtil.show(AddMicroCardActivity.this, "请输入练习车型");
                        return;
                    } else if (TextUtil.isEmpty(lessonPrice)) {
                        ToastUtil.show(AddMicroCardActivity.this, "请输入学车价格");
                        return;
                    } else {
                        InputMethodUtils.hideSoftInput(view);
                        mCardLessonBean = new CardLessonBean();
                        mCardLessonBean.setTeacherId(teacherId);
                        mCardLessonBean.setName(lessonName);
                        mCardLessonBean.setCar(lessonCar);
                        // The price text is parsed as a whole number in the lesson bean; the
                        // watcher caps the input at 5 characters.
                        mCardLessonBean.setPrice(Integer.parseInt(lessonPrice));
                        mLessonList.add(mCardLessonBean);
                        mLessonAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.action_sheet_photo_camera_bt://拍照
                    // Both photo sources return through onActivityResult, and imgType still says
                    // whether the photo is a head or a show picture.
                    MediaManager.getPhotoFromCamera(AddMicroCardActivity.this);
                    break;
                case R.id.action_sheet_photo_album_bt://图库
                    MediaManager.getPhotoFromAlbum(AddMicroCardActivity.this);
                    break;
                case R.id.action_sheet_cancel_bt://取消
                    dialog.dismiss();
                    break;
            }
            // Reached by every case that breaks, including camera and album, so the dialog closes
            // once the picker has started.
            dialog.dismiss();
            }

    };

    /**
  * 教练年龄dialog
  */
    private void showSelectAgeDialog() {
        // The dialog cannot be dismissed by tapping outside it; only its buttons close it.
        dialogType = 2;
        View ageHeadView = LayoutInflater.from(this).inflate(R.layout.dialog_student_stage_title, null);
        TextView mTvTitle = (TextView) ageHeadView.findViewById(R.id.tv_title);
        mTvTitle.setText("教龄");
        View agContentView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_content, null);
        LoopView loopView = (LoopView) agContentView.findViewById(R.id.loop_age);
        initLoop(loopView);
            holder = new ViewHolder(agContentView);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setHeader(ageHeadView)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(dialogClickListener)
                .create();
        dialog.show();
    }

    private void initLoop(LoopView loopView) {
        // These defaults match setInitPosition(5) below, so confirming without scrolling gives 5
        // years.
        dialogAge = "5年";
        intDialogAge = 5;
        final ArrayList<String> list = new ArrayList<>();
        // Builds 21 entries: "0" to "19", then a final entry that stands for 20 or more.
        for (int i = 0; i < 20; i++) {
            list.add(i + "");
        }
        list.add("20以上");
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtil.d("####", list.get(index));
                // The last index, 20, gets the "20年以上" text, while intDialogAge still receives 20.
                if (index == list.size() - 1) {
                    dialogAge = "20年以上";
                } else {
                    dialogAge = list.get(index) + "年";
                }
                // The index is used as the age. This works because item i holds the number i, with
                // 20 for the last entry.
                intDialogAge = index;
            }
        });
        loopView.setItems(list);
        loopView.setInitPosition(5);
        loopView.setTextSize(15);
    }

    /**
  * 添加班型
  */
    private void showAddLessonDialog() {
        // Inflates a fresh form each time and stores its three inputs in the fields read by the
        // save button. This dialog uses a local holder, so the shared holder field is left
        // untouched.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_lesson, null);
        mEtLessonName = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_name);
        mEtLessonCar = (DeletableEditText) contentView.findViewById(R.id.et_add_lesson_car);
        mEtLessonPrice = (DeletableEditText)contentView.findViewById(R.id.et_add_lesson_price);
        Holder holder = new ViewHolder(contentView);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.grey_weak4)
                .setOnClickListener(dialogClickListener)
                .create();
        dialog.show();
        // Limits of 10, 5 and 5 characters are applied to the name, car and price inputs through
        // TextWatcherUtil.
        mEtLessonName.addTextChangedListener(new TextWatcherUtil(this, mEtLessonName, 10));
        mEtLessonCar.addTextChangedListener(new TextWatcherUtil(this, mEtLessonCar, 5));
        mEtLessonPrice.addTextChangedListener(new TextWatcherUtil(this, mEtLessonPrice, 5));
    }

    /**
     * MediaManager handles the camera and album results and reports a ready image to the handler
     * before the default handling runs.
     */
    @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取和上传图片
        MediaManager.onActivityResult(this, handler, requestCode, resultCode, data);
      super.onActivityResult(requestCode, resultCode, data);
  }

    /**
     * Message 1 carries the local image path in obj. It is uploaded with the current imgType, and
     * the presenter answers through uploadResponse.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    String urlPath = msg.obj.toString();
                    LogUtil.e("#####", "图片地址###" + urlPath);
                    mEditPresenter.subscribeUploadImg(imgType,urlPath);
                    break;
            }
        }
    };

    /**
     * 是否可添加至微名片
     */
    private boolean isEditTextInputOK(){
        // The checks run in a fixed order: name present and at least 2 characters, school present,
        // seniority text present, at least one feature, at least one lesson, at least one picture.
        // Only the first failing check shows its toast.
        boolean result = false;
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
        } else if (mLessonList.size()<=0){
            ToastUtil.show(this, "请添加班型");
        } else if (mShowList.size()<=0){
            ToastUtil.show(this, "请添加车辆场地图片展示");
        } else {
            result = true;
        }
        return result;
    }
    }

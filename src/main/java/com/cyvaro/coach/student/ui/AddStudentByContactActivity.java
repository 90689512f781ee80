/*
 * Lists the phone's contacts in an indexed, searchable list and lets the coach add them as
 * students. Contacts load once READ_CONTACTS is granted and arrive through add, which refills
 * mContacts. The adapter is given this activity as its ContactListener, so row events arrive in
 * subjectSlect, checkBox, unCheckBox and onAdd. A stage dialog writes the chosen stage into
 * matching contacts, and a single add builds a StudentBean for the add presenter, saved locally
 * when showSuccess reports mode 0. The two addStudent variants build a JSON array instead, save
 * beans locally and send the array only when online, and showSuccess(JSONArray) marks the returned
 * ids as synced.
 */
package com.cyvaro.coach.student.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.ImageUrl;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.listener.ContactListener;
import com.cyvaro.coach.student.adapter.ContactSingleAdapter;
import com.cyvaro.coach.student.adapter.ListAdapter;
import com.cyvaro.coach.student.presenter.AddStudentSelfPresenter;
import com.cyvaro.coach.student.presenter.AddStudentSelfPresenterImp;
import com.cyvaro.coach.student.presenter.ContactPresentImp;
import com.cyvaro.coach.student.view.AddStudentByContactView;
import com.cyvaro.coach.student.view.AddStudnetBySelfView;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.NetWorkUtil;
import com.cyvaro.coach.utils.StringUtils;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;
import com.cyvaro.coach.views.Indexablelistview.help.IndexableStickyListView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.dialog.OnClickListener;
import com.cyvaro.coach.views.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 描述 ：通讯录导入
 */
public class AddStudentByContactActivity extends BaseActivity implements AddStudentByContactView, ContactListener, AddStudnetBySelfView {
    @Bind(R.id.title_bar)
    TitleBar titleBar;

    //搜索框
    @Bind(R.id.searchview)
    SearchView mSearchView;
    //可索引SectionListView
    @Bind(R.id.indexListView)
    IndexableStickyListView mIndexableStickyListView;

    /**
     * Working copy of the loaded contacts, refilled by add; stage and selection changes are
     * written through it, matching contacts by phone number.
     */
    private List<StudentEntity> mContacts = new ArrayList<>();

    ContactSingleAdapter adapter;

    //学员业务逻辑处理
    AddStudentSelfPresenter presenter;

    ContactPresentImp contactPresentImp;

    ListAdapter listAdapter;
    Holder holder;
    private EditText searchEdit;
    /**
     * Contact whose stage dialog was opened last; the confirm handler and showSuccess compare
     * phone numbers against it.
     */
    StudentEntity selectedContactEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_contact);
        // Binding must follow setContentView so the annotated views exist, and precede initView,
        // which uses them.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        presenter = new AddStudentSelfPresenterImp(this);
        initView();
    }


    //初始化标题
    private void initTitlebar() {

        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("通讯录导入");
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    private void initView() {

        initTitlebar();

        initSearchView();
        // The denied branch of onRequestPermissionsResult closes this spinner directly with
        // hideProgress.
        showProgress();
        contactPresentImp = new ContactPresentImp(this);
        // READ_CONTACTS is a runtime permission: the contacts load once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contactPresentImp.subscire(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
        }
        adapter = new ContactSingleAdapter(this);
        adapter.setContactListner(this);
        // The list starts bound to the still-empty mContacts; add rebinds it once contacts arrive.
        mIndexableStickyListView.setAdapter(adapter);
        //绑定数据源
        mIndexableStickyListView.bindDatas(mContacts);
        adapter.setListView(mIndexableStickyListView.getListView());
        //设置Section点击监听
        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {

            // Taps on row content are ignored here; stage, tick and add actions come through the
            // adapter's listener callbacks.
            @Override
            public void onItemClick(View view, IndexEntity indexEntity) {
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the indexed list; true marks the change as handled, while
                // submit returns false and keeps the default behaviour.
                mIndexableStickyListView.searchTextChange(newText);
                return true;
            }
        });
    }

    private void initSearchView() {
        // These internal SearchView ids are looked up by name in the app package; getIdentifier
        // yields 0 when nothing matches, findViewById then returns null, hence the null checks
        // below.
        int editViewId = getResources().getIdentifier("search_src_text", "id", getPackageName());
        int closeImgId = getResources().getIdentifier("search_close_btn", "id", getPackageName());
        //设置关闭按钮图标
        ImageView closeImg = (ImageView) mSearchView.findViewById(closeImgId);
        if (closeImg != null) {
            LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) closeImg.getLayoutParams();
            closeImg.setImageResource(R.mipmap.edit_delete);
            // The existing layout params are set back unchanged after the icon swap.
            closeImg.setLayoutParams(paramsImg);
        }
        searchEdit = (SearchView.SearchAutoComplete) mSearchView.findViewById(editViewId);
        if (searchEdit != null) {
            searchEdit.setHintTextColor(getResources().getColor(R.color.grey_500));
            searchEdit.setTextColor(getResources().getColor(R.color.bottom_text_checked));
            searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            searchEdit.setPadding(0, 0, 0, 0);
        }

        // These support-library ids are read straight from R, and each lookup must find its view
        // because the results are dereferenced without checks.
        LinearLayout search_bar = (LinearLayout) mSearchView.findViewById(R.id.search_bar);
        search_bar.setClickable(true);
        LinearLayout editLayout = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editLayout.getLayoutParams();
        LinearLayout tipLayout = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
        // Zeroing the edit frame's margins, and below the search plate's top and bottom margins,
        // removes the default spacing around the text field; setLayoutParams applies the mutated
        // params.
        tipParams.leftMargin = 0;
        tipParams.rightMargin = 0;
        tipParams.topMargin = 0;
        tipParams.bottomMargin = 0;
        tipLayout.setLayoutParams(tipParams);
        ImageView magImage = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        magImage.setImageResource(R.mipmap.icon_search);
        params.topMargin = 0;
        params.bottomMargin = 0;
        editLayout.setLayoutParams(params);
        mSearchView.setSubmitButtonEnabled(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides; an empty result counts as
        // a denial and just closes the spinner, leaving the list empty. The request code is not
        // checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            contactPresentImp.subscire(this);
        } else {
            hideProgress();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action-bar home item, which closes the screen like the title
        // bar's back button.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void add(List<StudentEntity> list) {
        // The view is rebound to the incoming list while mContacts holds the same element
        // references, so stage and selection edits made through mContacts show up in the rows.
        mContacts.clear();
        mContacts.addAll(list);
        mIndexableStickyListView.bindDatas(list);
    }

    @Override
    public void setImageUrl(ImageUrl imageUrl) {


    }

    @Override
    public void showSuccess(int mode, StudentBean studentBean, int isSync) {
        // Mode 0 is the add started by addSingleStudent: the bean is stored locally with the
        // reported sync flag. Mode 1 updates the stored record and closes the screen.
        hideProgress();
        if (mode == 0) {
            studentBean.setIsSync(isSync);
            studentBean.save();
            ToastUtil.show(AddStudentByContactActivity.this, "添加成功");
            adapter.notifyDataSetChanged();
            // mCompleteListener is the listener from the most recent subjectSlect call; a dialog
            // opened since for another contact must not add that contact unconfirmed.
            if (studentBean.getPhone().equals(selectedContactEntity.getPhone())) {
                mCompleteListener.addStu();
            }
        } else if (mode == 1) {
            studentBean.setIsSync(isSync);
            LitePalUtils.getSingleton().updateStudentBean(studentBean, isSync);
            ToastUtil.show(AddStudentByContactActivity.this, "修改成功");
            finish();
        }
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
        // The same mode values as showSuccess choose the add or edit failure message; the loading
        // dialog closes either way.
        if (mode == 0) {
            ToastUtil.show(AddStudentByContactActivity.this, "添加失败");
        } else if (mode == 1) {
            ToastUtil.show(AddStudentByContactActivity.this, "修改失败");
        }
        loadingDialog.dismiss();

    }

    @Override
    public void showSuccess(JSONArray datas) {
        // Each returned entry's StudentId is marked as synced in the local store, and the spinner
        // closes only after the whole array is processed.
        for (int i = 0; i < datas.length(); i++) {
            JSONObject obj = datas.optJSONObject(i);
            String StudentId = obj.optString("StudentId");
            LitePalUtils.getSingleton().updateStudentSycStatus(StudentId);
        }
        hideProgress();
    }

    /**
     * Row callback captured by the latest subjectSlect; both the dialog confirm and a mode-0
     * showSuccess invoke it.
     */
    private ContactSingleAdapter.OnCompleteListener mCompleteListener;

    @Override
    public void subjectSlect(IndexEntity entity, ContactSingleAdapter.OnCompleteListener listener) {
        mCompleteListener = listener;
        selectedContactEntity = (StudentEntity) entity;
        List<String> list = new ArrayList<>();
        list.add("科一");
        list.add("科二");
        list.add("科三");
        list.add("科四");
        list.add("毕业");
        // Stages 1 to 5 map to rows 0 to 4, so a contact at stage 3 opens with row 2 (科三)
        // selected; stage 0 or below preselects row 0.
        if (selectedContactEntity.getStage() > 0) {
            listAdapter = new ListAdapter(AddStudentByContactActivity.this, list, selectedContactEntity.getStage() - 1);
        } else {
            listAdapter = new ListAdapter(AddStudentByContactActivity.this, list, 0);
        }
        View base = LayoutInflater.from(AddStudentByContactActivity.this).inflate(R.layout.content_item_main_student_layout, null);
        ListView listView = (ListView) base.findViewById(R.id.lv_maincontent);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only moves the highlight; nothing is written until the confirm
                // button.
                listAdapter.setSelected(position);
                listAdapter.notifyDataSetChanged();
            }
        });
        Holder holder = new ViewHolder(base);
        // Clicks inside the dialog go to the shared clickListener, which reads the listAdapter and
        // selectedContactEntity set above.
        DialogPlus dialog = DialogPlus.newDialog(AddStudentByContactActivity.this)
                .setContentHolder(holder)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(clickListener)
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialog.show();

    }
    OnClickListener clickListener=new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Only the confirm button changes data, but every click reaches the dismiss below.
            switch (view.getId()) {
                case R.id.comfirm_button:
                    for (int i=0;i<mContacts.size();i++){
                        if (mContacts.get(i).getPhone().equals(selectedContactEntity.getPhone())){
                            // The row index becomes a stage by adding 1: choosing row 4 (毕业)
                            // stores stage 5. Every contact with the same phone number gets that
                            // stage.
                            mContacts.get(i).setStage(listAdapter.getSelected() + 1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    mCompleteListener.addStu();
                    break;
            }
            dialog.dismiss();
        }
    };

    /**
     * This one-argument overload does nothing; stage picking runs through the overload that
     * carries a completion listener.
     */
    @Override
    public void subjectSlect(IndexEntity indexEntity) {
    }

    /**
     * Contacts ticked for a batch import; the no-argument addStudent walks this list.
     */
    List<StudentEntity> addEntityList = new ArrayList<>();

    @Override
    public void checkBox(IndexEntity entity) {
        StudentEntity studentEntity = (StudentEntity) entity;
        // Matching is by phone number, so contacts sharing a number are all ticked and each is
        // queued.
        for (int i = 0; i < mContacts.size(); i++) {
            if (mContacts.get(i).getPhone().equals(studentEntity.getPhone())) {
                mContacts.get(i).setSelected(true);
                addEntityList.add(mContacts.get(i));
            }
        }

    }

    @Override
    public void unCheckBox(IndexEntity entity) {
        StudentEntity studentEntity = (StudentEntity) entity;
        for (int i = 0; i < mContacts.size(); i++) {
            if (mContacts.get(i).getPhone().equals(studentEntity.getPhone())) {
                mContacts.get(i).setSelected(false);
                // remove(Object) drops the first element equal to each matching contact.
                addEntityList.remove(mContacts.get(i));
            }
        }
    }

    @Override
    public void onAdd(IndexEntity entity) {
        StudentEntity studentEntity = (StudentEntity) entity;
        addSingleStudent(studentEntity);

    }

    /**
     * Builds the bean from the contact and passes it to the presenter in mode 0, unless a student
     * with that phone is already stored; then nothing is sent and no message shows.
     */
    public void addSingleStudent(StudentEntity studentEntity) {
        StudentBean studentBean = new StudentBean();
        studentBean.setStudentName(studentEntity.getStudentName());
        studentBean.setPhone(studentEntity.getPhone());
        studentBean.setTeacherId(BaseApplication.getInstance().getUserinfo().getTeacherId());
        studentBean.setStage(studentEntity.getStage());
        studentBean.setTopTime(DateUtil.currDay());
        if (!LitePalUtils.getSingleton().isStudentExist(studentBean.getPhone())) {
            UUID randomUUID = UUID.randomUUID();
            Random rm = new Random();
            // 获得随机颜色
            int backColor = Color.rgb(rm.nextInt(255), rm.nextInt(255), rm.nextInt(255));
            studentBean.setBackgroundColor(backColor);
            studentBean.setActionType(1);
            studentBean.setStudentId(randomUUID.toString());
            studentBean.setIsAgree(1);
            studentBean.setCar("C1");
            // Source 4 and car C1 are the same values the JSON builders below write.
            studentBean.setSource(4);
            presenter.addStudent(AddStudentByContactActivity.this, 0, studentBean);
        }

    }

    public void addStudent(StudentEntity entity) {
        try {
            JSONArray addStudent = new JSONArray();
            JSONObject student = new JSONObject();
            UUID randomUUID = UUID.randomUUID();
            student.put("StudentId", randomUUID.toString());
            student.put("TeacherId", BaseApplication.getInstance().getUserinfo().getTeacherId());
            student.put("StudentName", entity.getName());
            // Phone goes in only when it passes the mobile-number check; Stage and the fixed
            // fields are added regardless.
            if (StringUtils.isMobileNO(entity.getPhone()))
                student.put("Phone", entity.getPhone());
            student.put("Stage", entity.getStage());
            student.put("Source", 4);
            student.put("IsAgree", 1);
            student.put("Car", "C1");
            student.put("isAdd", 0);
            addStudent.put(student);
            Gson gson = new Gson();
            // Gson turns the JSON into a StudentBean so the same record can be saved locally; it
            // is saved only when no student with its phone exists.
            StudentBean studentBean = gson.fromJson(student.toString(), StudentBean.class);
            if (!LitePalUtils.getSingleton().isStudentExist(studentBean.getPhone())) {
                studentBean.save();
            }
            // Offline, the local save stands and the screen closes without sending; online, the
            // one-element array goes to the contact presenter, and showSuccess(JSONArray) is where
            // returned ids get marked synced.
            if (NetWorkUtil.isConnected(this)) {
                contactPresentImp.addStudent(addStudent);

            } else {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addStudent() {
        try {
            JSONArray addStudent = new JSONArray();
            // Unlike the single-contact variant, a contact whose phone fails the mobile check is
            // skipped entirely, neither sent nor saved; every kept entry gets its own UUID.
            for (StudentEntity entity : addEntityList) {
                JSONObject student = new JSONObject();
                UUID randomUUID = UUID.randomUUID();
                student.put("StudentId", randomUUID.toString());
                student.put("TeacherId", BaseApplication.getInstance().getUserinfo().getTeacherId());
                student.put("StudentName", entity.getName());
                if (StringUtils.isMobileNO(entity.getPhone())) {
                    student.put("Phone", entity.getPhone());
                    student.put("Stage", entity.getStage());
                    student.put("Source", 4);
                    student.put("IsAgree", 1);
                    student.put("Car", "C1");
                    student.put("isAdd", 0);
                    addStudent.put(student);
                    Gson gson = new Gson();
                    StudentBean studentBean = gson.fromJson(student.toString(), StudentBean.class);
                    if (!LitePalUtils.getSingleton().isStudentExist(studentBean.getPhone())) {
                        studentBean.save();
                    }
                }
            }
            // When online, an empty queue still reaches the presenter as an empty array.
            if (NetWorkUtil.isConnected(this)) {
                contactPresentImp.addStudent(addStudent);
            } else {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

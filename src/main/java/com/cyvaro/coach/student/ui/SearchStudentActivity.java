/*
 * Shows students in an indexable sticky list that filters as the user types in the SearchView, and
 * lets them change a student's subject stage. SearchStudentPresentImp receives this activity as
 * its view, and add turns each StudentBean into a StudentEntity, stores it in mContacts and binds
 * it to the list. When opened with relevanceStudent true, tapping a student returns it with result
 * code 203. subjectSlect, one of the ContactListener callbacks registered with the adapter, opens
 * a stage picker dialog. Confirming the picker writes the stage into mContacts and the LitePal
 * bean, then passes the bean to the presenter.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.listener.ContactListener;
import com.cyvaro.coach.student.adapter.ContactSingleAdapter;
import com.cyvaro.coach.student.adapter.ListAdapter;
import com.cyvaro.coach.student.adapter.SearchStudentAdapter;
import com.cyvaro.coach.student.presenter.SearchPresenter;
import com.cyvaro.coach.student.presenter.SearchStudentPresentImp;
import com.cyvaro.coach.student.view.SearchStudentView;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;
import com.cyvaro.coach.views.Indexablelistview.help.IndexableStickyListView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.dialog.OnClickListener;
import com.cyvaro.coach.views.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchStudentActivity extends BaseActivity implements SearchStudentView, ContactListener {

    @Bind(R.id.indexListView)
    IndexableStickyListView mIndexableStickyListView;

    @Bind(R.id.title_bar)
    TitleBar titleBar;

    @Bind(R.id.searchview)
    SearchView mSearchView;

    private EditText searchEdit;

    /**
     * Holds the same entity objects the list shows; the confirm handler searches it by phone to
     * apply a new stage.
     */
    private List<StudentEntity> mContacts = new ArrayList<>();

    SearchStudentAdapter adapter;

    SearchPresenter searchPresenter;

    /**
     * Set from the relevanceStudent extra, false by default; it decides whether a row tap returns
     * a result, and it is also passed to the adapter.
     */
    private boolean mIsRelevanceStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student_contact);
        ButterKnife.bind(this);
        mIsRelevanceStudent = getIntent().getBooleanExtra("relevanceStudent", false);
        StatusBarUtil.setColor(SearchStudentActivity.this, getResources().getColor(R.color.statu_color), 0);
        initView();
    }

    private void initTitlebar() {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("学员搜索");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        LogUtil.e("@@@@ search", "执行吗");
        initTitlebar();
        initSearchView();
        // Shown before the query starts; hideProgress and showLoadFailMsg dismiss it.
        showProgress();
        searchPresenter = new SearchStudentPresentImp(this);
        searchPresenter.queryStudentList(this);
        adapter = new SearchStudentAdapter(this, mIsRelevanceStudent);
        adapter.setContactListner(this);
        mIndexableStickyListView.setAdapter(adapter);
        // Binds whatever mContacts holds at this point; add rebinds the list with each new batch.
        mIndexableStickyListView.bindDatas(mContacts);
        adapter.setListView(mIndexableStickyListView.getListView());
        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity indexEntity) {
                // The cast holds because add binds only StudentEntity items.
                StudentEntity contactEntity = (StudentEntity) indexEntity;

                // Without this flag a content tap does nothing here.
                if (mIsRelevanceStudent) {
                    Intent data = new Intent();
                    data.putExtra("studentEntity", contactEntity);
                    setResult(203, data);
                    SearchStudentActivity.this.finish();
                }

            }
        });
        // Submit keeps its default handling by returning false, while every text change filters
        // the list through searchTextChange.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mIndexableStickyListView.searchTextChange(newText);
                return true;
            }
        });
    }

    private void initSearchView() {
        // Finds the inner SearchView parts by resource name; if a name isn't found, getIdentifier
        // returns 0 and the null checks below skip that styling.
        int editViewId = getResources().getIdentifier("search_src_text", "id", getPackageName());
        int closeImgId = getResources().getIdentifier("search_close_btn", "id", getPackageName());

        ImageView closeImg = (ImageView) mSearchView.findViewById(closeImgId);
        if (closeImg != null) {
            LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) closeImg.getLayoutParams();
            closeImg.setImageResource(R.mipmap.edit_delete);
            closeImg.setLayoutParams(paramsImg);
        }

        searchEdit = (SearchView.SearchAutoComplete) mSearchView.findViewById(editViewId);
        if (searchEdit != null) {
            searchEdit.setHintTextColor(getResources().getColor(R.color.grey_500));
            searchEdit.setTextColor(getResources().getColor(R.color.bottom_text_checked));
            searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            searchEdit.setPadding(0, 0, 0, 0);
        }
        // Unlike the two views above, these parts are found through R ids and used without null
        // checks.
        LinearLayout search_bar = (LinearLayout) mSearchView.findViewById(R.id.search_bar);
        search_bar.setClickable(true);
        LinearLayout editLayout = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editLayout.getLayoutParams();
        LinearLayout tipLayout = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams tipparams = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
        // Zeroing the frame and plate margins lets the text field fill the bar.
        tipparams.leftMargin = 0;
        tipparams.rightMargin = 0;
        tipparams.topMargin = 0;
        tipparams.bottomMargin = 0;
        tipLayout.setLayoutParams(tipparams);
        ImageView searchIcon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(R.mipmap.icon_search);
        params.topMargin = 0;
        params.bottomMargin = 0;
        editLayout.setLayoutParams(params);
        mSearchView.setSubmitButtonEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home action closes the screen but still passes through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void add(List<StudentBean> list) {
        List<StudentEntity> contactList = new ArrayList<StudentEntity>();
        for (StudentBean studentBean : list) {
            // Blank names are replaced with "#" so no entry reaches the indexed list without a
            // name.
            if (TextUtil.isEmpty(studentBean.getStudentName())) {
                studentBean.setStudentName("#");
            }
            StudentEntity contactEntity = new StudentEntity(studentBean.getStudentId(), studentBean.getStudentName(), studentBean.getAvatar(), studentBean.getPhone(),studentBean.getStage(),studentBean.getBackgroundColor());
            contactList.add(contactEntity);
        }
        // mContacts is refilled with the same objects passed to bindDatas, so the stage edits made
        // in clickListener change what the list displays.
        mContacts.clear();
        mContacts.addAll(contactList);
        mIndexableStickyListView.bindDatas(contactList);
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
    public void updateComplete(StudentBean studentBean, int isSync) {
        // Stores the bean with its sync flag through LitePalUtils, then closes the progress
        // dialog.
        LitePalUtils.getSingleton().updateStudentBean(studentBean, isSync);
        hideProgress();
    }

    @Override
    public void showLoadFailMsg(String errsMsg) {
        loadingDialog.dismiss();
        ToastUtil.show(this, "操作失败，请重试");
    }

    @Override
    public void checkBox(IndexEntity indexEntity) {

    }

    @Override
    public void unCheckBox(IndexEntity indexEntity) {

    }

    /**
     * The student whose stage picker is open; subjectSlect sets it and clickListener reads it.
     */
    StudentEntity selectedContactEntity;
    /**
     * The picker adapter for the open dialog; its selected row is the stage minus one.
     */
    ListAdapter listAdapter;
    Holder holder;


    /**
     * Not read or written anywhere in this class.
     */
    private int subjectSelected;

    @Override
    public void subjectSlect(IndexEntity indexEntity, ContactSingleAdapter.OnCompleteListener completeListener) {

    }

    @Override
    public void subjectSlect(IndexEntity indexEntity) {
        selectedContactEntity = (StudentEntity) indexEntity;
        List<String> list = Constant.getSubjectList();
        // Stages count from 1 and picker rows from 0, so stage 3 preselects row 2, and a stage of
        // 0 or less preselects row 0.
        if (selectedContactEntity.getStage() > 0) {
            listAdapter = new ListAdapter(SearchStudentActivity.this, list, selectedContactEntity.getStage() - 1);
        } else
            listAdapter = new ListAdapter(SearchStudentActivity.this, list, 0);
        View content = LayoutInflater.from(SearchStudentActivity.this).inflate(R.layout.content_item_main_student_layout, null);
        ListView listView = (ListView) content.findViewById(R.id.lv_maincontent);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the mark; nothing is saved until the confirm button is pressed.
                listAdapter.setSelected(position);
                listAdapter.notifyDataSetChanged();
            }
        });
        Holder holder = new ViewHolder(content);
        // Because the dialog isn't cancelable, it closes only through clickListener, which
        // dismisses it for any clicked view.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(clickListener)
                .setBackgroundColorResId(R.color.transparent)
                .create();
        dialog.show();
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.comfirm_button:
                    StudentEntity contactEntity = new StudentEntity();
                    // Matches by phone and keeps scanning, so with duplicate phones the last match
                    // is saved; with no match, contactEntity stays a blank new StudentEntity.
                    for (int i = 0; i < mContacts.size(); i++) {
                        if (mContacts.get(i).getPhone().equals(selectedContactEntity.getPhone())) {
                            // Turns the picker's 0-based row back into a stage: row 1 becomes
                            // stage 2.
                            mContacts.get(i).setStage(listAdapter.getSelected() + 1);
                            contactEntity = mContacts.get(i);
                        }
                    }
                    // The list's adapter redraws from the edited entities in mContacts.
                    adapter.notifyDataSetChanged();
                    // Reads the stored bean from LitePal by studentId and expects at least one
                    // row, taking the first.
                    List<StudentBean> list = DataSupport.where("studentId = ?", contactEntity.getStudentId()).find(StudentBean.class);
                    StudentBean bean = list.get(0);
                    bean.setStage(contactEntity.getStage());
                    // Passes the edited bean to the presenter together with this activity.
                    searchPresenter.updateStudent(SearchStudentActivity.this, bean);
                    break;
            }
            // Runs for every clicked view, so any button other than the confirm button just closes
            // the dialog without saving.
            dialog.dismiss();
        }
    };

    @Override
    public void onAdd(IndexEntity indexEntity) {

    }
}

/*
 * Lets the user pick students from an indexed, searchable list and hands their phone numbers to
 * the device's SMS app. On create, a loading dialog is shown and the presenter is asked for the
 * student list. Its add callback turns each StudentBean into a StudentEntity, refills mContacts,
 * rebinds the list and hides the dialog. Checkbox callbacks from SendMsgAdapter flag entities in
 * mContacts and keep addEntityList in step, and the title bar's confirm action joins the phones in
 * addEntityList into one address string. Typing in the search view filters the list through
 * IndexableStickyListView.
 */
package com.cyvaro.coach.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.listener.ContactListener;
import com.cyvaro.coach.student.adapter.ContactSingleAdapter;
import com.cyvaro.coach.student.adapter.SendMsgAdapter;
import com.cyvaro.coach.student.presenter.SendMsgPresenter;
import com.cyvaro.coach.student.presenter.SendMsgPresenterImp;
import com.cyvaro.coach.student.view.SendMsgView;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;
import com.cyvaro.coach.views.Indexablelistview.help.IndexableStickyListView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.date.TextUtil;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SendMsgActivity extends BaseActivity implements SendMsgView,ContactListener {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.searchview)
    SearchView searchview;
    @Bind(R.id.indexListView)
    IndexableStickyListView indexListView;
    private EditText searchEdit;
    private SendMsgAdapter adapter;
    /**
     * Backing list for the index view. It is replaced as a whole in add(), and the checkbox
     * callbacks look up the entity to flag in it.
     */
    private List<StudentEntity> mContacts = new ArrayList<StudentEntity>();
    StudentEntity selectedContactEntity;
    private SendMsgPresenter presenter;
    List<StudentEntity> updateEntityList = new ArrayList<StudentEntity>();
    /**
     * Contacts that are checked now, in the order they were checked. The checkbox callbacks add
     * and remove entries, and the confirm action reads the list.
     */
    List<StudentEntity> addEntityList = new ArrayList<StudentEntity>();
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            view.getId();
            dialog.dismiss();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        // Binding must come after setContentView so the annotated views exist, and before
        // initView, which uses those fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        initView();
    }
    private void initTitlebar() {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        titleBar.setLeftText("返回");
        titleBar.setTitle("群发短信");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                // With at least one checked contact, each phone is appended with a trailing ';'.
                // For example, phones 111 and 222 give "111;222;". The result is sent as the
                // "address" extra of an ACTION_VIEW intent typed for SMS. With no contact checked,
                // a toast asks the user to choose one and nothing is started.
                if(addEntityList.size()>0) {
                    StringBuffer sb=new StringBuffer();
                    for(int i=0;i<addEntityList.size();i++){
                        sb.append(addEntityList.get(i).getPhone());
                        sb.append(";");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("address", sb.toString());
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                }else{
                    Toast.makeText(SendMsgActivity.this, "请选择联系人", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void initView() {
        initTitlebar();
        initSearchView();
        // The dialog is shown before the query starts so it covers the wait, and add() hides it
        // again.
        showProgress();
        presenter = new SendMsgPresenterImp(this);
        //获取联系人信息
        presenter.queryStudentList();
        adapter = new SendMsgAdapter(this);
        adapter.setContactListner(this);
        indexListView.setAdapter(adapter);
        // Until add() delivers data, the list is bound to the empty mContacts.
        indexListView.bindDatas(mContacts);
        adapter.setListView(indexListView.getListView());
        // Tapping a row body only shows a toast with the student's name and phone. The send list
        // is built by the checkbox callbacks, not by this click.
        indexListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity indexEntity) {
                StudentEntity contactEntity = (StudentEntity) indexEntity;
                Toast.makeText(SendMsgActivity.this, "选择了"+contactEntity.getName()+" 手机号:"+contactEntity.getPhone(), Toast.LENGTH_SHORT).show();
            }
        });
        //设置搜索框监听事件
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                indexListView.searchTextChange(newText);
                return true;
            }
        });
    }
    /**
     * Restyles the SearchView's inner parts. The close button and text field are found by resource
     * name in the app package and are styled only if found. The bar, plate, edit frame and
     * magnifier icon are found by R.id, and the code expects them to be present.
     */
    private void initSearchView() {
        int edittextviewId = this.getResources().getIdentifier("search_src_text", "id", this.getPackageName());
        int closeviewId = getResources().getIdentifier("search_close_btn", "id", this.getPackageName());
        ImageView closeView = (ImageView) searchview.findViewById(closeviewId);
        if (null != closeView) {
            LinearLayout.LayoutParams btnParam = (LinearLayout.LayoutParams) closeView.getLayoutParams();
            closeView.setImageResource(R.mipmap.edit_delete);
            closeView.setLayoutParams(btnParam);
        }
        searchEdit = (SearchView.SearchAutoComplete) searchview.findViewById(edittextviewId);

        if (null != searchEdit) {
            searchEdit.setHintTextColor(getResources().getColor(R.color.grey_500));
            searchEdit.setTextColor(getResources().getColor(R.color.bottom_text_checked));
            // The size is given in sp as 14, so it follows the user's font scale.
            searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            searchEdit.setPadding(0, 0, 0, 0);
        }
        ((LinearLayout) searchview.findViewById(R.id.search_bar)).setClickable(true);

        LinearLayout search_edit_plate = (LinearLayout) searchview.findViewById(R.id.search_plate);
        LinearLayout.LayoutParams edit_params = (LinearLayout.LayoutParams) search_edit_plate.getLayoutParams();

        LinearLayout search_edit = (LinearLayout) searchview.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams l_params = (LinearLayout.LayoutParams) search_edit.getLayoutParams();
        // Zeroing all four margins of the edit frame, and the top and bottom margins of the plate,
        // removes the default spacing around the text field.
        l_params.leftMargin = 0;
        l_params.rightMargin = 0;
        l_params.topMargin = 0;
        l_params.bottomMargin = 0;
        search_edit.setLayoutParams(l_params);
        ImageView magView = (ImageView) searchview
                .findViewById(R.id.search_mag_icon);
        magView.setImageResource(R.mipmap.icon_search);
        edit_params.topMargin = 0;
        edit_params.bottomMargin = 0;
        search_edit_plate.setLayoutParams(edit_params);
        // With submission disabled, the search box only filters as the user types.
        searchview.setSubmitButtonEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes the screen, and the event still goes to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void checkBox(IndexEntity indexEntity) {
        StudentEntity entitye = (StudentEntity) indexEntity;
        mContacts.get(mContacts.indexOf(entitye)).setSelected(true);
        addEntityList.add(entitye);
    }

    @Override
    public void unCheckBox(IndexEntity indexEntity) {
        StudentEntity entitye = (StudentEntity) indexEntity;
        mContacts.get(mContacts.indexOf(entitye)).setSelected(false);
        addEntityList.remove(entitye);
    }

    @Override
    public void onAdd(IndexEntity indexEntity) {

    }

    @Override
    public void add(List<StudentBean> list) {
        List<StudentEntity> contactList=new ArrayList<>();
        for (StudentBean bean : list) {
            if (TextUtil.isEmpty(bean.getStudentName())) {
                bean.setStudentName("#");
            }
            StudentEntity entity = new StudentEntity(bean.getStudentId(), bean.getStudentName(), bean.getAvatar(),bean.getPhone(),bean.getStage(),bean.getBackgroundColor());
            contactList.add(entity);
        }
        mContacts.clear();
        mContacts.addAll(contactList);
        indexListView.bindDatas(contactList);
        hideProgress();
    }

    @Override
    public void showSuccess(JSONArray data) {

    }
    @Override
    public void subjectSlect(IndexEntity entity, ContactSingleAdapter.OnCompleteListener onComplete) {

    }

    @Override
    public void subjectSlect(IndexEntity entity) {

    }

    @Override
    public void hideProgress() {
        // Both progress methods use the dialog inherited from BaseActivity.
        loadingDialog.dismiss();
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }
}

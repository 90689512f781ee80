/*
 * Binds student rows and section titles for an indexed contact list where the coach ticks the
 * students to add. Each bind shows either a checkbox or a completion label, depending on whether
 * the student's phone is already stored locally. It also fills in the name, avatar initial, phone
 * and subject. Subject clicks and checkbox changes find the row's entity by subtracting the list's
 * header count from the bound position, then pass it to the ContactListener. setListView must run
 * before any click, because every handler reads that header count.
 */
package com.cyvaro.coach.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.listener.ContactListener;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.CircleTextImageView;
import com.cyvaro.coach.views.Indexablelistview.help.IndexBarAdapter;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;
import com.cyvaro.coach.views.date.TextUtil;

public class ContactAdapter extends IndexBarAdapter<StudentEntity> {
    private Context mContext;
    private ContactListener contactListner;
    /**
     * Every click and check handler reads this to offset the bound position, so setListView has to
     * be called before rows are clicked.
     */
    private ListView listview;
    private int data;
    private junit.framework.Test test;

    public ContactAdapter(Context context) {
        mContext = context;
    }

    public void setContactListner(ContactListener contactListner) {
        this.contactListner = contactListner;
    }

    public void setListView(ListView listview) {
        // The header count is read immediately, so the list passed in must not be null.
        LogUtil.e("list", listview.getHeaderViewsCount());
        this.listview = listview;
    }

    public void setdata(int data) {
        this.data = data;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the list attaches the row itself; only the
        // title TextView is returned.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_contact, parent, false);
        return (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final StudentEntity student, final int position) {
        // The cast holds because onCreateViewHolder here only creates ContactViewHolder instances.
        ContactViewHolder myHolder = (ContactViewHolder) holder;
        // Students not yet stored locally get the checkbox shown and the completion label
        // hidden; stored students get the label in place of the checkbox.
        if (LitePalUtils.getSingleton().isStudentExist(student.getPhone())) {
            // 添加过
            myHolder.checkBox.setVisibility(View.GONE);
            myHolder.tv_complete.setVisibility(View.VISIBLE);
        } else {
            // 未添加过
            myHolder.checkBox.setVisibility(View.VISIBLE);
            myHolder.tv_complete.setVisibility(View.GONE);
        }

        myHolder.tvName.setText(student.getStudentName());
        if (!TextUtil.isEmpty(student.getStudentName())) {

            // The avatar shows the name's first character, so "Li Lei" gives "L"; a name that
            // TextUtil reports as empty shows "#" instead.
            myHolder.imgAvatar.setText(student.getStudentName().substring(0, 1));

        } else {
            myHolder.imgAvatar.setText("#");
        }
        myHolder.tvMobile.setText(student.getPhone());
        // The subject label text comes from the student's stage through Constant.getSubject.
        myHolder.tv_select.setText(Constant.getSubject(student.getStage()));
        myHolder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions below the header count belong to list headers and are ignored;
                // otherwise, with 1 header, position 3 maps to getItem(2).
                if (position < listview.getHeaderViewsCount()) {
                    return;
                }
                Object object = getItem(position - listview.getHeaderViewsCount());
                // Section-title items (Strings) are matched but trigger nothing; only IndexEntity
                // items reach subjectSlect, and only when a listener is set.
                if (contactListner != null && object instanceof String) {
                    String title = (String) object;
                } else if (contactListner != null && object instanceof IndexEntity) {
                    IndexEntity entity = (IndexEntity) object;
                    contactListner.subjectSlect(entity);
                }
            }
        });
        // A recycled row must not report its ticks to the previous row's listener, nor keep them.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        myHolder.checkBox.setChecked(false);
        // The student's stored selection is reapplied while no listener is attached, so restoring
        // the tick fires no callback.
        if (student.isSelected()) {
            myHolder.checkBox.setChecked(true);
            LogUtil.e("check", "点击状态");
        }
        // A tick reports the row's entity through checkBox and an untick through unCheckBox, using
        // the same header offset and listener checks as the subject click.
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (position < listview.getHeaderViewsCount()) {
                        return;
                    }
                    Object object = getItem(position - listview.getHeaderViewsCount());
                    if (contactListner != null && object instanceof String) {
                        String title = (String) object;
                    } else if (contactListner != null && object instanceof IndexEntity) {
                        IndexEntity entity = (IndexEntity) object;
                        contactListner.checkBox(entity);
                    }
                } else {
                    if (position < listview.getHeaderViewsCount()) {
                        return;
                    }
                    Object object = getItem(position - listview.getHeaderViewsCount());
                    if (contactListner != null && object instanceof String) {
                        String title = (String) object;
                    } else if (contactListner != null && object instanceof IndexEntity) {
                        IndexEntity entity = (IndexEntity) object;
                        contactListner.unCheckBox(entity);
                    }
                }
            }
        });

    }


    /**
     * Caches the item_contact views so each bind avoids repeated lookups.
     */
    class ContactViewHolder extends ViewHolder {
        private TextView tvName;
        private TextView tvMobile;
        private CircleTextImageView imgAvatar;
        private TextView tv_select;
        private CheckBox checkBox;
        private TextView tv_complete;

        public ContactViewHolder(View view) {
            super(view);
            imgAvatar = (CircleTextImageView) view.findViewById(R.id.img_avatar);
            tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tv_select = (TextView) view.findViewById(R.id.tv_select_sub);
            tv_complete = (TextView) view.findViewById(R.id.tv_complete);
            checkBox = (CheckBox) view.findViewById(R.id.check_selected);
        }
    }

}

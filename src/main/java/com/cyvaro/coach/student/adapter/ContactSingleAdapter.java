/*
 * Binds student rows and section titles for an indexed contact list where students are added one
 * at a time. Every bind first disables the add label and hides the subject label. It then
 * re-enables and styles the add label only for students whose phone is not stored locally.
 * Clicking the add label finds the row's entity by subtracting the list's header count from the
 * bound position, then hands it to ContactListener.subjectSlect along with an OnCompleteListener.
 * Calling that listener's addStu repeats the lookup and reports the entity through onAdd.
 * setListView must run before any click.
 */
package com.cyvaro.coach.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.StudentEntity;
import com.cyvaro.coach.common.listener.ContactListener;
import com.cyvaro.coach.utils.Constant;
import com.cyvaro.coach.utils.ImageLoadUtils;
import com.cyvaro.coach.utils.LitePalUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.CircleTextImageView;
import com.cyvaro.coach.views.Indexablelistview.help.IndexBarAdapter;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;
import com.cyvaro.coach.views.date.TextUtil;

public class ContactSingleAdapter extends IndexBarAdapter<StudentEntity> {
    private Context mContext;
    private ContactListener contactListner;
    /**
     * Supplies the header count that every click handler subtracts; it must be set before rows are
     * clicked.
     */
    private ListView listview;
    private int data;
    private junit.framework.Test test;

    public ContactSingleAdapter(Context context) {
        mContext = context;
    }

    public void setContactListner(ContactListener contactListner) {
        this.contactListner = contactListner;
    }

    public void setListView(ListView listview) {
        LogUtil.e("list", listview.getHeaderViewsCount());
        this.listview = listview;
    }

    public void setdata(int data) {
        this.data = data;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_contact, parent, false);
        return (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Rows inflate item_single_contact, and the holder reads no checkbox from it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final StudentEntity student, final int position) {
        ContactViewHolder myHolder = (ContactViewHolder) holder;

        // Rows are recycled, so the disabled state is applied on every bind and undone below only
        // for students not yet added.
        myHolder.tv_complete.setClickable(false);
        myHolder.tv_complete.setEnabled(false);

        // The subject label is hidden on every bind; the branch below re-enables it but does not
        // change its visibility.
        myHolder.tv_select.setVisibility(View.GONE);
        myHolder.tv_select.setClickable(false);
        myHolder.tv_select.setEnabled(false);

        // Students not yet stored locally get an enabled green add label with white text. Stored
        // students get the disabled plain 已添加 label with a weak text color.
        if (!LitePalUtils.getSingleton().isStudentExist(student.getPhone())) {
            // 未添加过
            myHolder.tv_complete.setClickable(true);
            myHolder.tv_complete.setEnabled(true);

            myHolder.tv_select.setClickable(true);
            myHolder.tv_select.setEnabled(true);

            myHolder.tv_complete.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tv_green_background));
            myHolder.tv_complete.setText("添加");
            myHolder.tv_complete.setTextColor(mContext.getResources().getColorStateList(R.color.white));
        } else {
            // 添加过
            myHolder.tv_complete.setBackgroundDrawable(null);
            myHolder.tv_complete.setText("已添加");
            myHolder.tv_complete.setTextColor(mContext.getResources().getColorStateList(R.color.Weak_color1));
        }

        myHolder.tvName.setText(student.getStudentName());
        if (!TextUtil.isEmpty(student.getStudentName())) {
            // A non-empty name is drawn into the avatar by ImageLoadUtils; an empty one shows "#".
            ImageLoadUtils.getInstance().setTextView(student.getStudentName(), myHolder.imgAvatar);

        } else {
            myHolder.imgAvatar.setText("#");
        }
        myHolder.tvMobile.setText(student.getPhone());
        myHolder.tv_select.setText(Constant.getSubject(student.getStage()));
        // Same header-offset lookup as the add label: positions below the header count are
        // ignored, and only IndexEntity items reach the listener.
        myHolder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < listview.getHeaderViewsCount()) {
                    return;
                }
                Object object = getItem(position - listview.getHeaderViewsCount());
                if (contactListner != null && object instanceof String) {
                    String title = (String) object;
                } else if (contactListner != null && object instanceof IndexEntity) {
                    IndexEntity entity = (IndexEntity) object;
                    contactListner.subjectSlect(entity);
                }
            }
        });
        // setOnClickListener marks the label clickable again, but a label disabled above still
        // delivers no clicks, so only rows for students not yet added respond.
        myHolder.tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < listview.getHeaderViewsCount()) {
                    return;
                }
                Object object = getItem(position - listview.getHeaderViewsCount());
                if (contactListner != null && object instanceof String) {
                    String title = (String) object;
                } else if (contactListner != null && object instanceof IndexEntity) {
                    IndexEntity entity = (IndexEntity) object;
                    // The add happens in two steps: the listener decides when to call addStu,
                    // which then resolves the entity again from the same captured position and
                    // calls onAdd.
                    contactListner.subjectSlect(entity, new OnCompleteListener() {
                        @Override
                        public void addStu() {
                            if (position < listview.getHeaderViewsCount()) {
                                return;
                            }
                            Object object = getItem(position - listview.getHeaderViewsCount());
                            if (contactListner != null && object instanceof String) {
                                String title = (String) object;
                            } else if (contactListner != null && object instanceof IndexEntity) {
                                IndexEntity entity = (IndexEntity) object;
                                contactListner.onAdd(entity);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Caches the name, phone, avatar, subject and add-label views of one row.
     */
    class ContactViewHolder extends ViewHolder {
        private TextView tvName;
        private TextView tvMobile;
        private CircleTextImageView imgAvatar;
        private TextView tv_select;
        private TextView tv_complete;

        public ContactViewHolder(View view) {
            super(view);
            imgAvatar = (CircleTextImageView) view.findViewById(R.id.img_avatar);
            tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tv_select = (TextView) view.findViewById(R.id.tv_select_sub);
            tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        }
    }

    /**
     * Handed to subjectSlect; calling addStu runs the row's lookup and onAdd.
     */
    public interface OnCompleteListener {
        void addStu();
    }

}

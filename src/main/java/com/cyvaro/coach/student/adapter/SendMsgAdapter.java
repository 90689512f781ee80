/*
 * Binds StudentEntity rows into an indexed contact list, where each row shows either an avatar
 * image or a generated letter circle, along with the name, the subject text for the student's
 * stage, the phone and a tick box. The IndexBarAdapter base builds title and row holders through
 * the two onCreate methods and calls onBindViewHolder for each row. Ticks go to the
 * ContactListener as checkBox or unCheckBox with the list item, after the position is corrected
 * for the ListView's header rows.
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
import com.cyvaro.coach.utils.ImageLoadUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.CircleTextImageView;
import com.cyvaro.coach.views.Indexablelistview.help.IndexBarAdapter;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;
import com.cyvaro.coach.views.date.TextUtil;

import junit.framework.Test;

public class SendMsgAdapter extends IndexBarAdapter<StudentEntity> {
    private Context mContext;
    private int data;
    private ContactListener contactListner;
    private Test test;
    private ListView listview;

    public SendMsgAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Optional: with no listener set, ticks still toggle the box but report nothing, because both
     * branches check contactListner for null.
     */
    public void setContactListner(ContactListener contactListner) {
        this.contactListner = contactListner;
    }

    /**
     * Must be called with a non-null ListView before any box is ticked, since the tick listener
     * reads its header count and the log line here already dereferences it.
     */
    public void setListView(ListView listview) {
        LogUtil.e("list", listview.getHeaderViewsCount());
        this.listview = listview;
    }


    public void setdata(int data) {
        this.data = data;
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Returns the tv_title TextView from the inflated layout, so the base adapter holds the
        // TextView rather than the layout root.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_contact, parent, false);
        return (TextView) v.findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        // mContext inflates the row, so the constructor's context must be able to inflate layouts.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_send_message, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final StudentEntity student, final int position) {
        ContactViewHolder myHolder = (ContactViewHolder) holder;
        // A non-empty image URL loads the photo into imgAvatar. Otherwise the circle text view is
        // shown, built from the name and the entity's background colour, so exactly one of the two
        // is visible per row.
        if (!TextUtil.isEmpty(student.getImgUrl())) {
            myHolder.imgAvatar.setVisibility(View.VISIBLE);
            myHolder.tv_img.setVisibility(View.GONE);
            ImageLoadUtils.getInstance().displayImage(mContext, student.getImgUrl(), myHolder.imgAvatar);
        } else {
            myHolder.imgAvatar.setVisibility(View.GONE);
            myHolder.tv_img.setVisibility(View.VISIBLE);
            ImageLoadUtils.getInstance().setTextView(student.getStudentName(), myHolder.tv_img, student.getBackgroundColor());
        }
        myHolder.tvName.setText(student.getStudentName());
        myHolder.tv_subject.setText(Constant.getSubject(student.getStage()));
        myHolder.tvMobile.setText(student.getPhone());
        // A recycled row must not report its ticks to the previous row's listener, nor keep them.
        myHolder.checkBox.setOnCheckedChangeListener(null);
        myHolder.checkBox.setChecked(false);
        // The box reflects student.isSelected() only, and no listener is attached yet, so
        // restoring the state raises no checkBox or unCheckBox call. Nothing in this adapter
        // writes that flag back, so a tick shows again after rebinding only if the listener side
        // updates it.
        if (student.isSelected()) {
            myHolder.checkBox.setChecked(true);
            LogUtil.e("check", "点击状态");
        }
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Positions below the ListView's header count are ignored, and the rest are
                    // shifted down by that count before getItem. For example, with one header,
                    // position 3 reads item 2.
                    if (position < listview.getHeaderViewsCount()) return;
                    Object object = getItem(position - listview.getHeaderViewsCount());
                    // String items produce no listener call; only IndexEntity items are passed on
                    // to contactListner.
                    if (contactListner != null && object instanceof String) {
                        String tag = (String) object;
                    } else if (contactListner != null && object instanceof IndexEntity) {
                        IndexEntity entity = (IndexEntity) object;
                        contactListner.checkBox(entity);
                    }

                } else {
                    // This uses the same header check and shift as the ticked branch and ends in
                    // unCheckBox instead.
                    if (position < listview.getHeaderViewsCount()) return;
                    Object object = getItem(position - listview.getHeaderViewsCount());
                    if (contactListner != null && object instanceof String) {
                        String tag = (String) object;
                    } else if (contactListner != null && object instanceof IndexEntity) {
                        IndexEntity entity = (IndexEntity) object;
                        contactListner.unCheckBox(entity);
                    }

                }

            }
        });
    }

    /**
     * Holds the views of one item_list_send_message row; tv_img is the circle shown when the
     * student has no image URL.
     */
    class ContactViewHolder extends ViewHolder {
        private CircleImageView imgAvatar;
        private TextView tv_subject;
        private CircleTextImageView tv_img;
        private TextView tvName;
        private TextView tvMobile;
        private CheckBox checkBox;

        public ContactViewHolder(View view) {
            super(view);
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            tv_subject = (TextView) view.findViewById(R.id.tv_select_sub);
            tv_img = (CircleTextImageView) view.findViewById(R.id.tv_circle_img);
            tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox_message);
        }
    }

}

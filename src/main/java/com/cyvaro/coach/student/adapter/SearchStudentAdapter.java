/*
 * Binds student rows for a search result list, each with an avatar, name, phone, subject label and
 * call button. A student with an image URL gets a loaded round image; otherwise the row shows a
 * colored text avatar built from the name. Subject clicks find the row's entity by subtracting the
 * list's header count from the bound position, then pass it to ContactListener.subjectSlect. The
 * call button dials the student's phone directly. setListView must run before a subject is
 * clicked.
 */
package com.cyvaro.coach.student.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class SearchStudentAdapter extends IndexBarAdapter<StudentEntity> {
    private Context mContext;
    private ContactListener contactListner;
    private ListView listview;
    private int data;
    /**
     * When true, every row hides its subject label; it is set only at construction, so all rows of
     * one adapter agree.
     */
    private boolean mIsEditSubject = false;
    private junit.framework.Test test;

    public SearchStudentAdapter(Context context) {
        mContext = context;
    }

    public SearchStudentAdapter(Context context, boolean isEditSubject) {
        mContext = context;
        mIsEditSubject = isEditSubject;
    }

    public void setContactListner(ContactListener contactListner) {
        this.contactListner = contactListner;
    }

    public void setListView(ListView listview) {
        // The header count is read at once, so the list passed in must not be null.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final StudentEntity student, final int position) {
        ContactViewHolder myHolder = (ContactViewHolder) holder;


        myHolder.tvName.setText(student.getStudentName());


        LogUtil.e("image", student.getImgUrl());
        // Exactly one of the two avatar views is shown per row, and both visibilities are set on
        // each bind so recycled rows never keep the other one.
        if (!TextUtil.isEmpty(student.getImgUrl())) {
            myHolder.imgAvatar.setVisibility(View.VISIBLE);
            myHolder.circleTv.setVisibility(View.GONE);
            ImageLoadUtils.getInstance().displayImage(mContext, student.getImgUrl(), myHolder.imgAvatar);
        } else {
            myHolder.imgAvatar.setVisibility(View.GONE);
            myHolder.circleTv.setVisibility(View.VISIBLE);
            // The text avatar is drawn from the name using the student's stored background color.
            ImageLoadUtils.getInstance().setTextView(student.getStudentName(), myHolder.circleTv, student.getBackgroundColor());
        }


        myHolder.tvMobile.setText(student.getPhone());

        // Only hiding is needed here: the flag never changes after construction, so no bind in
        // this adapter ever makes the label visible.
        if (mIsEditSubject) {
            myHolder.tv_select.setVisibility(View.GONE);
        }

        myHolder.tv_select.setText(Constant.getSubject(student.getStage()));
        myHolder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions below the header count are ignored; with 2 headers, position 4 maps to
                // getItem(2), and only IndexEntity items reach the listener.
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

        myHolder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call without opening the dialer and needs CALL_PHONE;
                // when that permission is not granted, the click does nothing and requests
                // nothing.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + student.getPhone()));
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    mContext.startActivity(dialIntent);
                }
            }
        });


    }

    /**
     * Holds both avatar views because each bind picks one; ivCall is the call button.
     */
    class ContactViewHolder extends ViewHolder {
        private TextView tvName;
        private TextView tvMobile;
        private CircleImageView imgAvatar;
        private CircleTextImageView circleTv;
        private TextView tv_select;
        private ImageView ivCall;

        public ContactViewHolder(View view) {
            super(view);
            imgAvatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            circleTv = (CircleTextImageView) view.findViewById(R.id.tv_circle_img);
            tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tv_select = (TextView) view.findViewById(R.id.tv_select_sub);
            ivCall = (ImageView) view.findViewById(R.id.iv_call);
        }
    }

}

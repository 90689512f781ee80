/*
 * Adapts a list of StudentBean to ListView rows built from item_main_student_fragment, reusing row
 * views through a ViewHolder stored as each view's tag. Each row shows either the avatar image or
 * a letter circle, the name and phone, and one of two right-hand panels chosen by getIsAgree().
 * Taps on more, delete and agree go to the StudentItemListener with the row position, while the
 * call icon starts a phone call itself. setList replaces the data, addList appends to it, and both
 * refresh the list.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.StudentBean;
import com.cyvaro.coach.common.listener.StudentItemListener;
import com.cyvaro.coach.utils.ImageLoadUtils;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.CircleTextImageView;
import com.cyvaro.coach.views.date.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before any setList.
     */
    private List<StudentBean> list = new ArrayList<>();

    /**
     * Must be set through setListener before rows are tapped, because the more, delete and agree
     * handlers call it without a null check.
     */
    StudentItemListener listener;

    /**
     * Keeps the caller's list itself, not a copy, so later addList calls append to that same list.
     * A null list shows zero rows, and a later addList starts a new list.
     */
    public void setList(List<StudentBean> list) {
        this.list = list == null ? new ArrayList<StudentBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list setList last stored, which may be the caller's own list. The
     * argument must be non-null.
     */
    public void addList(List<StudentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits to it show only after a notifyDataSetChanged.
     */
    public List<StudentBean> getList() {
        return list;
    }

    public void setListener(StudentItemListener listener) {
        this.listener = listener;
    }

    private Context context;

    public StudentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so ids are not stable across setList or addList.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A row is inflated only when the list hands over no recycled view; a recycled view
        // returns its holder through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_student_fragment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StudentBean bean = list.get(position);
        // A non-empty avatar URL shows ivUser. Otherwise the letter circle is drawn from the name
        // and background colour, so exactly one of the two is visible.
        if (!TextUtil.isEmpty(bean.getAvatar())) {
            holder.cricleTv.setVisibility(View.GONE);
            holder.ivUser.setVisibility(View.VISIBLE);
            ImageLoadUtils.getInstance().displayImage(context, bean.getAvatar(), holder.ivUser);
            LogUtil.e("Avatar", bean.getStudentName() + "   " + bean.getAvatar().toString());
        } else {
            holder.cricleTv.setVisibility(View.VISIBLE);
            holder.ivUser.setVisibility(View.GONE);
            ImageLoadUtils.getInstance().setTextView(bean.getStudentName(), holder.cricleTv, bean.getBackgroundColor());
        }
        if (bean != null) {
            holder.tvName.setText(bean.getStudentName());
            holder.tvTel.setText(bean.getPhone());
            // A getIsAgree() value of 1 shows llRightAll; any other value, such as 0, shows
            // llRightAgree instead.
            if (bean.getIsAgree() == 1) {
                holder.llRightAll.setVisibility(View.VISIBLE);
                holder.llRightAgree.setVisibility(View.GONE);
            } else {
                holder.llRightAll.setVisibility(View.GONE);
                holder.llRightAgree.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are set again on every bind, so a recycled row's handlers always use this
        // row's bean and position rather than the previous row's.
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:" + bean.getPhone()));
                // ACTION_CALL dials straight away and needs CALL_PHONE. Without that permission
                // the tap does nothing, and no permission is requested here.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                }
            }
        });
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClickMore(position);
            }
        });
        holder.bnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.bnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickDelete(position);
            }
        });
        // A view keeps one click listener, so this replaces the one set on bnAgree above, and
        // agree taps reach onClickAgree with the row position.
        holder.bnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAgree(position);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views once per inflated row, so rebinding skips findViewById.
     */
    public class ViewHolder {
        public CircleImageView ivUser;
        public CircleTextImageView cricleTv;
        public TextView tvName;
        public TextView tvTel;
        public LinearLayout llTvInfo;
        public ImageView ivCall;
        public ImageView ivMore;
        public ImageView ivNext;
        public LinearLayout llRightAll;
        public LinearLayout llRightAgree;
        public TextView bnAgree;
        public TextView bnDelete;

        ViewHolder(View view) {
            ivUser = (CircleImageView) view.findViewById(R.id.iv_user);
            cricleTv = (CircleTextImageView) view.findViewById(R.id.tv_circle_img);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTel = (TextView) view.findViewById(R.id.tv_tel);
            llTvInfo = (LinearLayout) view.findViewById(R.id.ll_tv_info);
            ivCall = (ImageView) view.findViewById(R.id.iv_call);
            ivMore = (ImageView) view.findViewById(R.id.iv_more);
            ivNext = (ImageView) view.findViewById(R.id.iv_next);
            llRightAll = (LinearLayout) view.findViewById(R.id.ll_right_all);
            llRightAgree = (LinearLayout) view.findViewById(R.id.ll_right_agree);
            bnAgree = (TextView) view.findViewById(R.id.bn_agree);
            bnDelete = (TextView) view.findViewById(R.id.bn_delete);
        }
    }
}

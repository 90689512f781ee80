/*
 * Turns a list of comment entries into list rows showing the commenter's name, a slash-formatted
 * creation date, the full comment text and a round head image. getView inflates comment_item1 only
 * when no recycled row is passed in. It keeps the child views in a ViewHolder set as the row's tag
 * and rebinds them from the entry at the given position on every call.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.CommentBean;
import com.cyvaro.coach.utils.DateUtil;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.views.CircleImageView;

import java.sql.Date;
import java.util.List;

public class CommentAdapter1 extends BaseAdapter{

    /**
     * Holds the caller's list object directly, so it must be non-null when getCount runs, and
     * edits made through the caller's reference show after notifyDataSetChanged.
     */
    private List<CommentBean.DataEntity.CommentListEntity> mList;
    private Context mContext;


    public CommentAdapter1(Context context, List<CommentBean.DataEntity.CommentListEntity> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder in their tag, avoiding repeated child lookups; every
        // field is still overwritten below so no stale data from the previous entry remains.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.comment_item1, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_comment_name);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.tv_comment_date);
            viewHolder.mCiv = (CircleImageView) convertView.findViewById(R.id.civ_head);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentBean.DataEntity.CommentListEntity comment = mList.get(position);
        viewHolder.mTvName.setText(comment.StuName);

        // The creation time goes through DateUtil.dataToMs into a java.sql.Date and is formatted
        // as year/month/day with slashes.
        String date = DateUtil.dateToString(new Date(DateUtil.dataToMs(comment.CreatedTime)), "yyyy/MM/dd");
        viewHolder.mTvDate.setText(date);
        // The About text is shown at full length with no cutoff, so a long comment can make its
        // row tall.
        viewHolder.mTvContent.setText(comment.About);
        ImageLoader.getInstance().displayImage(comment.HeadImg, viewHolder.mCiv, ImageManager.getDefaultOptions());

        return convertView;

    }

    public class ViewHolder {
        TextView mTvName, mTvContent, mTvDate;
        CircleImageView mCiv;
    }


}

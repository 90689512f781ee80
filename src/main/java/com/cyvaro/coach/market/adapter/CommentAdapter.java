/*
 * Turns a list of comment entries into list rows showing the commenter's name, a slash-formatted
 * creation date, a shortened comment text and a round head image. getView inflates comment_item1
 * only when no recycled row is passed in. It caches the looked-up child views in a ViewHolder
 * stored as the row's tag, then fills them from the entry at the given position.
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

public class CommentAdapter extends BaseAdapter{

    /**
     * Holds the caller's list object itself, so later edits to it appear once notifyDataSetChanged
     * is called; it must be non-null because getCount reads its size directly.
     */
    private List<CommentBean.DataEntity.CommentListEntity> mList;
    private Context mContext;


    public CommentAdapter(Context context, List<CommentBean.DataEntity.CommentListEntity> list) {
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
        // A recycled row already carries its ViewHolder as its tag, so the four findViewById
        // lookups run once per inflated row rather than on every bind.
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

        // CreatedTime is turned into milliseconds by DateUtil.dataToMs, wrapped in a java.sql.Date
        // and formatted as year/month/day, so only the calendar day is shown.
        String date = DateUtil.dateToString(new Date(DateUtil.dataToMs(comment.CreatedTime)), "yyyy/MM/dd");
        viewHolder.mTvDate.setText(date);

        String content = comment.About;
        // Text longer than 100 characters keeps its first 100 and gains "...", so a 150-character
        // comment shows 103 characters; null or shorter text goes to setText unchanged.
        if (content != null && content.length() > 100) {
            content = content.substring(0, 100) + "...";
        }
        viewHolder.mTvContent.setText(content);

        // The image loads asynchronously into the holder's CircleImageView; since the view is
        // reused, each bind must request the current entry's image.
        ImageLoader.getInstance().displayImage(comment.HeadImg, viewHolder.mCiv, ImageManager.getDefaultOptions());

        return convertView;

    }

    public class ViewHolder {
        TextView mTvName, mTvContent, mTvDate;
        CircleImageView mCiv;
    }


}

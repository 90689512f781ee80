/*
 * Binds a list of MessageEntity records to rows built from the message_item layout. getView
 * inflates a row only when no recycled view is offered. It caches the row's four child views in a
 * ViewHolder stored as the row's tag, then fills in the phone, the name, the creation day and a
 * reply-status dot from the entry at that position.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.MessageEntity;
import com.cyvaro.coach.utils.DateUtil;

import java.sql.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so the caller's later edits show up once the adapter
     * is told the data changed; it must not be null because getCount reads its size.
     */
    private List<MessageEntity> mList;
    private Context mContext;

    public MessageAdapter(Context context, List<MessageEntity> mList) {
        this.mList = mList;
        this.mContext = context;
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
        //复用view中的控件对象
        if (convertView == null) {
            //创建view对象
            convertView = View.inflate(mContext, R.layout.message_item, null);

            viewHolder = new ViewHolder();
            viewHolder.mIvPoint = (ImageView) convertView.findViewById(R.id.iv_message_point);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_message_name);
            viewHolder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_message_phone);
            viewHolder.mTvDate = (TextView) convertView.findViewById(R.id.tv_message_date);
            // Storing the holder as the tag lets the else branch recover the same child views
            // without calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every widget is set below on each call, including both icon branches, because a recycled
        // row still shows the previous entry's values.
        MessageEntity me = mList.get(position);

        viewHolder.mTvPhone.setText(me.Phone);
        // CreatedTime goes through DateUtil.dataToMs, is wrapped in a java.sql.Date and formatted
        // with the pattern yyyy-MM-dd, so the time of day does not appear in the row.
        String dd = DateUtil.dateToString(new Date(DateUtil.dataToMs(me.CreatedTime)), "yyyy-MM-dd");
        //如果已回复，图标为灰色，否则为红色
        if (me.IsReply) {
            viewHolder.mIvPoint.setImageResource(R.drawable.background_gray);
        } else {
            viewHolder.mIvPoint.setImageResource(R.drawable.background_red);
        }
        viewHolder.mTvDate.setText(dd);
        viewHolder.mTvName.setText(me.Name);

        return convertView;
    }

    public class ViewHolder {
        ImageView mIvPoint;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvDate;

    }
}

/*
 * Lists lessons, each with a name, a car field, a yuan-prefixed price and a delete button. getView
 * inflates item_listview_my_lesson_del for new rows, caches child views in a ButterKnife-bound
 * ViewHolder, and fills them from the lesson at the position. The delete button only reports the
 * position to a LessonItemListener; removing the lesson and refreshing the list is left to the
 * listener's owner through setList or its own list reference.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.CardLessonBean;
import com.cyvaro.coach.common.listener.LessonItemListener;
import com.cyvaro.coach.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DelLessonAdapter extends BaseAdapter{
    private Context context;
    private List<CardLessonBean> list = new ArrayList<>();

    /**
     * Replaces the default empty list with the caller's list object; passing null makes getCount
     * return 0 but would break addList.
     */
    public DelLessonAdapter(Context context, List<CardLessonBean> lessonList) {
        this.context = context;
        this.list=lessonList;
    }

    public void setList(List<CardLessonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Adds to whichever list object is current, which may be the one the caller passed in, and
     * refreshes the rows.
     */
    public void addList(List<CardLessonBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_my_lesson_del, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reading the position directly is only valid while the list is the one getCount measured;
        // changes made outside setList and addList need notifyDataSetChanged first.
        CardLessonBean bean = list.get(position);

        if (bean != null) {
            holder.mTvLessonName.setText(bean.getName());
            holder.mTvLessonModels.setText(bean.getCar());
            holder.mTvLessonPrice.setText("￥" + bean.getPrice());

            // Re-setting the listener on each bind keeps the reported position in step with the
            // lesson shown in a recycled row.
            holder.mBtnDelLesson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("coupon", "" + position);
                    if (mLessonItemListener != null) {
                        mLessonItemListener.onClickDelete(position);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Null until setLessonItemListener is called, in which case taps on delete are ignored.
     */
    LessonItemListener mLessonItemListener;

    public void setLessonItemListener(LessonItemListener lessonItemListener) {
        mLessonItemListener = lessonItemListener;
    }

    static class ViewHolder {
        @Bind(R.id.tv_item_lesson_name)
        TextView mTvLessonName;
        @Bind(R.id.tv_item_lesson_models)
        TextView mTvLessonModels;
        @Bind(R.id.tv_item_lesson_price)
        TextView mTvLessonPrice;
        @Bind(R.id.btn_del_my_lesson)
        Button mBtnDelLesson;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

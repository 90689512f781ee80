/*
 * Shows CardLessonBean rows and marks at most one of them, the position last passed to
 * setSelected; setList and setSelected both redraw the list.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.CardLessonBean;

import java.util.List;

/**
 * Lesson rows with a check mark on the one chosen (single choice).
 */
public class ChooseLessonAdapter extends BaseAdapter {
    private Context context;
    private List<CardLessonBean> list;
    /**
     * -1 matches no position, so no row is checked until setSelected is called. setList leaves
     * this value unchanged, so an old index carries over to a new list.
     */
    private int selected = -1;

    public ChooseLessonAdapter(Context context, List<CardLessonBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<CardLessonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_choose_lesson, parent, false);
        }
        // The price is shown after a "￥" sign, joined by string concatenation.
        CardLessonBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_lesson_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_item_lesson_models)).setText(bean.getCar());
        ((TextView) convertView.findViewById(R.id.tv_item_lesson_price)).setText("￥" + bean.getPrice());
        // This is set for every row on every bind because views are recycled, and INVISIBLE keeps
        // the mark's space so rows line up. For example, after setSelected(2) the mark shows on
        // row 2 only.
        convertView.findViewById(R.id.iv_choose_lesson_check)
                .setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

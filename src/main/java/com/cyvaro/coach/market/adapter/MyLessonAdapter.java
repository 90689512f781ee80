/*
 * Maps each CardLessonBean in the list given at construction to a row of name, car and price;
 * there is no setter, and the list may be null.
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
 * Read-only lesson rows (name, car, price) of the micro card and of a coupon.
 */
public class MyLessonAdapter extends BaseAdapter {
    private Context context;
    private List<CardLessonBean> list;

    public MyLessonAdapter(Context context, List<CardLessonBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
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
            // A row is inflated only when none is recycled.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_my_lesson, parent, false);
        }
        // All three texts are set on each bind, so a recycled row shows only the current lesson;
        // the price follows a "￥" sign.
        CardLessonBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_lesson_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_item_lesson_models)).setText(bean.getCar());
        ((TextView) convertView.findViewById(R.id.tv_item_lesson_price)).setText("￥" + bean.getPrice());
        return convertView;
    }
}

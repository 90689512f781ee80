/*
 * Backs a ListView of AdvisoryBean rows. setList replaces the data, addList appends a further
 * page, and each change calls notifyDataSetChanged so the list redraws.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.AdvisoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Advisory rows: who asked (name, phone), when, and what.
 */
public class AdvisoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private List<AdvisoryBean> mList = new ArrayList<>();

    public AdvisoryAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AdvisoryBean> list) {
        // The caller's list is kept by reference. It must not be null, since getCount calls size()
        // without a check, and it must support addAll for later pages.
        mList = list;
        notifyDataSetChanged();
    }

    public void addList(List<AdvisoryBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, and every field is set
            // again on each bind so a recycled row never shows stale text.
            convertView = View.inflate(mContext, R.layout.item_advisory, null);
        }
        AdvisoryBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_advisory_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_advisory_phone)).setText(bean.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_advisory_date)).setText(bean.getCreatedTime());
        ((TextView) convertView.findViewById(R.id.tv_advisory_content)).setText(bean.getContent());
        return convertView;
    }
}

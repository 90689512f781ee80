/*
 * List adapter base that keeps a reference to the caller's list rather than a copy, so later
 * changes to that list show up after notifyDataSetChanged. A null list reads as empty.
 */
package com.cyvaro.coach.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 类描述：自定义 MyBaseAdapter
 */
public abstract class MyBaseAdapter<ITEMBEANTYPE> extends BaseAdapter {
    //条目数据集合
    public List<ITEMBEANTYPE> mDataSets;
    public  MyBaseAdapter(List<ITEMBEANTYPE> datas){
        this.mDataSets=datas;
    }
    @Override
    public int getCount() {
        return mDataSets != null ? mDataSets.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return mDataSets != null ? mDataSets.get(position) : null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}

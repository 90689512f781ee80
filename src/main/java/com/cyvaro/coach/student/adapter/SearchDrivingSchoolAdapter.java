/*
 * Adapts a list of DrvingSchoolEntity search results. Each row is inflated from
 * item_driving_school and shows a name, plus a mark when its position equals selectedPosition. The
 * list is kept as the caller's own object, so changes to it appear only after
 * notifyDataSetChanged.
 */
package com.cyvaro.coach.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.DrvingSchoolEntity;

import java.util.List;

/**
 * Driving schools found by the search; a row shows the short name (or the full name when there is
 * none) and the selected row is marked.
 */
public class SearchDrivingSchoolAdapter extends BaseAdapter {
    private List<DrvingSchoolEntity> mList;
    private Context mContext;
    /**
     * Starts at -1, so no row is marked until setSelectedPosition is called. Changing it does not
     * refresh the list by itself.
     */
    public int selectedPosition = -1;

    public SearchDrivingSchoolAdapter(List<DrvingSchoolEntity> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driving_school, parent, false);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a school whose SName is null or
        // "" shows its Name instead.
        DrvingSchoolEntity entity = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_school_name))
                .setText(TextUtils.isEmpty(entity.SName) ? entity.Name : entity.SName);
        // INVISIBLE keeps the mark's space so the rows line up, and recycled rows are reset on
        // every call.
        convertView.findViewById(R.id.iv_school_selected)
                .setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

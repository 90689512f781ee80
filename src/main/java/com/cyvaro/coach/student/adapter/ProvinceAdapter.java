/*
 * Adapts a list of ProvinceEntity for one column of a picker. Each row shows the entity's Name.
 * When its position equals selectedPosition, the row gets selectedColor as its background and
 * green text. CityAdapter reuses all of this and changes only selectedColor.
 */
package com.cyvaro.coach.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.ProvinceEntity;

import java.util.List;

/**
 * Province column of the city picker; the selected province is highlighted.
 */
public class ProvinceAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProvinceEntity> mList;
    /**
     * -1 means nothing is selected, because no row has that position.
     */
    public int selectedPosition = -1;
    /** Background of the selected row. */
    protected int selectedColor = 0xFFFFFFFF;

    public ProvinceAdapter(Context context, List<ProvinceEntity> list) {
        mContext = context;
        mList = list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_student_region, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_region_name);
        tv.setText(mList.get(position).Name);
        boolean selected = position == selectedPosition;
        // Unselected rows are set to a transparent background and dark text on every call, because
        // a recycled view may still carry a selected row's colours.
        convertView.setBackgroundColor(selected ? selectedColor : 0x00000000);
        tv.setTextColor(selected ? 0xFF2BA245 : 0xFF333333);
        return convertView;
    }
}

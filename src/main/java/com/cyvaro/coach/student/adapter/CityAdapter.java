package com.cyvaro.coach.student.adapter;

import android.content.Context;

import com.cyvaro.coach.common.bean.ProvinceEntity;

import java.util.List;

/**
 * City column of the city picker; the selected city is highlighted (-1: none).
 */
public class CityAdapter extends ProvinceAdapter {

    public CityAdapter(Context context, List<ProvinceEntity> list) {
        super(context, list);
        selectedColor = 0xFFDDEFE0;
    }
}

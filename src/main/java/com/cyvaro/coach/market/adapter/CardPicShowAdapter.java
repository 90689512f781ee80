/*
 * Turns a list of CardPicShowBean into grid cells, each showing one image loaded by ImageManager;
 * the list is fixed at construction and may be null.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.CardPicShowBean;
import com.cyvaro.coach.utils.ImageManager;

import java.util.List;

/**
 * Read-only picture grid of the micro card; the fragment handles the clicks.
 */
public class CardPicShowAdapter extends BaseAdapter {
    private Context context;
    private List<CardPicShowBean> list;

    public CardPicShowAdapter(Context context, List<CardPicShowBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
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
            // Inflating with the parent but attachToRoot false gives the cell the grid's layout
            // params without adding it to the grid a second time.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_card_pic, parent, false);
        }
        // The image is set on every bind, so a recycled cell shows the image of its new position.
        ImageManager.getInstance().displayImage(list.get(position).getImg(),
                (ImageView) convertView.findViewById(R.id.iv_card_pic), ImageManager.getDefaultOptions());
        return convertView;
    }
}

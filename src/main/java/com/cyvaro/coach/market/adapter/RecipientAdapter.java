/*
 * Lists RecipientBean rows with name, phone, claim time and a use button on each row, and passes
 * button clicks to a RecipientItemClickListener as positions. setList replaces the data and
 * addList appends to it, both redrawing. getList returns the live list, so a caller can change a
 * bean and then redraw.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.RecipientBean;
import com.cyvaro.coach.common.listener.RecipientItemClickListener;
import com.cyvaro.coach.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Customers who claimed a coupon. IsUse 0 means used (RecipientActivity sets 0 after a use);
 * other rows offer the use button.
 */
public class RecipientAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty. setList may replace it with null, which getCount treats as empty, but a later
     * addList would then throw.
     */
    private List<RecipientBean> list = new ArrayList<>();
    private RecipientItemClickListener listener;

    public RecipientAdapter(Context context) {
        this.context = context;
    }

    public void setOnRecepientItemClickListener(RecipientItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<RecipientBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<RecipientBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<RecipientBean> getList() {
        return list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_recipient, parent, false);
        }
        RecipientBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_recipient_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_recipient_phone)).setText(bean.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_recipient_time)).setText(DateUtil.dateToStr(bean.getCreatedTime()));
        Button use = (Button) convertView.findViewById(R.id.btn_recipient_use);
        // Example: IsUse 0 disables the button and labels it "已使用" (used), while any other value,
        // such as 1, enables it with "使用" (use). Both branches set enabled and text because the
        // button may come from a recycled row.
        boolean used = bean.getIsUse() == 0;
        use.setEnabled(!used);
        use.setText(used ? "已使用" : "使用");
        // A new listener is attached on each bind, so the captured final position is the row now
        // shown, not the one the view was first made for. A null listener makes the click do
        // nothing.
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickBtnUse(position);
                }
            }
        });
        return convertView;
    }
}

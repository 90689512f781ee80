/*
 * Shows coupons as list rows whose layout and status text depend on a type code fixed at
 * construction: 1 for not started, 2 for in progress, 3 for expired. setList replaces the data and
 * addList appends to it, and both refresh the list. getView picks a layout, binds the coupon's
 * name, recipient count, view count and value, and attaches click handlers. Those handlers pass
 * the row position to the CouponItemClickListener set on the adapter.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.CouponBean;
import com.cyvaro.coach.common.listener.CouponItemClickListener;
import com.cyvaro.coach.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<CouponBean> list = new ArrayList<>();
    /**
     * Stays 0 when the one-argument constructor is used, which matches no case in getView's
     * switch, leaving the status text and the issue button untouched while still using the
     * unstarted/processing layout.
     */
    private int typeId;
    public CouponAdapter(Context context) {
        this.context = context;
    }

    public CouponAdapter(Context context, int typeId) {
        this.context = context;
        this.typeId = typeId;
    }

    /**
     * Swaps in the given list object rather than copying it; a null list makes getCount return 0,
     * but a later addList would then fail.
     */
    public void setList(List<CouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list object, so if setList was given the caller's list, that caller's
     * list grows too.
     */
    public void addList(List<CouponBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<CouponBean> getList() {
        return list;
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
        // Because typeId never changes after construction, every row from one adapter uses the
        // same layout, so recycled views always match the chosen layout.
        if (convertView==null){
            // item_coupon_expired 已失效
            // item_coupon_unstarted_processing 未开始  正在进行
            if (3 == typeId)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_expired, null);
            else
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_unstarted_processing, null);


            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        CouponBean bean = list.get(position);

        if (bean != null) {
            holder.mTvName.setText(bean.getName());
            // The counts are suffixed with "人" (people) and "次" (times), and the value below is
            // prefixed with the yuan sign.
            holder.mTvRecCount.setText(bean.getRecCount() + "人");
            holder.mTvViewCount.setText(bean.getViewCount() + "次");
            holder.mTvValue.setText("￥" + bean.getCredit());

            // Type 1 only shows that the coupon cannot be issued before it takes effect, type 2
            // makes the issue text clickable, and type 3 only sets the expired status.
            switch (typeId) {
                case 1:
                    holder.mTvStatus.setText("未开始");
                    holder.mTvCouponing.setText("未到生效时间不能发放");
                    break;
                case 2:
                    holder.mTvStatus.setText("正在进行");
                    holder.mTvCouponing.setText("发放此优惠券");
                        // The listener is replaced on every bind so the captured position matches
                        // the coupon now shown in this recycled row rather than an earlier one.
                        holder.mTvCouponing.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.e("coupon", position+"");

                                if (mCouponItemClickListener != null) {
                                    mCouponItemClickListener.onClickCouponing(position);
                                }
                            }
                        });

                    break;
                case 3:
                    holder.mTvStatus.setText("已失效");
                    break;
            }

            // Set for every coupon type and re-set on each bind for the same recycling reason; a
            // null listener makes the tap do nothing.
            holder.mLlNumbers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCouponItemClickListener != null) {
                        mCouponItemClickListener.onClickCouponNumber(position);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Set through setCouponItemClickListener; until then both click handlers check for null and
     * ignore taps.
     */
    CouponItemClickListener mCouponItemClickListener;

    public void setCouponItemClickListener(CouponItemClickListener couponItemClickListener) {
        mCouponItemClickListener = couponItemClickListener;
    }

    static class ViewHolder {
        @Bind(R.id.item_coupon_value)
        TextView mTvValue;

        @Bind(R.id.item_coupon_status)
        TextView mTvStatus;

        @Bind(R.id.ll_coupon_left)
        LinearLayout mLlCouponLeft;

        @Bind(R.id.item_coupon_name)
        TextView mTvName;

        @Bind(R.id.ll_recipients_view_number)
        LinearLayout mLlNumbers;

        @Bind(R.id.tv_rec_count)
        TextView mTvRecCount;

        @Bind(R.id.tv_view_count)
        TextView mTvViewCount;

        @Bind(R.id.rl_coupon)
        RelativeLayout mRlCoupon;

        @Bind(R.id.tv_couponing)
        TextView mTvCouponing;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

package com.cyvaro.coach.market.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

/**
 * Fills the nine view fields of a CouponAdapter.ViewHolder from a coupon row, and ButterKnife.bind
 * in the holder's constructor is what reaches it. For each field, bind finds the view by id with
 * findRequiredView, which fails with the quoted field description if the layout lacks that id, and
 * then casts it to the field's declared type with castView. Both coupon layouts chosen in
 * CouponAdapter therefore have to contain all nine ids. unbind sets the same nine fields back to
 * null so the holder no longer references the row's views.
 */
public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_coupon_value, "field 'mTvValue'");
    target.mTvValue = finder.castView(view, R.id.item_coupon_value, "field 'mTvValue'");
    view = finder.findRequiredView(source, R.id.item_coupon_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.item_coupon_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.ll_coupon_left, "field 'mLlCouponLeft'");
    target.mLlCouponLeft = finder.castView(view, R.id.ll_coupon_left, "field 'mLlCouponLeft'");
    view = finder.findRequiredView(source, R.id.item_coupon_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_coupon_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.ll_recipients_view_number, "field 'mLlNumbers'");
    target.mLlNumbers = finder.castView(view, R.id.ll_recipients_view_number, "field 'mLlNumbers'");
    view = finder.findRequiredView(source, R.id.tv_rec_count, "field 'mTvRecCount'");
    target.mTvRecCount = finder.castView(view, R.id.tv_rec_count, "field 'mTvRecCount'");
    view = finder.findRequiredView(source, R.id.tv_view_count, "field 'mTvViewCount'");
    target.mTvViewCount = finder.castView(view, R.id.tv_view_count, "field 'mTvViewCount'");
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon'");
    target.mRlCoupon = finder.castView(view, R.id.rl_coupon, "field 'mRlCoupon'");
    view = finder.findRequiredView(source, R.id.tv_couponing, "field 'mTvCouponing'");
    target.mTvCouponing = finder.castView(view, R.id.tv_couponing, "field 'mTvCouponing'");
  }

  @Override
  public void unbind(T target) {
    target.mTvValue = null;
    target.mTvStatus = null;
    target.mLlCouponLeft = null;
    target.mTvName = null;
    target.mLlNumbers = null;
    target.mTvRecCount = null;
    target.mTvViewCount = null;
    target.mRlCoupon = null;
    target.mTvCouponing = null;
  }
}

/*
 * Lists the coach's coupons by status in one ListView and swaps the adapter when the RadioGroup
 * tab changes. On resume the presenter is asked for each of statuses 1 to 3. It answers through
 * setCouponList or setNullCouponList with that status as the page index, so each adapter fills on
 * its own. mStatus is set by the tab listener and decides which adapter the item click, the number
 * link and the share action read from. Those open ModifyCouponActivity, open RecipientActivity
 * with the coupon id, and share the coach's sign-up link.
 */
package com.cyvaro.coach.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.CouponBean;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.common.listener.CouponItemClickListener;
import com.cyvaro.coach.market.adapter.CouponAdapter;
import com.cyvaro.coach.market.presenter.CouponPresenterImpl;
import com.cyvaro.coach.market.view.CouponView;
import com.cyvaro.coach.utils.ShareManager;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券: the coach's coupons under three states, 1 未开始, 2 正在进行, 3 已失效, one CouponAdapter
 * each. All three are reloaded on every resume, because adding and modifying only finish.
 */
public class CouponActivity extends BaseActivity implements CouponView, CouponItemClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Indexed by status. Slot 0 is never filled, so every caller must pass a status from 1 to 3.
     */
    private final CouponAdapter[] mAdapters = new CouponAdapter[4];
    private CouponPresenterImpl mPresenter;
    private ListView mLvCoupon;
    /**
     * Starts at 2, matching the processing tab that onCreate checks.
     */
    private int mStatus = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.drawable.nav_back, "返回", "优惠券", 0, "添加",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CouponActivity.this, AddCouponActivity.class));
                    }
                });
        // The adapters must exist before tabs.check below, because that check fires
        // onCheckedChanged, which puts mAdapters[mStatus] on the list at once.
        for (int status = 1; status <= 3; status++) {
            mAdapters[status] = new CouponAdapter(this, status);
            mAdapters[status].setCouponItemClickListener(this);
        }
        mLvCoupon = (ListView) findViewById(R.id.lv_coupon);
        mLvCoupon.setEmptyView(findViewById(R.id.tv_coupon_empty));
        mLvCoupon.setOnItemClickListener(this);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_coupon_status);
        tabs.setOnCheckedChangeListener(this);
        // Fires onCheckedChanged, which attaches the status 2 adapter. The presenter is created
        // only afterwards, which works because that listener never uses it.
        tabs.check(R.id.rb_coupon_processing);
        mPresenter = new CouponPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three statuses are requested, not just the visible one, so switching tabs later
        // needs no extra load.
        for (int status = 1; status <= 3; status++) {
            mPresenter.subscribe(status);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the unstarted or expired buttons maps to 2. For example, the
        // processing button gives 2, and the array slot 2 adapter is shown.
        mStatus = checkedId == R.id.rb_coupon_unstarted ? 1 : checkedId == R.id.rb_coupon_expired ? 3 : 2;
        mLvCoupon.setAdapter(mAdapters[mStatus]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ModifyCouponActivity.class);
        // The coupon is taken from the adapter now shown, chosen by mStatus, and its status goes
        // along as couponType.
        intent.putExtra("couponBean", mAdapters[mStatus].getList().get(position));
        intent.putExtra("couponType", mStatus);
        startActivity(intent);
    }

    @Override
    public void onClickCouponNumber(int position) {
        Intent intent = new Intent(this, RecipientActivity.class);
        // The listener reports the row position within the current tab's list, so the lookup must
        // use mAdapters[mStatus].
        intent.putExtra("CouponId", mAdapters[mStatus].getList().get(position).getCouponId());
        startActivity(intent);
    }

    /** 发放此优惠券: shares the coach's sign-up page (the one AddStudentByCodeActivity shares). */
    @Override
    public void onClickCouponing(int position) {
        CouponBean coupon = mAdapters[mStatus].getList().get(position);
        UserBean user = BaseApplication.getInstance().getUserinfo();
        // The shared link uses source=2, while the invite screen uses source=1. The description is
        // built from the coupon, for example a name of 新人券 with credit 50 gives "新人券 ￥50".
        ShareManager.shareToSns(this, user.getTeacherName() + "送你一张学车优惠券",
                RetrofitManager.serverUrl("http://coach-app.example/mobile/baoming.html?jlId=" + user.getTeacherId() + "&source=2"),
                user.getAvatar(), coupon.getName() + " ￥" + coupon.getCredit());
    }

    @Override
    public void setCouponList(int page, List<CouponBean> couponList) {
        // page is the status the presenter loaded, which may differ from the tab on screen, so a
        // hidden tab's adapter is filled too.
        mAdapters[page].setList(couponList);
    }

    @Override
    public void setNullCouponList(int page) {
        // Replaces that status's rows with an empty list, so an empty answer clears coupons left
        // from an earlier load.
        mAdapters[page].setList(new ArrayList<CouponBean>());
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorMsg() {
        ToastUtil.show(this, "加载失败");
    }

    /**
     * Nothing to do here, because the lists arrive through setCouponList and setNullCouponList.
     */
    @Override
    public void showSuccess() {
    }
}

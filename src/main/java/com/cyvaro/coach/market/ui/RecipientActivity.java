/*
 * Lists, page by page, the customers who took a given coupon, and lets the coach mark one of them
 * as used. onCreate binds the views, reads CouponId and asks RecipientPresenterImpl for page 0. A
 * pull-down asks again with pageIndex reset, and a load-more asks again with pageIndex advanced.
 * The presenter answers through setRecipientList, showLoadFailMsg and showSuccess. onClickBtnUse
 * stores the row's position and coupon-member id and opens a confirm dialog, whose confirm button
 * sends that id to the presenter.
 */
package com.cyvaro.coach.market.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.RecipientBean;
import com.cyvaro.coach.common.listener.RecipientItemClickListener;
import com.cyvaro.coach.market.adapter.RecipientAdapter;
import com.cyvaro.coach.market.presenter.RecipientPresenterImpl;
import com.cyvaro.coach.market.view.RecipientView;
import com.cyvaro.coach.utils.LogUtil;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.dialog.DialogPlus;
import com.cyvaro.coach.views.dialog.Holder;
import com.cyvaro.coach.views.dialog.OnClickListener;
import com.cyvaro.coach.views.dialog.ViewHolder;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

import java.util.List;

public class RecipientActivity extends BaseActivity implements RecipientView, SwipeRefreshLayout.OnRefreshListener, MyRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, RecipientItemClickListener {
    /**
     * Zero-based page number shared by the three requests. Page 0 replaces the adapter's rows, and
     * any later page is appended.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private RecipientPresenterImpl mRecipientPresenter;
    private RecipientAdapter mRecipientAdapter;
    /**
     * Taken from the CouponId extra, or 0 if the extra is absent, and sent with every page
     * request.
     */
    private int couponId;
    private boolean isPrepared;
    /**
     * couponMemberId and currentIndex are set together in onClickBtnUse. They are read later by
     * the dialog's confirm button and by showSuccess.
     */
    private int couponMemberId;
    private int currentIndex;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.lv_recipients)
    ListViewForScrollView mLvRecipients;
    @Bind(R.id.rl_recipient_refresh)
    MyRefreshLayout mRefresh;
    @Bind(R.id.rl_recipient_empty_view)
    RelativeLayout mRlEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        mTitleBar.setTitle(R.drawable.nav_back, "返回", "领券客户", 0, "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        couponId = getIntent().getIntExtra("CouponId", 0);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
        // The spinner starts before the first request and is stopped by setRecipientList or
        // showLoadFailMsg.
        mRefresh.setRefreshing(true);
        isPrepared = true;
        mRecipientPresenter = new RecipientPresenterImpl(this);
        mRecipientAdapter = new RecipientAdapter(this);
        mRecipientAdapter.setOnRecepientItemClickListener(this);
        mLvRecipients.setAdapter(mRecipientAdapter);
        mRecipientPresenter.loadRecipientList(couponId, pageIndex, pageSize);
        mLvRecipients.setOnItemClickListener(this);
        lazyLoad();
    }

    private void lazyLoad() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoad() {
        // pageIndex is advanced before the request, so after page 0 the next load-more asks for
        // page 1.
        pageIndex++;
        mRecipientPresenter.loadRecipientList(couponId, pageIndex, pageSize);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the answer replace the current rows instead of adding to them.
        pageIndex = 0;
        mRecipientPresenter.loadRecipientList(couponId, pageIndex, pageSize);
    }

    @Override
    public void setRecipientList(List<RecipientBean> list) {
        // list must not be null; size() is called on it directly. An empty later page keeps the
        // rows already shown, and the next load-more asks for that page again.
        if (list.size() > 0 || pageIndex > 0) {
            mRefresh.setVisibility(View.VISIBLE);
            mRlEmptyView.setVisibility(View.GONE);
            // The page decides which indicator stops: a refresh answer stops the refresh spinner,
            // and a load-more answer stops the loading footer.
            if (pageIndex == 0) {
                mRecipientAdapter.setList(list);
                mRefresh.setRefreshing(false);
            } else {
                mRecipientAdapter.addList(list);
                mRefresh.setLoading(false);
                if (list.size() == 0) pageIndex--;
            }
        } else {
            // Reached only for an empty page 0. The list is swapped for the empty view and both
            // indicators are stopped.
            mRefresh.setVisibility(View.GONE);
            mRlEmptyView.setVisibility(View.VISIBLE);
            mRefresh.setRefreshing(false);
            mRefresh.setLoading(false);
        }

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
    public void showLoadFailMsg() {
        // The screen was left (views unbound) before the answer came; setRecipientList's failure
        // on the unbound views comes here too.
        if (mRefresh == null) return;
        // Both indicators are stopped so that a refresh or a load-more can be tried again.
        mRefresh.setRefreshing(false);
        mRefresh.setLoading(false);
    }

    @Override
    public void showSuccess(int type) {
        // Type 0 marks the row at currentIndex as used with setIsUse(0) and redraws the list,
        // while type 1 only shows a message. For example, after the use button on row 3 is tapped
        // and confirmed, a type 0 answer changes row 3.
        switch (type) {
            case 0:
                ToastUtil.show(this, "成功使用");
                mRecipientAdapter.getList().get(currentIndex).setIsUse(0);
                mRecipientAdapter.notifyDataSetChanged();
                break;
            case 1:
                ToastUtil.show(this, "加载成功");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Wraps the dialog's content view, and each showSureDialog call replaces it.
     */
    Holder holder;
    /**
     * One listener serves every confirm dialog. It reads couponMemberId when the button is
     * pressed, so it acts on the last row whose use button was tapped.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.comfirm_button:
                    LogUtil.e("###", "couponMemberId" + couponMemberId);
                    mRecipientPresenter.useTheCoupon(couponMemberId);
                    dialog.dismiss();
                    break;
                case R.id.tv_dialog_content:
                    ToastUtil.show(RecipientActivity.this, "点击了对话框");
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClickBtnUse(int position) {
        // Both values must be stored before the dialog opens, because the dialog listener and
        // showSuccess only see these fields.
        currentIndex = position;
        couponMemberId = mRecipientAdapter.getList().get(position).getCouponMemberId();
        showSureDialog();
    }

    private void showSureDialog() {
        // A new content view and holder are made for each dialog, and the message text is set
        // before the dialog is built.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_isuse_coupon, null);
        holder = new ViewHolder(contentView);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_dialog_content);
        tv_content.setText("确定已使用？");

        // The dialog is built centred and cancelable, with header and footer layouts, and its
        // clicks go to clickListener, which handles the comfirm_button and tv_dialog_content ids.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setHeader(R.layout.dialog_title_layout)
                .setFooter(R.layout.dialog_footer_layout)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(clickListener)
                .create();
        dialog.show();
    }
}

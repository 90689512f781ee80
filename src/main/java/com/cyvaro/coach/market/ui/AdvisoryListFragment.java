/*
 * Shows advisory items page by page in a pull-to-refresh layout, with an empty view when the first
 * page comes back with nothing. onCreateView binds the views, registers itself for refresh and
 * load-more, and asks the presenter for the current page. Pull-to-refresh resets pageIndex to 0,
 * and load-more raises it before asking again. The presenter replies through setAdvisoryList,
 * which replaces rows on page 0 and appends on later pages, or through showLoadFailMsg, which
 * stops the indicators. pageIndex is the only paging state these callbacks share, so each reply is
 * read against the page that was last requested.
 */
package com.cyvaro.coach.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.AdvisoryBean;
import com.cyvaro.coach.market.adapter.AdvisoryAdapter;
import com.cyvaro.coach.market.presenter.AdvisoryListPresenterImpl;
import com.cyvaro.coach.market.view.AdvisoryView;
import com.cyvaro.coach.views.ListViewForScrollView;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

import java.util.List;

public class AdvisoryListFragment extends BaseFragment implements AdvisoryView, SwipeRefreshLayout.OnRefreshListener,
MyRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener{
    private AdvisoryListPresenterImpl mAdvisoryPresenter;
    @Bind(R.id.lv_advisory)
    ListViewForScrollView mLvAdvisory;
    AdvisoryAdapter mAdapter;
    /**
     * Zero-based number of the page last requested. onLoad raises it, onRefresh resets it, and an
     * empty or failed later page steps it back by one.
     */
    private int pageIndex = 0;
    /**
     * Number of items asked for with every request.
     */
    private int pageSize = 10;

    @Bind(R.id.rl_advisory_refresh)
    MyRefreshLayout mRefresh;

    @Bind(R.id.rl_advisory_empty_view)
    RelativeLayout mRlEmptyView;

    // Fragment是否准备完成
    private boolean isPrepared;

    public static AdvisoryListFragment newInstance() {
        return new AdvisoryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advisory_list, container, false);
        ButterKnife.bind(this, view);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
        // The indicator is on before the first request, so the page-0 reply (setAdvisoryList or
        // showLoadFailMsg) is what turns it off.
        mRefresh.setRefreshing(true);

        isPrepared = true;
        mAdvisoryPresenter = new AdvisoryListPresenterImpl(this);


        mAdapter = new AdvisoryAdapter(mActivity);
        mLvAdvisory.setAdapter(mAdapter);
        mLvAdvisory.setOnItemClickListener(this);

        // Uses pageIndex as it stands, which is 0 on a fresh fragment; it is not reset when the
        // view is created again.
        mAdvisoryPresenter.loadAdvisoryList(pageIndex, pageSize);

        lazyLoad();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, so a presenter reply that arrives later finds mRefresh
        // null in showLoadFailMsg.
        ButterKnife.unbind(this);
    }


    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onLoad() {
        // Example: pages 0 and 1 are loaded, so pageIndex goes from 1 to 2 and page 2 is
        // requested. If that page fails or comes back empty, pageIndex drops back to 1, and the
        // next load-more asks for page 2 again.
        pageIndex++;
        mAdvisoryPresenter.loadAdvisoryList(pageIndex, pageSize);
    }

    @Override
    public void onRefresh() {
        // Back to 0 so that setAdvisoryList replaces the adapter's rows instead of appending to
        // them.
        pageIndex = 0;
        mAdvisoryPresenter.loadAdvisoryList(pageIndex, pageSize);

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showLoadFailMsg() {
        // The view was destroyed (views unbound) before the answer came; setAdvisoryList's failure
        // on the unbound views comes here too.
        if (mRefresh == null) return;
        // A failed load-more is asked for again by the next one.
        if (pageIndex > 0) pageIndex--;
        mRefresh.setRefreshing(false);
        mRefresh.setLoading(false);
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void setAdvisoryList(List<AdvisoryBean> list) {
        // An empty first page hides the list, shows the empty view and stops both indicators. An
        // empty later page keeps the rows, and the next load-more asks for that page again.
        if (list.size()>0 || pageIndex>0){
            mRefresh.setVisibility(View.VISIBLE);
            mRlEmptyView.setVisibility(View.GONE);
            // Page 0 replaces the rows and stops the refresh spinner. A later page appends its
            // rows and stops the load-more footer. For example, an empty reply while pageIndex is
            // 3 appends nothing and sets pageIndex to 2.
            if (pageIndex==0){
                mAdapter.setList(list);
                mRefresh.setRefreshing(false);
            }else {
                mAdapter.addList(list);
                mRefresh.setLoading(false);
                if (list.size()==0) pageIndex--;
            }
        }else {
            mRefresh.setVisibility(View.GONE);
            mRlEmptyView.setVisibility(View.VISIBLE);
            mRefresh.setRefreshing(false);
            mRefresh.setLoading(false);
        }
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

}

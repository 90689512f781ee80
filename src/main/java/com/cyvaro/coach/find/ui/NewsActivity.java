/*
 * Shows a paged news list and drives paging from the refresh layout's callbacks. pageIndex is the
 * only paging state: pull-down resets it to 0, pull-up increments it, and both call load with the
 * coach's id. The presenter answers through onResponse, which replaces or extends mNewsList, and
 * through onResult, which stops every progress indicator. The adapter reads mNewsList directly, so
 * each change is followed by notifyDataSetChanged.
 */
package com.cyvaro.coach.find.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.http.CommonResult;
import com.cyvaro.coach.find.bean.NewsBean;
import com.cyvaro.coach.find.presenter.NewsPresenterImpl;
import com.cyvaro.coach.find.view.NewsView;
import com.cyvaro.coach.utils.ToastUtil;
import com.cyvaro.coach.views.TitleBar;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list ("资讯", opened from the my tab): pages of api/News/List, pull down to reload,
 * pull up for the next page; a row opens NewsDetailActivity with its id as the String "newsId".
 */
public class NewsActivity extends BaseActivity implements NewsView, SwipeRefreshLayout.OnRefreshListener,
        MyRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    /**
     * Zero-based page number; after two pull-ups it is 2, so the request asks for page "2" of size
     * "10".
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Backs the adapter and the click handler alike, so a row position is always an index into
     * this list.
     */
    private final List<NewsBean> mNewsList = new ArrayList<>();
    private NewsPresenterImpl mPresenter;
    private MyRefreshLayout mRefresh;
    private NewsAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.drawable.nav_back, "返回", "资讯", 0, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        mTvEmpty = (TextView) findViewById(R.id.tv_news_empty);
        mRefresh = (MyRefreshLayout) findViewById(R.id.rl_news_refresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_news);
        mAdapter = new NewsAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mPresenter = new NewsPresenterImpl(this);
        // The dialog is shown before the first load; onResult hides it again.
        mPresenter.setProgressBarVisiblity(View.VISIBLE);
        load();
    }

    private void load() {
        // The teacher id is read fresh on each load, so a pull-down after the user changes uses
        // the current id.
        String coachId = String.valueOf(BaseApplication.getInstance().getUserinfo().getTeacherId());
        mPresenter.loadDataFromNet(coachId, "add_time", "desc", "0", "0", String.valueOf(pageIndex),
                String.valueOf(pageSize));
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes onResponse clear the list instead of appending to it.
        pageIndex = 0;
        load();
    }

    @Override
    public void onLoad() {
        // The index advances before the request, so the request asks for the next page.
        pageIndex++;
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The id is passed as a String, e.g. id 37 becomes "37".
        intent.putExtra("newsId", String.valueOf(mNewsList.get(position).getId()));
        startActivity(intent);
    }

    @Override
    public void onResponse(CommonResult result) {
        // A failed reply shows the server's Message and leaves the list unchanged.
        if (!result.Success) {
            ToastUtil.show(this, result.Message);
            return;
        }
        // Gson returns null when Object is missing or JSON null, hence the null check below.
        List<NewsBean> page = new Gson().fromJson(result.Object, new TypeToken<List<NewsBean>>() {
        }.getType());
        // Only page 0 replaces the list; any later page is appended after the rows already loaded.
        if (pageIndex == 0) {
            mNewsList.clear();
        }
        if (page != null) {
            mNewsList.addAll(page);
        }
        mAdapter.notifyDataSetChanged();
        // The empty label is driven by the whole list, not this page, so an empty later page keeps
        // the rows already shown.
        mTvEmpty.setVisibility(mNewsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(Boolean result) {
        // All three indicators are cleared, since any of the initial load, a pull-down or a
        // pull-up may be the request that just ended.
        mPresenter.setProgressBarVisiblity(View.GONE);
        mRefresh.setRefreshing(false);
        mRefresh.setLoading(false);
        if (!result) {
            ToastUtil.show(this, "加载失败，请检查网络");
        }
    }

    @Override
    public void onSetProgressBarVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    private class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mNewsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNewsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; both texts are set on every call, so no value from
            // an earlier item remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            }
            NewsBean news = mNewsList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(news.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_news_zhaiyao)).setText(news.getZhaiyao());
            return convertView;
        }
    }
}

/*
 * Lists the coach's comments page by page and opens one in CommentDetailActivity when tapped.
 * Every load goes through loadMessageByNet with the current pageindex and a page size of 10.
 * Pull-to-refresh, resume and a tap on the empty-state image reset pageindex to 0, while onLoad
 * advances it. mCommentCallback hands the body to setList, which replaces the rows for page 0,
 * appends them for later pages, and steps pageindex back when a later page fails. mTotalCount,
 * taken from page 0, decides when onLoad stops asking.
 */
package com.cyvaro.coach.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.CommentBean;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.market.adapter.CommentAdapter;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.utils.ToastUtils;
import com.cyvaro.coach.views.refresh.MyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, MyRefreshLayout.OnLoadListener, View.OnClickListener {
    @Bind(R.id.lv_listview_data)
    ListView lvListviewData;
    @Bind(R.id.rl_listview_refresh)
    MyRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_recipient_empty)
    ImageView mIvRefrash;
    private List<CommentBean.DataEntity.CommentListEntity> mList;
    private CommentAdapter mAdapter;
    /**
     * Page to request next; 0 means the first page and makes setList replace the rows instead of
     * appending.
     */
    private int pageindex;
    private int pagesize;
    private boolean isPrepared;
    private OkHttpClient mClient;
    /**
     * Total reported with page 0; it stays 0 until the first page arrives, so onLoad requests
     * nothing before then.
     */
    private int mTotalCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mList and the adapter are created here, before onCreateView, so initListener can attach
        // the adapter and read the list size.
        mClient = new OkHttpClient();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.bind(this, view);
        initListener();
        return view;
    }

    private void initListener() {
        //开启下拉刷新和上拉刷新
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        // Both indicators start on; setList or the failure branch of mCommentCallback turns them
        // off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setLoading(true);
        mRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        lvListviewData.setOnItemClickListener(this);
        lvListviewData.setAdapter(mAdapter);
        // The list area stays hidden while no rows are loaded; setList shows it again once rows
        // arrive.
        if (mList.size() <= 0) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        mIvRefrash.setOnClickListener(this);
    }

    private void initData() {
        mList = new ArrayList<>();
        mAdapter = new CommentAdapter(getContext(), mList);
        pageindex = 0;
        pagesize = 10;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public void onRefresh() {
        pageindex = 0;
        loadMessageByNet(); //请求解析
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so the rows are replaced, not appended.
        pageindex = 0;
        loadMessageByNet();
    }

    /**
     * 获取网络数据
     */
    private void loadMessageByNet() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(RetrofitManager.serverUrl("https://api.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiManagerService service = retrofit.create(ApiManagerService.class);
        Call<CommentBean> commentCall = service.getCommentList(PreferenceUtil.getInstance(getContext()).getUserinfo().getToken(), pageindex,pagesize);
        commentCall.enqueue(mCommentCallback);
    }

    private Callback<CommentBean> mCommentCallback = new Callback<CommentBean>() {
        @Override
        public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
            // The view was destroyed (views unbound) before the answer came.
            if (mRefreshLayout == null) return;
            setList(response.body());
            loadingDialog.dismiss();
        }

        @Override
        public void onFailure(Call<CommentBean> call, Throwable t) {
            System.out.println("失败：" + t.getMessage());
            if (mRefreshLayout == null) return;
            // A failed load-more is asked for again by the next one.
            if (pageindex > 0) pageindex--;
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setLoading(false);
            loadingDialog.dismiss();
        }
    };

    public void setList(CommentBean bean) {
        // A null body, a missing Data or a missing list all count as a failed answer.
        if (bean != null && bean.Data != null && bean.Data.CommentList != null) {
            List<CommentBean.DataEntity.CommentListEntity> commentList = bean.Data.CommentList;
            // Page 0 resets the total and drops the old rows; later pages only add to them.
            if (pageindex == 0) {
                mTotalCount = bean.Data.TotalCount;
                mList.clear();
            }
            mList.addAll(commentList);

            if (mList != null && mList.size() <= 0) {
                mRefreshLayout.setVisibility(View.GONE);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        } else if (pageindex > 0) {
            // A load-more answered with an error is asked for again by the next one.
            pageindex--;
        }
        // Runs on every path, so both indicators stop even for an empty or failed answer.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentBean.DataEntity.CommentListEntity commentListEntity = mList.get(position);
        Intent intent = new Intent(getContext(), CommentDetailActivity.class);
        // CommentDetailActivity reads this back with getSerializable under the same key, so the
        // two keys must match.
        intent.putExtra("comment", commentListEntity);
        startActivity(intent);
    }

    @Override
    public void onLoad() {
        // Stops once the requested pages cover the total. Example: with a total of 25 and a size
        // of 10, pageindex 0, 1 and 2 give 0, 10 and 20, which are below 25, so pageindex steps to
        // 1, 2 and 3. At 3, 30 >= 25 ends loading.
        if (pageindex * pagesize >= mTotalCount) {
            mRefreshLayout.setLoading(false);
            // The no-more toast is skipped when the total fits in one page of 10.
            if (mTotalCount > 10) {
                ToastUtils.showToast(getContext(), "没有更多数据了");
            }
            mRefreshLayout.setRefreshing(false);
        } else {
            loadingDialog.show();
            pageindex++;
            loadMessageByNet();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty-state image reloads from page 0 behind the loading dialog, which
        // mCommentCallback dismisses.
        pageindex = 0;
        loadingDialog.show();
        loadMessageByNet();
    }
}

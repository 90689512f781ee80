/*
 * Shows the signed-in user's messages that have no reply yet in a pull-to-refresh list, and opens
 * a detail screen for a tapped message. The list and adapter are made in onCreate, and the views
 * are bound and wired in onCreateView. Each onResume, pull-down or tap on the empty-state image
 * starts a network request. The shared callback hands the answer to setList, which rebuilds mList,
 * and it treats a null mRefreshLayout as the sign that onDestroyView unbound the views.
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
import com.cyvaro.coach.common.bean.MessageBean;
import com.cyvaro.coach.common.bean.MessageEntity;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.market.adapter.MessageAdapter;
import com.cyvaro.coach.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @Bind(R.id.iv_recipient_empty)
    ImageView mIvRefrash;
    @Bind(R.id.lv_listview_data)
    ListView lvListviewData;
    @Bind(R.id.rl_listview_refresh)
    SwipeRefreshLayout mRefreshLayout;
    private MessageAdapter mAdapter;

    private boolean isPrepared;
    private String defaultValue = "none";

    private List<MessageEntity> mList;

    /**
     * One client is made in onCreate and reused by every Retrofit instance that loadMessageByNet
     * builds.
     */
    private OkHttpClient mClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClient = new OkHttpClient();
        // Runs before onCreateView, so mList and mAdapter exist by the time initListener attaches
        // the adapter and reads the list size.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Binding must come first because initListener dereferences the bound fields.
        ButterKnife.bind(this, view);
        initListener();
        return view;
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        lvListviewData.setOnItemClickListener(this);
        lvListviewData.setAdapter(mAdapter);
        // With no rows yet the refresh layout is hidden. When the view is recreated, rows kept in
        // mList from an earlier load leave it visible.
        if (mList.size() <= 0) {
            mRefreshLayout.setVisibility(View.GONE);
        }

        mIvRefrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadingDialog comes from BaseFragment, and the shared callback dismisses it on
                // both success and failure.
                loadingDialog.show();
                loadMessageByNet();
            }
        });
    }


    private void initData() {
        mList = new ArrayList<>();
        mAdapter = new MessageAdapter(getContext(), mList);
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || isVisible) return;
    }

    @Override
    public void onRefresh() {
        loadMessageByNet();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again each time the fragment resumes, not only the first time.
        loadMessageByNet();
    }

    private void loadMessageByNet() {
        // A fresh Retrofit and service are built for each request, and the user's token from
        // PreferenceUtil is sent with the message-list call.
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(RetrofitManager.serverUrl("https://coach.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiManagerService service = retrofit.create(ApiManagerService.class);
        Call<MessageBean> messageCall = service.getMessageList(PreferenceUtil.getInstance(getContext()).getUserinfo().getToken());
        // enqueue returns at once, and the answer arrives later in mCallback.
        messageCall.enqueue(mCallback);
    }

    private Callback<MessageBean> mCallback = new Callback<MessageBean>() {
        @Override
        public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
            // The view was destroyed (views unbound) before the answer came.
            if (mRefreshLayout == null) return;
            // Retrofit gives a null body for a non-2xx response; setList keeps the rows for a null bean.
            setList(response.body());
            loadingDialog.dismiss();
        }

        @Override
        public void onFailure(Call<MessageBean> call, Throwable t) {
            System.out.println("失败：" + t.getMessage());
            if (mRefreshLayout == null) return;
            mRefreshLayout.setRefreshing(false);
            loadingDialog.dismiss();

        }
    };

    public void setList(MessageBean bean) {
        // For a null bean or null Data, nothing changes except that the spinner is stopped below.
        // Otherwise mList is rebuilt: three messages with IsReply false, true, false leave two
        // rows and a visible list, while three replied messages leave the list hidden.
        if (bean != null && bean.Data != null) {
            List<MessageEntity> messageList = bean.Data.MessageList;
            mList.clear();
            // only messages without a reply are listed
            for (MessageEntity me : messageList) {
                if (!me.IsReply) {
                    mList.add(me);
                }
            }
            if (mList == null || mList.size() <= 0) {
                mRefreshLayout.setVisibility(View.GONE);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Stops the pull-to-refresh spinner in every case, whether or not the rows changed.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), DetailMessageActivity.class);
        // position indexes mList, the list given to the adapter, and the entity is passed to
        // DetailMessageActivity under the key Data.
        MessageEntity entity = mList.get(position);
        intent.putExtra("Data", entity);
        getContext().startActivity(intent);
    }
}

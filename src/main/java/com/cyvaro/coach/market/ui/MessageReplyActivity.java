/*
 * Shows the signed-in user's messages that have been replied to in a pull-to-refresh list, and
 * opens DetailMessageActivity for a tapped row. Three triggers call loadMessageByNet: onResume, a
 * pull gesture and a tap on the empty-state image. That method queues an asynchronous request, and
 * the shared mCallback hands the body to setList. mList is created once and shared with mAdapter,
 * so rows change only when setList refills it and notifies the adapter. The refresh layout, which
 * holds the list, is hidden whenever the filtered list is empty.
 */
package com.cyvaro.coach.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.common.bean.MessageBean;
import com.cyvaro.coach.common.bean.MessageEntity;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.market.adapter.MessageAdapter;
import com.cyvaro.coach.utils.PreferenceUtil;
import com.cyvaro.coach.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is itself the row-click and pull-to-refresh listener; initListener registers it for
 * both.
 */
public class MessageReplyActivity extends BaseActivity implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.lv_listview_data)
    ListView lvListviewData;
    @Bind(R.id.rl_listview_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.iv_recipient_empty)
    ImageView mIvRefrash;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Created once in initData and reused by every Retrofit instance that loadMessageByNet builds.
     */
    private OkHttpClient mClient;
    /**
     * Holds only replied messages; the adapter is given this same instance, so it must be cleared
     * and refilled, never reassigned.
     */
    private ArrayList<MessageEntity> mList;
    private MessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_reply);
        // Binding must come before initData and initListener, which use the bound title bar, list,
        // refresh layout and image.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        // The left icon and the label "返回" (back) close the screen; the title reads "已回复"
        // (replied); the right side gets no icon, no text and no listener.
        mTitleBar.setTitle(R.drawable.nav_back, "返回", "已回复", 0, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        mList = new ArrayList<MessageEntity>();
        mAdapter = new MessageAdapter(this, mList);
        mClient = new OkHttpClient();
    }

    private void initListener() {

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        lvListviewData.setOnItemClickListener(this);
        lvListviewData.setAdapter(mAdapter);

        // mList was just created in initData, so this is always true here and the list area starts
        // hidden until setList finds a replied message.
        if (mList.size() <= 0) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        // Tapping the empty-state image shows the loading dialog before reloading, as onResume
        // does; a pull gesture relies on the refresh spinner instead.
        mIvRefrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                loadMessageByNet();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, DetailMessageActivity.class);
        // The row position is used directly as an index into mList, which matches the adapter only
        // while the ListView has no header views.
        MessageEntity entity = mList.get(position);
        // The detail screen receives the message under the key "Data"; this putExtra overload
        // requires MessageEntity to be Serializable or Parcelable.
        intent.putExtra("Data", entity);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        loadMessageByNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first start and on every return, for example back from the detail
        // screen, so the list is fetched again each time.
        loadingDialog.show();
        loadMessageByNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void loadMessageByNet() {
        // A new Retrofit instance and service proxy are built on every load; only the OkHttpClient
        // is kept between calls.
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(RetrofitManager.serverUrl("https://api.coachapp.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiManagerService service = retrofit.create(ApiManagerService.class);
        // The request carries the token from the stored user info, so a user must have been saved
        // in PreferenceUtil before this screen opens.
        Call<MessageBean> messageCall = service.getMessageList(PreferenceUtil.getInstance(this).getUserinfo().getToken());
        // enqueue returns at once; on Android, Retrofit delivers onResponse or onFailure on the
        // main thread, so the callback may touch views.
        messageCall.enqueue(mCallback);
    }

    /**
     * Shared by all three load paths. Both outcomes dismiss the dialog, even after a
     * pull-to-refresh that never showed it. On a response, the spinner is stopped inside setList.
     * Once the screen is left (views unbound) an answer is dropped.
     */
    private Callback<MessageBean> mCallback = new Callback<MessageBean>() {
        @Override
        public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
            // The body is null for a non-success HTTP status, and this logs "null" in that case.
            System.out.println("成功：" + String.valueOf(response.body()));
            if (mRefreshLayout == null) return;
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

    /**
     * Refills mList in place rather than reassigning it, because mAdapter holds this same
     * instance. Only IsReply entries are kept: five messages with two replied give two rows. If
     * the body (an error status) or Data is null, the list and visibility stay unchanged.
     */
    public void setList(MessageBean bean) {
        if (bean != null && bean.Data != null) {
            List<MessageEntity> messageList = bean.Data.MessageList;
            mList.clear();
            for (MessageEntity me : messageList) {
                if (me.IsReply) {
                    mList.add(me);
                }
            }
            if (mList != null && mList.size() <= 0) {
                mRefreshLayout.setVisibility(View.GONE);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The spinner is stopped even when the body or its Data was null, so a failed pull does
        // not leave it running.
        mRefreshLayout.setRefreshing(false);
    }

}

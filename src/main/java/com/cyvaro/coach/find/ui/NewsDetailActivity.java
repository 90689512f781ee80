/*
 * Shows one news article to a coach and lets them share it. onCreate reads the signed-in user and
 * creates the share controller, then initData starts a Retrofit request for the article whose id
 * comes from the "newsId" intent extra. A successful reply fills newsbean and calls initView,
 * which sets up the title bar, the web page and the coach card, and then configures sharing. Both
 * share buttons post the article title, summary, image and mWebUrl through ShareManager, and the
 * four platform rows post through the UMSocialService. The WebView follows the activity lifecycle,
 * and onDestroy cancels the pending request.
 */
package com.cyvaro.coach.find.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;
import com.cyvaro.coach.find.adapter.ListItemClickHelp;
import com.cyvaro.coach.find.bean.NewsBean;
import com.cyvaro.coach.find.bean.NewsBean2;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.ShareManager;
import com.cyvaro.coach.utils.ShareUtils;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsDetailActivity extends BaseActivity implements ListItemClickHelp {
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.mWebview)
    WebView mMWebview;
    @Bind(R.id.btn_share)
    TextView mBtnShare;//分享按钮
    /**
     * Created empty in initData; onResponse copies only the title, summary, image URL and id into
     * it before initView reads them.
     */
    private  NewsBean newsbean;
    /**
     * This is the share link, not the page shown in the WebView; it is built in initView from the
     * teacher id and the news id.
     */
    private String mWebUrl;
    private WebSettings settings;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.civ_head)
    CircleImageView mCivHead;
    private UserBean mUserInfo;
    @Bind(R.id.rl_share_coach)
    RelativeLayout mRlShare;
    private OkHttpClient mClient;
    private Call<NewsBean2> newsDetailCall;
    private String shareUrl;
    /**
     * Created in onCreate, given the share content by ShareUtils.initPlatforms in initView, and
     * used by sharedClick to post to a platform.
     */
    UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Must come before any use of the bound fields; it also attaches the sharedClick listeners
        // to the four share rows.
        ButterKnife.bind(NewsDetailActivity.this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statu_color), 0);//状态栏颜色
            // Read once; initView uses it for the coach card and for the teacherId in the share
            // link.
            mUserInfo = BaseApplication.getInstance().getUserinfo();
        // Created before initData so that it exists when the reply reaches initView and
        // ShareUtils.initPlatforms.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        initData();
    }

    private void initData() {
        newsbean = new NewsBean();


        mClient = new OkHttpClient();


        loadMessageByNet();
    }

    private void loadMessageByNet() {
        // The dialog shown here is dismissed on failure or an error reply; on success it stays up
        // until the WebView finishes loading.
        loadingDialog.show();
        // The id is passed to the service unchanged, so a missing extra is sent as null.
        String newsId = getIntent().getStringExtra("newsId");

        // A new Retrofit is built for each load, reusing mClient; the Gson converter maps the
        // reply JSON into NewsBean2.
        Retrofit retrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(RetrofitManager.serverUrl("http://news.coachapp.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiManagerService service = retrofit.create(ApiManagerService.class);

        newsDetailCall = service.getNewsDetailByNewsId(newsId);
        // The call is asynchronous and is kept in a field so that onDestroy can cancel it.
        newsDetailCall.enqueue(mNewsDetailCallback);
        
    }
    private Callback<NewsBean2> mNewsDetailCallback = new Callback<NewsBean2>() {
        @Override
        public void onResponse(Call<NewsBean2> call, Response<NewsBean2> response) {

            // error responses carry no body
            if (response.body() == null) {
                loadingDialog.dismiss();
                return;
            }
            // Only a reply with Success set moves on to initView; otherwise the server's Message
            // is shown as a toast and the screen stays empty.
            if (response.body().Success) {
                newsbean.setTitle(response.body().Object.title);
                newsbean.setZhaiyao(response.body().Object.zhaiyao);
                newsbean.setImg_url(response.body().Object.img_url);
                newsbean.setId(response.body().Object.id);
                initView();
            }
            else{
                Toast.makeText(NewsDetailActivity.this,response.body().Message,Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onFailure(Call<NewsBean2> call, Throwable t) {
            System.out.println("失败："+t.getMessage());
            loadingDialog.dismiss();
        }
    };
    private void initView() {

        // The listener reads mWebUrl only when tapped, after initView has already assigned it
        // further down.
        mTitleBar.setTitle(R.drawable.icon_title_back, "", "详情", R.mipmap.icon_share, "", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.shareToSns(NewsDetailActivity.this, newsbean.getTitle(), mWebUrl, newsbean.getImg_url(), newsbean.getZhaiyao());
            }
        });
        mTitleBar.setLeftImageResource(R.drawable.nav_back);
        mTitleBar.setLeftText("返回");
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        settings=mMWebview.getSettings();
        setSettings(settings);
        mMWebview.setWebChromeClient(new WebChromeClient());
        // Each page start hides the coach share card and shows the dialog, and each finish
        // reverses both, so the dialog from loadMessageByNet closes here.
        mMWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //当页面开始加载的时候的回调方法
                mRlShare.setVisibility(View.GONE);
                loadingDialog.show();
            }
            @Override

             public void onPageFinished(WebView view, String url) {
                //当页面加载完毕之后的回调方法
                loadingDialog.dismiss();
                mRlShare.setVisibility(View.VISIBLE);
            }
        });
        // For example, teacherId 12 and news id 345 give the serverUrl result followed by
        // 12&newsId=345.
        mWebUrl = RetrofitManager.serverUrl("http://jl.coachapp.example/mobile/coach-news.html?teacherId=") + mUserInfo.getTeacherId() + "&newsId=" + newsbean.getId();

        // The displayed page is keyed only by the news id, without the teacher id used in the
        // share link.
        mMWebview.loadUrl(RetrofitManager.serverUrl("http://mb.coachapp.example/app/xc_news.html?newsId=")+newsbean.getId());

        mTvName.setText(mUserInfo.getTeacherName());
        // For example, age 5 and licence type C1 give a line that starts with 5年C1车型教学经验.
        String content = mUserInfo.getAge() + "年" + mUserInfo.getLicType() + "车型教学经验,价格优惠服务好,学车找我包你满意,需要学车的朋友可以在线咨询我~";
        mTvContent.setText(content);

        ImageLoader.getInstance().displayImage(mUserInfo.getAvatar(), mCivHead, ImageManager.getDefaultOptions());

        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.shareToSns(NewsDetailActivity.this,newsbean.getTitle(),mWebUrl,newsbean.getImg_url(),newsbean.getZhaiyao());
            }
        });

        // 设置微信、微信朋友圈、qq分享内容
        ShareUtils.initPlatforms(mController, NewsDetailActivity.this, newsbean.getTitle(), mWebUrl,newsbean.getImg_url(),newsbean.getZhaiyao());

    }


    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void setSettings(WebSettings setting) {
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);//启用内置缩放控件
        setting.setDisplayZoomControls(true);
        setting.setSupportZoom(true);//支持缩放
        setting.setDomStorageEnabled(true);//开启DOM
        setting.setDatabaseEnabled(true);
    }

    @Override
    public void onClick(View item, View widget, int position, int which) {
    }

    public void onClick(View v) {

    }

    @OnClick({R.id.ll_weixin, R.id.ll_pengyouquan, R.id.ll_qq, R.id.ll_xinlang})
    public void sharedClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                mController.postShare(NewsDetailActivity.this, SHARE_MEDIA.WEIXIN, shareListener);
                break;
            case R.id.ll_pengyouquan:
                mController.postShare(NewsDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
                break;
            case R.id.ll_qq:
                mController.postShare(NewsDetailActivity.this, SHARE_MEDIA.QQ, shareListener);
                break;
            case R.id.ll_xinlang:
                mController.postShare(NewsDetailActivity.this, SHARE_MEDIA.SINA, shareListener);
                break;
            default:
                break;
        }
    }

    SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // Code 200 is reported as success, and -101 adds a not-authorised note; any other code
            // shows only the number, for example 分享失败[40000].
            if (eCode == 200) {
                Toast.makeText(NewsDetailActivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
            } else {
                String eMsg = "";
                if (eCode == -101) {
                    eMsg = "没有授权";
                }
                Toast.makeText(NewsDetailActivity.this, "分享失败[" + eCode + "] " +
                        eMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Resuming and pausing the WebView together with the activity stops the page from running
        // in the background.
        mMWebview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMWebview.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog so it is not left showing on a destroyed activity, the detail
        // request so its reply does not fill the destroyed screen, and the page's work.
        loadingDialog.cancel();
        newsDetailCall.cancel();
        mMWebview.destroy();
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}

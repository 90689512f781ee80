/*
 * The "my" tab: a fragment showing the teacher's avatar, name and approval status, with rows that
 * open other screens. onCreateView inflates and binds the layout. onResume rereads the cached
 * UserBean each time the fragment resumes, so edits saved to the cached user elsewhere appear once
 * the tab is shown again. Taps on the bound views arrive in onClick, which starts the matching
 * activity, and onDestroyView unbinds the views.
 */
package com.cyvaro.coach.my.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.activities.NewMsgActivity;
import com.umeng.comm.ui.imagepicker.activities.SettingActivity;
import com.umeng.comm.ui.imagepicker.dialogs.ClipImageDialog;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.base.BaseFragment;
import com.cyvaro.coach.common.bean.UserBean;
import com.cyvaro.coach.find.ui.NewsActivity;
import com.cyvaro.coach.market.ui.CouponActivity;
import com.cyvaro.coach.market.ui.MicroCardActivity;
import com.cyvaro.coach.market.ui.YiGouWebViewActivity;
import com.cyvaro.coach.student.ui.NotesActivity;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.ToastUtils;
import com.cyvaro.coach.views.CircleImageView;

public class MyFragment extends BaseFragment {
    private ClipImageDialog mClipImageDialog;
    private String mParam1;
    private String mParam2;
    private UserBean mUserBean;
    /**
     * Set in onCreateView and checked together with isVisible by lazyLoad.
     */
    private boolean isPrepared;
    /**
     * Authentication flag copied from the cached user on each resume; the value 1 selects the
     * approved icon.
     */
    private int isApprove;


    @Bind(R.id.profile_image)
    CircleImageView mProfileImage;
    @Bind(R.id.tv_username)
    TextView mTvUsername;

    @Bind(R.id.img_isappr)
    ImageView mImgIsappr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflation, so lazyLoad can tell that the view has been created.
        isPrepared = true;
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the community SDK instance with the host activity as its context; the returned
        // object is not kept.
        CommunityFactory.getCommSDK(mActivity);

        mUserBean = BaseApplication.getInstance().getUserinfo();
        isApprove = mUserBean.getIsAuthentication();
        // Only 1 counts as approved; 0 or any other value shows the not-approved icon.
        if (isApprove == 1) {
            mImgIsappr.setImageResource(R.drawable.icon_approve_true);
        } else {
            mImgIsappr.setImageResource(R.drawable.icon_approve_false);
        }

        // Runs after mUserBean is refreshed above, because initView reads the avatar and name from
        // it.
        initView();
    }

    private void initView() {
        // The avatar URL and the name come straight from the cached user, and the image loader
        // applies the user-head display options.
        ImageManager.getInstance().displayImage(mUserBean.getAvatar(), mProfileImage, ImageManager.getUserHeadOptions());
        mTvUsername.setText(mUserBean.getTeacherName());

    }

    /**
     * Tapping the avatar opens the profile settings.
     */
    @OnClick({R.id.profile_image, R.id.img_isappr, R.id.ll_notes, R.id.ll_microcard, R.id.ll_coupon, R.id.ll_news, R.id.ll_more, R.id.ll_introduce_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_image:
                startActivity(new Intent(mActivity, UserSettingActivity.class));
                break;
            case R.id.img_isappr:
                startActivity(new Intent(mActivity, ApproveActivity.class));

                break;
            case R.id.ll_notes:
                startActivity(new Intent(mActivity, NotesActivity.class));

                break;
            case R.id.ll_microcard:
                startActivity(new Intent(mActivity, MicroCardActivity.class));

                break;
            case R.id.ll_coupon:
                startActivity(new Intent(mActivity, CouponActivity.class));

                break;
            case R.id.ll_news:
                startActivity(new Intent(mActivity, NewsActivity.class));
                break;

            case R.id.ll_introduce_coupon:
                // Unlike the other rows, this one passes a title extra and starts through
                // mActivity instead of the fragment.
                Intent buyCarIntent = new Intent(mActivity, YiGouWebViewActivity.class);
                buyCarIntent.putExtra("titleStr", "推荐购车");
                mActivity.startActivity(buyCarIntent);

                break;
            case R.id.ll_more:
                // This row opens no screen; it only shows a toast.
                ToastUtils.showToast(getContext(),"敬请期待");

                break;
            default:
                break;
        }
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
    protected void lazyLoad() {
        if (isPrepared && !isVisible) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so mImgIsappr and the other bound fields stay null until
        // onCreateView binds a new view.
        ButterKnife.unbind(this);
    }


    protected void gotoUserInfoActivity() {
        // Opens the community SDK settings screen with a "user" extra whose value is that same
        // string.
        Intent intent = new Intent(mActivity, SettingActivity.class);
        intent.putExtra("user", "user");

        startActivity(intent);
    }

    protected void gotoFeedNewMsgActivity() {
        // Does nothing when no community user is logged in; otherwise the logged-in CommUser is
        // passed to the message screen as the "user" extra.
        if (CommonUtils.isLogin(mActivity)) {
            CommUser mUser = CommonUtils.getLoginUser(mActivity);
            Intent intent = new Intent(mActivity, NewMsgActivity.class);
            intent.putExtra("user", mUser);
            startActivity(intent);
        }
    }

    protected void gotoCollectActivity() {
        Intent intent = new Intent(mActivity, MyCollectActivity.class);
        startActivity(intent);
    }
}

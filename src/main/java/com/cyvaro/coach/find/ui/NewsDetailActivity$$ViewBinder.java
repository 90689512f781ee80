/*
 * Binds the views of the news detail layout into fields of a NewsDetailActivity and routes taps on
 * four share rows to its sharedClick method. The activity must call bind before it touches any of
 * these fields, because the fields stay unset until then. unbind clears the seven view fields but
 * leaves the click listeners on the views.
 */
package com.cyvaro.coach.find.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

/**
 * The type parameter lets the same binder fill a NewsDetailActivity or any subclass of it.
 */
public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each view is found, then cast into its typed field
        // or given a listener.
        View view;
        // findRequiredView reports a missing view using the trailing description, which names the
        // field or method that needed it.
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        // castView converts the found view to the declared type of the target field.
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = (View) finder.findRequiredView(source, R.id.mWebview, "field 'mMWebview'");
        target.mMWebview = finder.castView(view, R.id.mWebview, "field 'mMWebview'");
        view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'");
        target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = (View) finder.findRequiredView(source, R.id.civ_head, "field 'mCivHead'");
        target.mCivHead = finder.castView(view, R.id.civ_head, "field 'mCivHead'");
        view = (View) finder.findRequiredView(source, R.id.rl_share_coach, "field 'mRlShare'");
        target.mRlShare = finder.castView(view, R.id.rl_share_coach, "field 'mRlShare'");
        // All four share rows get a DebouncingOnClickListener, which ignores rapid repeat taps,
        // and all call the same sharedClick, which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.ll_weixin, "method 'sharedClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sharedClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_pengyouquan, "method 'sharedClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sharedClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_qq, "method 'sharedClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sharedClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_xinlang, "method 'sharedClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sharedClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the listeners set in bind keep their reference to
        // the target.
        target.mTitleBar = null;
        target.mMWebview = null;
        target.mBtnShare = null;
        target.mTvName = null;
        target.mTvContent = null;
        target.mCivHead = null;
        target.mRlShare = null;
    }
}

/*
 * Connects the comment detail screen to its layout. bind looks up each view id in source through
 * the finder, casts it, and stores it in the matching field of the target activity. It then sends
 * clicks on the reply trigger to the target's onClick. unbind clears the same eight fields so the
 * activity stops holding its views, but the click listener stays on the view itself. The quoted
 * field names are used only in the finder's error messages when an id is missing or has the wrong
 * type.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

public class CommentDetailActivity$$ViewBinder<T extends com.cyvaro.coach.market.ui.CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain every one of these ids with a view of
    // the field's declared type, or binding fails for the whole screen.
    view = finder.findRequiredView(source, R.id.detail_comment_date_tv, "field 'mCommentDate'");
    target.mCommentDate = finder.castView(view, R.id.detail_comment_date_tv, "field 'mCommentDate'");
    view = finder.findRequiredView(source, R.id.detail_comment_pic_civ, "field 'mCommentPic'");
    target.mCommentPic = finder.castView(view, R.id.detail_comment_pic_civ, "field 'mCommentPic'");
    view = finder.findRequiredView(source, R.id.detail_comment_content, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.detail_comment_content, "field 'mCommentContent'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.detail_comment_reply_rl, "field 'mRlReply'");
    target.mRlReply = finder.castView(view, R.id.detail_comment_reply_rl, "field 'mRlReply'");
    view = finder.findRequiredView(source, R.id.detail_comment_reply_content_tv, "field 'mTvReplyContent'");
    target.mTvReplyContent = finder.castView(view, R.id.detail_comment_reply_content_tv, "field 'mTvReplyContent'");
    view = finder.findRequiredView(source, R.id.detail_comment_reply_date_tv, "field 'mTvReplyDate'");
    target.mTvReplyDate = finder.castView(view, R.id.detail_comment_reply_date_tv, "field 'mTvReplyDate'");
    view = finder.findRequiredView(source, R.id.detail_comment_reply_pic_civ, "field 'mCivReplyPic'");
    target.mCivReplyPic = finder.castView(view, R.id.detail_comment_reply_pic_civ, "field 'mCivReplyPic'");
    // The reply trigger has no field; it is looked up only to attach the listener. The debouncing
    // listener drops repeat clicks that arrive in quick succession, so a fast double tap does not
    // call onClick twice.
    view = finder.findRequiredView(source, R.id.ll_replay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener on the reply trigger still holds the target until
   * its view is released.
   */
  @Override public void unbind(T target) {
    target.mCommentDate = null;
    target.mCommentPic = null;
    target.mCommentContent = null;
    target.mTitleBar = null;
    target.mRlReply = null;
    target.mTvReplyContent = null;
    target.mTvReplyDate = null;
    target.mCivReplyPic = null;
  }
}

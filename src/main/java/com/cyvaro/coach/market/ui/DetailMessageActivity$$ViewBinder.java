/*
 * Connects DetailMessageActivity's view fields and click handling to its inflated layout. bind
 * looks up each view by id in source through the Finder, casts it to the field's type and stores
 * it on the target. It then puts a debouncing click listener on four views, each of which forwards
 * to target.onClick. unbind clears the nine view fields again but leaves the listeners on the
 * views, and bind can only succeed once the layout holding all these ids is in place.
 */
package com.cyvaro.coach.market.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvaro.coach.R;
import com.cyvaro.coach.views.CircleImageView;
import com.cyvaro.coach.views.TitleBar;

public class DetailMessageActivity$$ViewBinder<T extends DetailMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the field
   * or method in that failure message; one local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_message_rgp, "field 'mRadioGroup'");
    // castView casts to the declared field type, RadioGroup here, and a type mismatch also fails
    // with the field named.
    target.mRadioGroup = finder.castView(view, R.id.detail_message_rgp, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.detail_message_ask_content_tv, "field 'mTvAskContent'");
    target.mTvAskContent = finder.castView(view, R.id.detail_message_ask_content_tv, "field 'mTvAskContent'");
    view = finder.findRequiredView(source, R.id.detail_message_ask_date_tv, "field 'mTvAskDate'");
    target.mTvAskDate = finder.castView(view, R.id.detail_message_ask_date_tv, "field 'mTvAskDate'");
    view = finder.findRequiredView(source, R.id.detail_message_reply_content_tv, "field 'mTvReplyContent'");
    target.mTvReplyContent = finder.castView(view, R.id.detail_message_reply_content_tv, "field 'mTvReplyContent'");
    view = finder.findRequiredView(source, R.id.detail_message_reply_date_tv, "field 'mTvReplyDate'");
    target.mTvReplyDate = finder.castView(view, R.id.detail_message_reply_date_tv, "field 'mTvReplyDate'");
    view = finder.findRequiredView(source, R.id.detail_message_reply_pic_civ, "field 'mCivReplyPic'");
    target.mCivReplyPic = finder.castView(view, R.id.detail_message_reply_pic_civ, "field 'mCivReplyPic'");
    view = finder.findRequiredView(source, R.id.detail_message_reply_rl, "field 'mRlReply'");
    target.mRlReply = finder.castView(view, R.id.detail_message_reply_rl, "field 'mRlReply'");
    view = finder.findRequiredView(source, R.id.ll_empty_phone, "field 'mllEmptyPhone'");
    target.mllEmptyPhone = finder.castView(view, R.id.ll_empty_phone, "field 'mllEmptyPhone'");
    view = finder.findRequiredView(source, R.id.detail_message_rb_telphone, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread handles its next
    // message, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_message_rb_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_message_rb_reply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_replay has no field of its own; it is looked up only to attach the click forwarder.
    view = finder.findRequiredView(source, R.id.ll_replay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; callbacks that run afterwards see null views, which the reply
   * callback checks through mRlReply.
   */
  @Override public void unbind(T target) {
    target.mRadioGroup = null;
    target.mTitleBar = null;
    target.mTvAskContent = null;
    target.mTvAskDate = null;
    target.mTvReplyContent = null;
    target.mTvReplyDate = null;
    target.mCivReplyPic = null;
    target.mRlReply = null;
    target.mllEmptyPhone = null;
  }
}

package com.cyvaro.coach.market.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvaro.coach.R;

/**
 * Fills the picture and delete-icon fields of an EditCardPicShowAdapter.ViewHolder from
 * item_gridview_card_show when the holder is built. Each id is found with findRequiredView, which
 * fails with the field description if missing, then cast to ImageView. unbind sets both fields to
 * null.
 */
public class EditCardPicShowAdapter$ViewHolder$$ViewBinder<T extends EditCardPicShowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_coach_pic_show, "field 'mIvShow'");
    target.mIvShow = finder.castView(view, R.id.iv_coach_pic_show, "field 'mIvShow'");
    view = finder.findRequiredView(source, R.id.iv_coach_pic_show_del, "field 'mIvShowDel'");
    target.mIvShowDel = finder.castView(view, R.id.iv_coach_pic_show_del, "field 'mIvShowDel'");
  }

  @Override
  public void unbind(T target) {
    target.mIvShow = null;
    target.mIvShowDel = null;
  }
}

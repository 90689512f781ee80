/*
 * Backs a grid of up to six card pictures followed by an "add" cell. getCount adds one extra cell
 * after the pictures. getView treats any position other than list.size() as a picture, loading its
 * image and wiring its delete icon to a PicShowItemListener. The cell at list.size() shows a fixed
 * drawable with the delete icon hidden. Deleting only reports the position; the owner must update
 * the list and call setList to refresh the grid.
 */
package com.cyvaro.coach.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvaro.coach.R;
import com.cyvaro.coach.common.bean.CardPicShowBean;
import com.cyvaro.coach.common.listener.PicShowItemListener;
import com.cyvaro.coach.utils.ImageManager;
import com.cyvaro.coach.utils.LogUtil;

import java.util.List;

public class EditCardPicShowAdapter extends BaseAdapter {
    private Context context;
    private List<CardPicShowBean> list;
    /**
     * 布局解析器
     */
    public LayoutInflater layoutInflater;

    public EditCardPicShowAdapter(Context context, List<CardPicShowBean> picList) {
        this.context = context;
        this.list = picList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list object rather than copying it, then refreshes so the add cell moves to the
     * new end.
     */
    public void setList(List<CardPicShowBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<CardPicShowBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // pictures plus one "add" slot, at most 6 items
        // A null list gives 1 cell, 3 pictures give 4, and 6 pictures give 6.
        return ((list != null) ? ((list.size() == 6) ? 6 : list.size() + 1) : 1);

    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null until setItemDeleteListener is called, in which case taps on a delete icon are ignored.
     */
    PicShowItemListener mShowItemListener;

    public void setItemDeleteListener(PicShowItemListener picShowItemListener) {
        mShowItemListener = picShowItemListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_card_show, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // With three pictures, positions 0 to 2 take this branch and position 3, equal to
        // list.size(), becomes the add cell; a null list sends the only cell to the else branch.
        if (list != null && position != list.size()) {
            // Made visible again on every picture bind because a recycled add cell may arrive with
            // the icon hidden.
            holder.mIvShowDel.setVisibility(View.VISIBLE);

            CardPicShowBean bean = list.get(position);
            if (bean != null) {
                String imgPath = bean.getImg();
                ImageLoader.getInstance().displayImage(imgPath, holder.mIvShow, ImageManager.getDefaultOptions());

                // Re-set on each bind so the position passed to onDeletePic matches the picture
                // now shown in this reused cell.
                holder.mIvShowDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e("coupon", "" + position);
                        if (mShowItemListener != null) {
                            mShowItemListener.onDeletePic(position);
                        }
                    }
                });

            }
        } else {
            // The add cell shows a fixed drawable URI through the same image loader, replacing any
            // picture left from a recycled cell.
            ImageLoader.getInstance().displayImage("drawable://2130837896", holder.mIvShow, ImageManager.getDefaultOptions());
            // INVISIBLE hides the delete icon but keeps its space, so the add cell stays the same
            // size as picture cells.
            holder.mIvShowDel.setVisibility(View.INVISIBLE);
            if (list != null && list.size() == 6) {
                holder.mIvShow.setVisibility(View.GONE);
                holder.mIvShowDel.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_coach_pic_show)
        ImageView mIvShow;
        @Bind(R.id.iv_coach_pic_show_del)
        ImageView mIvShowDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Adapter that delegates row rendering to BaseHolder subclasses. getView creates a holder through
 * getSpecialViewHolder for a fresh row, or takes it from a recycled view's tag, then hands it the
 * item at that position and returns the holder's view. The view-type and load-more methods are
 * hooks whose defaults report normal rows only and no further data.
 */
package com.cyvaro.coach.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述：自定义 SuperBaseAdapter
 */
public abstract class SuperBaseAdapter<ITEMBEANTYPE>  extends MyBaseAdapter<ITEMBEANTYPE>
{
    public static final int VIEWTYPE_UP_LOADMORE = 0; //type
    public static final int VIEWTYPE_NORMAL = 1; //type
    private static final int PAGERSIZE = 20;//一页的条目数量
    private int mState;   //当前加载更多的状态
    public SuperBaseAdapter(List datas) {
        super(datas);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder  baseHolder = null;
        // Recycled views carry their holder because the BaseHolder constructor tagged them, so
        // convertView must have come from this adapter.
        if(convertView==null){
            baseHolder = getSpecialViewHolder();   //新建holder
        }else{
            baseHolder = (BaseHolder ) convertView.getTag();   //复用convertView中的holder
        }
        /*此时把当前position 对应的data数据给holder,让它显示子条目*/
        ITEMBEANTYPE data = mDataSets.get(position);
        baseHolder.setDataAndRefreshHolderView(data);
        return baseHolder.mHolderView;
    }
    public boolean hasLoadMore() {
        return false;
    }
    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one type by default, so this declares two, making both
        // VIEWTYPE_UP_LOADMORE (0) and VIEWTYPE_NORMAL (1) valid results of getItemViewType.
        return super.getViewTypeCount() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        return getNormalItemViewType(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }
    public abstract BaseHolder getSpecialViewHolder(); //模板方法,得到各个子条目的holder对象
    /**
     * Override to vary the type per position; returned values must stay below getViewTypeCount.
     */
    public int getNormalItemViewType(int position){
        return VIEWTYPE_NORMAL;
    }

    public List<ITEMBEANTYPE> onLoadMore() throws Exception{
        return null;
    }
}

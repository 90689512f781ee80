/*
 * List-row holder: the constructor builds the row view through the subclass and tags the view with
 * the holder, so an adapter can recover the holder from a recycled view.
 */
package com.cyvaro.coach.base;

import android.view.View;

/**
 * 类描述：自定义 BaseHolder
 */
public abstract class BaseHolder<T> {



    public View mHolderView; //单个条目的view对象
    public T mData;
    public BaseHolder() {
        // initHolderView runs inside this superclass constructor, before the subclass's own field
        // initializers, so it must not rely on them.
        mHolderView = initHolderView();
        mHolderView.setTag(this);
    }

    //返回该条目的view对象
    public abstract View initHolderView();
    public void setDataAndRefreshHolderView(T data){
        this.mData=data;
        refreshHolderView(data);
    }
    public abstract void refreshHolderView(T data);

}

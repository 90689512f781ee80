/*
 * Lets a flag switch off a ViewPager's touch handling while page changes made from code still
 * work.
 */
package com.cyvaro.coach.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class ControlScrollViewPager extends ViewPager {

    private boolean mNoScroll;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While mNoScroll is set super is never called, so the pager neither takes touches from
        // its pages nor drags; onTouchEvent below does the same.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}

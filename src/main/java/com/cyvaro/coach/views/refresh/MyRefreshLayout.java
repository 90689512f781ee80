/*
 * Adds pull-up loading to the swipe-to-refresh layout by watching touches before they are
 * dispatched. A release that travelled up past the touch slop while the content cannot scroll
 * further down starts loading. mLoading keeps a second pull from calling onLoad until the owner
 * calls setLoading(false), which also removes the footer. The footer shows only when the content
 * child is a ListView; other children still get onLoad.
 */
package com.cyvaro.coach.views.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull down to refresh, and pull up at the end of the content to load more: the OnLoadListener
 * is told once, with a "loading" row under a ListView child, until setLoading(false).
 */
public class MyRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;
    private float mDownY;
    private TextView mFooter;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Smallest upward travel, in pixels, for a release to count as a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        // Set even for non-ListView content, so the load guard works without a footer.
        mLoading = loading;
        View target = getTarget();
        if (!(target instanceof ListView)) {
            return;
        }
        ListView listView = (ListView) target;
        if (loading) {
            // One footer view is created lazily and reused for every load.
            if (mFooter == null) {
                mFooter = new TextView(getContext());
                mFooter.setText("正在加载…");
                mFooter.setGravity(Gravity.CENTER);
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                mFooter.setPadding(padding, padding, padding, padding);
            }
            // Added as not selectable, so tapping the loading row is no item click.
            listView.addFooterView(mFooter, null, false);
        } else if (mFooter != null) {
            listView.removeFooterView(mFooter);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Kept from the last down; the pull is measured from here to the release.
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                View target = getTarget();
                if (mOnLoadListener != null && !mLoading && !isRefreshing() && target != null
                        && mDownY - event.getY() > mTouchSlop && !target.canScrollVertically(1)) {
                    setLoading(true);
                    mOnLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        // Passed on whatever happened above, so pull-down refresh and scrolling keep working.
        return super.dispatchTouchEvent(event);
    }

    /** The content child (SwipeRefreshLayout's own spinner is an ImageView). */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Returns the first such child, or null when there is none.
            if (!(child instanceof ImageView)) {
                return child;
            }
        }
        return null;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}

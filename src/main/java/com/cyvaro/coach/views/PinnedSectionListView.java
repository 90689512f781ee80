/*
 * Keeps a copy of the section row that the first visible item belongs to and draws it over the
 * list's top edge, and turns a tap on that copy into the list's item click. The list's own scroll
 * listener calls updatePinned on each scroll. updatePinned walks back from the first visible
 * position to the nearest pinned-type row, builds a detached view for that row through
 * createPinned, and sets pinnedOffset so that the next section row pushes the copy up.
 * dispatchDraw paints the copy and its shadow after the children. dispatchTouchEvent holds back a
 * down event on the copy until the gesture becomes a drag, a click or a cancel. Adapter changes,
 * data changes and size changes drop the copy through destroyPinned.
 */
package com.cyvaro.coach.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows (the view types the adapter calls pinned) stay at the top while
 * their section scrolls under them; the next section row pushes the pinned one up. A tap on the
 * pinned row clicks that row.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The listener that callers pass to setOnScrollListener. The list's real scroll slot is taken
     * by onScrollListener, which forwards to this one before updating the pinned row.
     */
    private OnScrollListener delegateOnScrollListener;
    private View pinnedView;
    /**
     * The last discarded pinned view, passed to the adapter as convertView by the next
     * createPinned so that a section change can reuse one view. It is cleared when the adapter or
     * the size changes.
     */
    private View recycledView;
    /**
     * Adapter position of pinnedView, or -1 when nothing is pinned. updatePinned compares against
     * it so that the view is rebuilt only when the section changes.
     */
    private int pinnedPosition = -1;
    /**
     * A shift that is zero or negative, applied to the pinned view when the next section row
     * reaches it. Example: with top padding 0 and a pinned height of 40, a next section top at 25
     * gives -15.
     */
    private int pinnedOffset;
    private boolean shadowVisible = true;
    /**
     * Vertical gradient from translucent black to transparent, drawn just below the pinned row.
     */
    private final GradientDrawable shadow =
            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x40000000, 0});
    /**
     * 8dp in pixels, for example 16 at a density of 2.
     */
    private final int shadowHeight;
    private final int touchSlop;
    /**
     * A copy of an ACTION_DOWN that landed on the pinned row, kept while the gesture is undecided
     * and null otherwise. clearDown recycles it.
     */
    private MotionEvent downEvent;

    /**
     * Any change or invalidation of the data drops the pinned view, so the next scroll rebuilds it
     * from the new data.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            destroyPinned();
        }

        @Override
        public void onInvalidated() {
            destroyPinned();
        }
    };

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes straight to super because this class's override only stores a delegate.
        super.setOnScrollListener(onScrollListener);
        shadowHeight = Math.round(8 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        destroyPinned();
        recycledView = null;
        super.setAdapter(adapter);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // When header views are present the list wraps the adapter, so the pinned test asks the
        // wrapped adapter.
        ListAdapter inner = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        if (!(inner instanceof PinnedSectionListAdapter)) {
            return false;
        }
        // The view type is read from the outer adapter, whose positions include header rows. A
        // negative type, such as the type HeaderViewListAdapter gives headers and footers, is
        // never pinned.
        int type = adapter.getItemViewType(position);
        return type >= 0 && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(type);
    }

    private void updatePinned(int first, int visibleCount) {
        ListAdapter adapter = getAdapter();
        // Nothing to pin when there is no adapter, nothing is visible, or the first position is
        // past the data.
        if (adapter == null || visibleCount == 0 || first >= adapter.getCount()) {
            destroyPinned();
            return;
        }
        int section = first;
        // Walks back to the section row that the first visible item belongs to.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        View firstChild = getChildAt(0);
        // Nothing is pinned when no section row lies above. Nothing is pinned either when the
        // first row is itself a section row whose top is still at or below the top padding,
        // because that row is then fully on screen.
        if (section < 0 || (section == first && firstChild != null && firstChild.getTop() >= getListPaddingTop())) {
            destroyPinned();
            return;
        }
        // When the section is unchanged, the same view is kept and only the offset is recomputed.
        if (section != pinnedPosition) {
            createPinned(adapter, section);
        }
        pinnedOffset = 0;
        // limit is the pinned view's bottom edge in list coordinates. The first later section row
        // whose top is above limit pushes the pinned view up by the overlap.
        int limit = getListPaddingTop() + pinnedView.getHeight();
        // Only the first later section row among the visible children matters, hence the break.
        // Its child index is its position minus first.
        for (int i = first + 1; i < first + visibleCount && i < adapter.getCount(); i++) {
            if (isPinned(adapter, i)) {
                View child = getChildAt(i - first);
                if (child != null && child.getTop() < limit) {
                    pinnedOffset = child.getTop() - limit;
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinned(ListAdapter adapter, int position) {
        // Reuses recycledView and then clears it, so that one view is never handed out twice.
        View view = adapter.getView(position, recycledView, this);
        recycledView = null;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The width is the list's inner width, set exactly. The height is the layout height when
        // that is positive, otherwise whatever height the view asks for.
        int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Runs after the new view is built, so the old pinned view becomes recycledView for the
        // next section.
        destroyPinned();
        pinnedView = view;
        pinnedPosition = position;
    }

    private void destroyPinned() {
        if (pinnedView != null) {
            recycledView = pinnedView;
            pinnedView = null;
            invalidate();
        }
        pinnedPosition = -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A pinned view measured for the old width is dropped, and it is not reused.
        destroyPinned();
        recycledView = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so that it covers the rows.
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        int left = getListPaddingLeft();
        int top = getListPaddingTop();
        int height = pinnedView.getHeight() + (shadowVisible ? shadowHeight : 0);
        canvas.save();
        // The clip stays at the unshifted place. When pinnedOffset moves the view up, its upper
        // part is cut at the top padding.
        canvas.clipRect(left, top, left + pinnedView.getWidth(), top + height);
        canvas.translate(left, top + pinnedOffset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A down inside the visible part of the pinned row, from the top padding to its shifted
        // bottom, is kept from the list. Returning true keeps the rest of the gesture coming here.
        if (action == MotionEvent.ACTION_DOWN && downEvent == null && pinnedView != null
                && ev.getY() >= getListPaddingTop()
                && ev.getY() < getListPaddingTop() + pinnedOffset + pinnedView.getHeight()) {
            downEvent = MotionEvent.obtain(ev);
            return true;
        }
        // A gesture that did not start on the pinned row passes through unchanged.
        if (downEvent == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Once the vertical move passes the touch slop, the held down is replayed to the list
        // before this move, so the list scrolls as if it had seen the whole gesture.
        if (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downEvent.getY()) > touchSlop) {
            // A drag that starts on the pinned row scrolls the list.
            super.dispatchTouchEvent(downEvent);
            clearDown();
            return super.dispatchTouchEvent(ev);
        }
        // A release within the slop clicks the pinned position. The position and view are read
        // before clearDown, and the id comes from the adapter as the list sees it.
        if (action == MotionEvent.ACTION_UP) {
            int position = pinnedPosition;
            View view = pinnedView;
            clearDown();
            if (view != null) {
                performItemClick(view, position, getAdapter().getItemId(position));
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearDown();
        }
        // Every other event of a held gesture is consumed.
        return true;
    }

    private void clearDown() {
        // Gives back the copy made by MotionEvent.obtain.
        downEvent.recycle();
        downEvent = null;
    }
}

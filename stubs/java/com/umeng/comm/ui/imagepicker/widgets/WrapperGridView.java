// Stand-in for Umeng community's WrapperGridView (com.umeng.comm, not served by any registry): a
// GridView that, inside a scrolling parent (hasScrollBar), measures tall enough to show all its rows.
package com.umeng.comm.ui.imagepicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class WrapperGridView extends GridView {

    public boolean hasScrollBar;

    public WrapperGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateColumns(int columns) {
        setNumColumns(columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasScrollBar) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

// Stand-in for Umeng community's SquareImageView (com.umeng.comm, not served by any registry): an
// ImageView as tall as it is wide.
package com.umeng.comm.ui.imagepicker.widgets;

import android.content.Context;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

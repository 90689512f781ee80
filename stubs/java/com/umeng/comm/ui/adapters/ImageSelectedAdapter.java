// Stand-in for Umeng community's chosen-pictures adapter (com.umeng.comm, not served by any registry):
// a grid adapter over a list of picture paths or addresses. The "add_image_path_sample" entry shows as
// an add tile; every other picture has a delete mark that removes it from the list, then tells
// ImageDelListener (with its position) and OnImageDeleteListener. getDataSource() is the live list;
// updateListViewData copies the given list into it.
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.imagepicker.dialogs.ImageBrowser;
import com.umeng.comm.ui.imagepicker.widgets.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectedAdapter extends BaseAdapter {

    public interface OnImageDeleteListener {
        void onImageDelete();
    }

    public interface ImageDelListener {
        void delImage(int position);
    }

    private static final String ADD_TILE = "add_image_path_sample";

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();
    private OnImageDeleteListener mDeleteListener;
    private ImageDelListener mDelListener;

    public ImageSelectedAdapter(Context context) {
        mContext = context;
        ResFinder.initContext(context);
    }

    public void setOnImageDeleteListener(OnImageDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void setImageDelListener(ImageDelListener listener) {
        mDelListener = listener;
    }

    public List<String> getDataSource() {
        return mData;
    }

    public void updateListViewData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout tile = new FrameLayout(mContext);
        SquareImageView image = new SquareImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image);
        String path = mData.get(position);
        if (ADD_TILE.equals(path)) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setBackgroundColor(Color.LTGRAY);
            image.setImageResource(android.R.drawable.ic_input_add);
            return tile;
        }
        ImageLoader.getInstance().displayImage(ImageBrowser.imageUri(path), image);
        TextView delete = new TextView(mContext);
        delete.setText("×");
        delete.setTextSize(18);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.RED);
        delete.setPadding(12, 0, 12, 0);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.remove(position);
                notifyDataSetChanged();
                mDelListener.delImage(position);
                mDeleteListener.onImageDelete();
            }
        });
        tile.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return tile;
    }
}

// Stand-in for Umeng community's image browser (com.umeng.comm, not served by any registry): a
// full-screen pager over picture addresses or local paths, opened at the given index, zoomable; a tap
// closes it. Pictures load through Universal-Image-Loader.
package com.umeng.comm.ui.imagepicker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowser extends Dialog {

    private final ViewPager mPager;
    private final TextView mIndex;
    private List<String> mImages = new ArrayList<>();

    public ImageBrowser(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager(context);
        root.addView(mPager);
        mIndex = new TextView(context);
        mIndex.setTextColor(Color.WHITE);
        mIndex.setPadding(0, 0, 0, 48);
        root.addView(mIndex, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex.setText((position + 1) + "/" + mImages.size());
            }
        });
        setContentView(root);
    }

    /** An address Universal-Image-Loader reads: a local path becomes a file:// address. */
    public static String imageUri(String path) {
        return path.contains("://") ? path : "file://" + path;
    }

    public void setImageStringList(List<String> images, int index) {
        mImages = images;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView image = new PhotoView(container.getContext());
                image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        dismiss();
                    }
                });
                ImageLoader.getInstance().displayImage(imageUri(mImages.get(position)), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(index);
        mIndex.setText((index + 1) + "/" + mImages.size());
    }
}

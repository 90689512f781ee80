/*
 * Shows BannerBean images in a ViewPager that steps to the next page every INTERVAL_MS, with one
 * dot per banner marking the current page. startup fills mBanners, rebuilds the dots, sets a fresh
 * adapter and posts mTurn on a main-looper Handler, and mTurn re-posts itself after each step.
 * shutdown clears mRunning and removes the pending post; it runs at the start of every startup and
 * on detach. A tap on a page reports the banner's AdId and page index to the ClickCallback.
 */
package com.cyvaro.coach.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaro.coach.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager that turns to the next banner every few seconds, with a row of dots for the
 * current page. Images load through Universal-Image-Loader (http:// or drawable:// URIs).
 */
public class Carousel extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BannerBean> mBanners = new ArrayList<>();
    private ClickCallback mCallback;
    /**
     * Checked by mTurn so the chain of posts ends once shutdown has run; only startup sets it
     * again.
     */
    private boolean mRunning;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With zero or one banner the chain ends here and is not re-posted, since there is
            // nowhere to turn.
            if (mRunning && mBanners.size() > 1) {
                // Wraps to the first page after the last: with 3 banners on page 2, (2 + 1) % 3
                // gives 0.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mBanners.size());
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public Carousel(Context context) {
        this(context, null);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(mDots, dotsParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setCallback(ClickCallback callback) {
        mCallback = callback;
    }

    /** Shows the banners from the first one and starts turning the pages. */
    public void startup(List<BannerBean> banners) {
        // Removes any pending turn first, so repeated startups never leave two chains of mTurn
        // running.
        shutdown();
        mBanners.clear();
        mBanners.addAll(banners);
        // Rebuilt to one dot per banner; a dot has no image until showDot sets one.
        mDots.removeAllViews();
        for (int i = 0; i < mBanners.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            mDots.addView(dot);
        }
        mPager.setAdapter(new BannerAdapter());
        // Marks the first dot right away, since the new dots were created without images.
        showDot(0);
        mRunning = true;
        mHandler.postDelayed(mTurn, INTERVAL_MS);
    }

    /** Stops turning the pages. */
    public void stop() {
        // Only cancels the pending post; mRunning keeps its value.
        mHandler.removeCallbacks(mTurn);
    }

    /** Stops turning the pages until the next startup. */
    public void shutdown() {
        mRunning = false;
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn so the main-looper Handler stops stepping a pager that has left
        // the window.
        shutdown();
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.carousel_dot_selected : R.drawable.carousel_dot);
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: at density 1.5,
     * dp(3) is 4.5 + 0.5 = 5.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so key and view are
            // the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final BannerBean banner = mBanners.get(position);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(banner.getImgUrl(), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // position is the page index captured when the page was built, which is
                        // also the banner's index in mBanners.
                        mCallback.perform(banner.getAdId(), position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ClickCallback {
        void perform(int id, int position);
    }
}

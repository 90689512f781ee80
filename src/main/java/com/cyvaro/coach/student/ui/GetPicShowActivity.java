/*
 * Shows a full-screen pager of images, starting at a given position, from a list of URLs or file
 * paths passed in the intent. Bitmaps are kept in a map keyed by URL or path. getPicList shows a
 * bitmap already in the map, starts a background download for http addresses, or decodes a local
 * file. Each of these paths then rebuilds the pager adapter at that position. When the pager's
 * scroll state changes, the page counter is updated and a missing image is loaded. Tapping a photo
 * or the back button closes the screen.
 */
package com.cyvaro.coach.student.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.cyvaro.coach.R;
import com.cyvaro.coach.base.BaseActivity;
import com.cyvaro.coach.base.BaseApplication;
import com.cyvaro.coach.utils.ProgressDialogUtils;
import com.cyvaro.coach.views.HackyViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class GetPicShowActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private List<String> urllist;
    @Bind(R.id.titlebar_rl)
    RelativeLayout mTitlebarRl;
    @Bind(R.id.titlebar_back_ib)
    ImageButton tb_back;
    @Bind(R.id.expanded_image)
    HackyViewPager viewPager;
    @Bind(R.id.titlebar_title_tv)
    TextView tb_title;
    private SamplePagerAdapter adapter;
    /**
     * Maps a URL or path to its bitmap. A page shows an image only when its key is present here.
     */
    private Map<String, Bitmap> listbit;
    /**
     * Holds the download in flight, or null when none is running. getPicList starts no second
     * download while it is set.
     */
    private AsyncImageTask ait;
    /**
     * Stays true until the first scroll state change. While it is true, loads go through
     * zoomImageFromThumb, which is where the page change listener is registered.
     */
    private boolean isFirstShow = true;
    private Animator mCurrentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showphotoview);
        // Defaults to the first image when no position is passed.
        int position = getIntent().getIntExtra("position", 0);
        urllist = getIntent().getStringArrayListExtra("urllist");
        ButterKnife.bind(this);
        initData();
        initListener();
        getPicList(position);
    }

    private void initData() {
        // The application's map is reused when present, so bitmaps cached there are shown without
        // loading again. Downloads write it from their worker thread, so it is used synchronized.
        if (BaseApplication.getShowPicMap() != null) {
            listbit = Collections.synchronizedMap(BaseApplication.getShowPicMap());
        } else {
            listbit = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        }
    }

    private void initListener() {
        tb_back.setOnClickListener(this);
    }

    public void getPicList(int position) {
        tb_title.setVisibility(View.VISIBLE);
        // The counter is 1-based: position 2 in a list of 5 shows "3/5".
        tb_title.setText(position + 1 + "/" + urllist.size());
        if (listbit.keySet().contains(urllist.get(position))) {
            if (isFirstShow) {
                zoomImageFromThumb(position);
            } else {
                adapter = new SamplePagerAdapter(position);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
            }
        } else if (urllist.get(position).startsWith("http")) {
            // While another download runs, this request is dropped. The image is still missing
            // from the map, so the next scroll state change on this page asks for it again.
            if (ait==null){
                ait = new AsyncImageTask(urllist.get(position), position);
                ait.execute();
            }

        } else {
            showLocalPic(urllist.get(position), position);
        }
    }

    /**
     * Rebuilds the adapter at Position and registers this activity for page changes, which later
     * drives loading as the user swipes.
     */
    private void zoomImageFromThumb(int Position) {
        // If there's an animation in progress, cancel it
        // immediately and proceed with this one.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        adapter = new SamplePagerAdapter(Position);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(Position);
        viewPager.setOnPageChangeListener(this);
    }

    private void showLocalPic(String url, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding off, decodeFile returns the full bitmap rather than just its
        // size.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);
        listbit.put(url, bitmap);
        if (isFirstShow) {
            zoomImageFromThumb(position);
        } else {
            adapter = new SamplePagerAdapter(position);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back_ib:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The argument is the scroll state, so the page comes from the pager
        int position = viewPager.getCurrentItem();
        isFirstShow = false;
        tb_title.setText(position + 1 + "/" + urllist.size());
        if (!listbit.keySet().contains(urllist.get(position))) {
            getPicList(position);
        }

    }

    /**
     * Creates one page per URL. A page without a bitmap in the map is empty until a finished load
     * rebuilds the adapter.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private int mPosition;
        public SamplePagerAdapter(int position) {
            mPosition = position;
        }

        @Override
        public int getCount() {
            return urllist.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(container.getContext());
            // A page shows an image only for a URL whose bitmap is already in the map.
            if (listbit.keySet().contains(urllist.get(position))) {
                photoView.setImageBitmap(listbit.get(urllist.get(position)));

            }
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its PhotoView, so identity decides whether a view belongs to a
            // page.
            return view == object;
        }
    }


    /**
     * Downloads one http image on a background thread into the shared map. Back on the main
     * thread, it hides the progress dialog and rebuilds the pager at its position.
     */
    private final class AsyncImageTask extends AsyncTask<Void, Void, Void> {
        private String url;
        private int Position;

        private AsyncImageTask(String url, int Position) {
            this.url = url;
            this.Position = Position;
        }


        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL picurl = new URL(url);
                // 获得连接
                InputStream is = picurl.openStream();
                // 转化为bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // 关闭连接
                is.close();
                // This line is reached only when the stream opened and was read. After an
                // exception nothing is stored, so the page stays empty and a later scroll state
                // change retries it.
                listbit.put(url, bitmap);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog that onPreExecute opened, whether or not the download succeeded.
            ProgressDialogUtils.dissProgressdialog();

            if (isFirstShow) {
                zoomImageFromThumb(Position);
            } else {
                adapter = new SamplePagerAdapter(Position);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(Position);
            }
            // Clearing the field lets getPicList start the next download.
            ait=null;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            ProgressDialogUtils.showProgressdialog(GetPicShowActivity.this,"加载中...");
        }

    }


}

// Part of the Umeng community stand-in (com.umeng.comm, not served by any registry): the picker that
// ImagePickerManager opens. It lists the device's pictures (newest first), toggles them on tap, keeps
// the pictures chosen before (the "add_image_path_sample" tile aside), allows 9 in all, and answers
// RESULT_OK with the whole choice under EXTRA_SELECTED.
package com.umeng.comm.ui.imagepicker.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.activities.StandInScreen;
import com.umeng.comm.ui.imagepicker.dialogs.ImageBrowser;
import com.umeng.comm.ui.imagepicker.widgets.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {

    public static final String EXTRA_SELECTED = "selected_images";
    private static final int MAX = 9;

    private final List<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelected = new ArrayList<>();
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResFinder.initContext(this);
        List<String> before = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (before != null) {
            mSelected.addAll(before);
        }
        mSelected.remove("add_image_path_sample");
        LinearLayout page = StandInScreen.page(this, "选择图片", "");
        page.removeViewAt(1);
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, mSelected));
                finish();
            }
        });
        ((ViewGroup) page.getChildAt(0)).addView(mDone);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(mAdapter = new Adapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImages.get(position));
            }
        });
        page.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            load();
        }
        showCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    private void load() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < MAX) {
            mSelected.add(path);
        } else {
            ToastMsg.showShortMsgByResName("umeng_comm_image_overflow");
        }
        mAdapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        mDone.setText("完成(" + mSelected.size() + "/" + MAX + ")");
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SquareImageView image = convertView == null ? new SquareImageView(ImagePickerActivity.this)
                    : (SquareImageView) convertView;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = mImages.get(position);
            // A chosen picture is shown dimmed.
            image.setAlpha(mSelected.contains(path) ? 0.4f : 1f);
            ImageLoader.getInstance().displayImage(ImageBrowser.imageUri(path), image);
            return image;
        }
    }
}

// Stand-in for Umeng community's picker registry (com.umeng.comm, not served by any registry): its one
// picker is ImagePickerActivity, the device's pictures in a grid.
package com.umeng.comm.core.sdkmanager;

import android.app.Activity;
import android.content.Intent;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imagepicker.ImagePicker;
import com.umeng.comm.ui.imagepicker.activities.ImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerManager {

    private static final ImagePickerManager INSTANCE = new ImagePickerManager();

    private final ImagePicker mPicker = new ImagePicker() {
        @Override
        public void jumpToPickImagesPage(Activity activity, ArrayList<String> selected) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putStringArrayListExtra(ImagePickerActivity.EXTRA_SELECTED, selected);
            activity.startActivityForResult(intent, Constants.PICK_IMAGE_REQ_CODE);
        }

        @Override
        public List<String> parsePickedImageList(Intent data) {
            return data.getStringArrayListExtra(ImagePickerActivity.EXTRA_SELECTED);
        }
    };

    public static ImagePickerManager getInstance() {
        return INSTANCE;
    }

    public ImagePicker getCurrentSDK() {
        return mPicker;
    }
}

// Stand-in for Umeng community's image picker contract (com.umeng.comm, not served by any registry).
package com.umeng.comm.core.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public interface ImagePicker {

    /** Opens the picker for Constants.PICK_IMAGE_REQ_CODE with the pictures already chosen. */
    void jumpToPickImagesPage(Activity activity, ArrayList<String> selected);

    /** The whole choice (earlier pictures kept) from the picker's RESULT_OK intent; a mutable list. */
    List<String> parsePickedImageList(Intent data);
}

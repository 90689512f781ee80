// Stand-in for Umeng community's camera helper (com.umeng.comm, not served by any registry). The app
// never starts a capture through it, so there is no photo to add to the media library.
package com.umeng.comm.ui.imagepicker.presenter.impl;

public class TakePhotoPresenter {

    /** The path of the photo taken; null, as no capture was started. */
    public String updateImageToMediaLibrary() {
        return null;
    }
}

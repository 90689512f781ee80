package com.cyvaro.coach.utils;

/**
 * Placeholder loader that StudentNoteAdapter creates and keeps; pictures are shown through
 * ImageManager (Universal-Image-Loader).
 */
public class ImageLoader {

    public ImageLoader() {
    }
}

package com.youzan.mobile.gallery;

/**
 * Another entry of the picture screens: the preview or the picker.
 */
public class GalleryLauncher {

    public static GalleryBuilder preview() {
        return new GalleryBuilder().previewMode();
    }

    public static GalleryBuilder selector() {
        return new GalleryBuilder();
    }
}

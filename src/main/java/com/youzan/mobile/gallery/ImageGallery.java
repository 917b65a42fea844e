package com.youzan.mobile.gallery;

/**
 * Another entry of the picture screens.
 */
public class ImageGallery {

    public static GalleryBuilder builder() {
        return new GalleryBuilder();
    }
}

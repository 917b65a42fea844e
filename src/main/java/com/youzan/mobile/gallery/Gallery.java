package com.youzan.mobile.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Entry of the picture screens: the picker (pick, create, selector) and the crop screen, whose
 * result getCropResult reads.
 */
public class Gallery {

    public static GalleryBuilder pick() {
        return new GalleryBuilder();
    }

    public static GalleryBuilder create() {
        return new GalleryBuilder();
    }

    public static GalleryBuilder selector() {
        return new GalleryBuilder();
    }

    public static Crop crop(String path) {
        return new Crop(path);
    }

    public static Uri getCropResult(Intent data) {
        return ImageSelector.getCropOutput(data);
    }

    /** The crop screen for a picture, with its aspect ratio. */
    public static class Crop {
        private final ImageSelector.CropBuilder builder;

        Crop(String path) {
            builder = ImageSelector.newCropBuilder(path);
        }

        public Crop aspectX(int x) {
            builder.setAspectX(x);
            return this;
        }

        public Crop aspectY(int y) {
            builder.setAspectY(y);
            return this;
        }

        public void start(Context context, int requestCode) {
            builder.startCrop((Activity) context, requestCode);
        }
    }
}

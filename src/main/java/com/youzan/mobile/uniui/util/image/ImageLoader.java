package com.youzan.mobile.uniui.util.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an image (a URL, a path or a resource id, as the app gives it) in a widget's ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object image, ImageView imageView);

    public void loadImage(Context context, Object image, ImageView imageView) {
        displayImage(context, image, imageView);
    }
}

// Stand-in for the outside image-loader library's factory (not served).
package com.image.loader;

import android.content.Context;

public class ImageLoaderFactory {

    public static ImageLoader create(Context context) {
        return new ImageLoader(context.getApplicationContext());
    }
}

// Stand-in for the outside image-loader library's loader (not served): the application only
// creates and holds one.
package com.image.loader;

import android.content.Context;

public class ImageLoader {

    final Context context;

    ImageLoader(Context context) {
        this.context = context;
    }
}

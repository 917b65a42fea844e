package com.youzan.yzimg.api;

import android.content.Context;

/**
 * Sets the image library up once, at application start.
 */
public interface ImageConfigurator {

    void init(Context context);
}

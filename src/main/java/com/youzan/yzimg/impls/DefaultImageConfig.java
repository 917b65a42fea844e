package com.youzan.yzimg.impls;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.youzan.yzimg.api.ImageConfigurator;

/**
 * Initialises Fresco; a YzImgView can only be made after this.
 */
public class DefaultImageConfig implements ImageConfigurator {

    public static volatile boolean initialized;

    @Override
    public void init(Context context) {
        if (!initialized) {
            Fresco.initialize(context.getApplicationContext());
            initialized = true;
        }
    }
}

/*
 * Static factory that returns a new ImageControllerFactory bound to the given Context, or a new
 * DefaultImageConfig, each time it is called.
 */
package com.youzan.yzimg;

import android.content.Context;

import com.youzan.yzimg.api.ImageConfigurator;
import com.youzan.yzimg.api.ImageControllerCreator;
import com.youzan.yzimg.impls.DefaultImageConfig;
import com.youzan.yzimg.impls.ImageControllerFactory;

public class ImageFactory {
    public static ImageControllerCreator createController(Context context){
        return new ImageControllerFactory(context);
    }

    public static ImageConfigurator createConfig(){
        return new DefaultImageConfig();
    }
}

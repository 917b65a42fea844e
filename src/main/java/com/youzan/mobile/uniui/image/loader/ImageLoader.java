package com.youzan.mobile.uniui.image.loader;

/**
 * The image loader the app hands to the uni widgets; the same as util.image.ImageLoader.
 */
public abstract class ImageLoader extends com.youzan.mobile.uniui.util.image.ImageLoader {
}

package com.youzan.yzimg;

/**
 * The options a YzImgView is built with; another name of ImageConfig.
 */
public class ImageOptions extends ImageConfig {
}

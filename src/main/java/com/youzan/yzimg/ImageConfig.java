package com.youzan.yzimg;

import android.net.Uri;

/**
 * How a YzImgView shows its image: scale types, placeholder/failure/overlay drawables, rounding,
 * resize, fade, gif auto-play and progressive loading. Scale types are ScaleTypeMapper indexes
 * (6 = center crop).
 */
public class ImageConfig {

    public int actualScaleType = 6;
    public int fadeDuration = 300;

    public int placeholderImage;
    public int placeholderScaleType = 6;
    public int failureImage;
    public int failureScaleType = 6;
    public int progressBarImage;
    public int progressBarScaleType = 6;
    public int retryDrawable;
    public int pressedOverlay;
    public int[] backgrounds;
    public int[] overlays;

    public boolean roundAsCircle;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;
    public int borderColor;
    public int borderWidth;
    public int padding;
    public int focusPointX;
    public int focusPointY;

    public int width;
    public int height;
    public boolean autoResize;
    public boolean useViewSize;
    public boolean autoRotate;
    public boolean autoPlay;
    public boolean progressive;
    public boolean tapToRetry;

    public int imageRes;
    public Uri uri;
}

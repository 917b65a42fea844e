package com.youzan.yzimg.impls;

import com.youzan.yzimg.photo.PhotoViewAttacher;

/**
 * The image controller of a zoomable image view: tells the zoom attacher the picture's size once
 * it has loaded.
 */
public class PhotoImageController extends FrescoYzImgBuilder {

    private PhotoViewAttacher attacher;

    public void bindAttacher(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    protected void onImageSet(int width, int height) {
        super.onImageSet(width, height);
        if (attacher != null) {
            attacher.update(width, height);
        }
    }
}

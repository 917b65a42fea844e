/*
 * Zoomable YzImgView in which a PhotoViewAttacher handles scaling and taps, and the scale and
 * listener accessors forward to it. applyConfig installs a PhotoImageController in place of the
 * default builder, forces autoResize off, creates the attacher and binds it to that controller.
 * onDraw applies the attacher's display matrix before normal drawing. Detaching cleans up the
 * attacher; reattaching creates a new one when the old has no image view and rebinds it. The
 * accessors assume applyConfig has run, which does not happen for XML inflation in edit mode.
 */
package com.youzan.yzimg;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import com.youzan.yzimg.impls.FrescoYzImgBuilder;
import com.youzan.yzimg.impls.PhotoImageController;
import com.youzan.yzimg.photo.OnPhotoTapListener;
import com.youzan.yzimg.photo.OnScaleChangeListener;
import com.youzan.yzimg.photo.OnViewTapListener;
import com.youzan.yzimg.photo.PhotoViewAttacher;

public class YzPhotoView extends YzImgView {
    /**
     * Created by initAttacher, and replaced when it no longer reports an image view.
     */
    private PhotoViewAttacher attacher;
    /**
     * The same instance that is installed as the base class controller; it is kept typed here so
     * the attacher can be bound to it.
     */
    private PhotoImageController photoController;

    public YzPhotoView(Context context) {
        super(context);
    }

    public YzPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YzPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YzPhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public YzPhotoView(Context context, ImageConfig builder) {
        super(context, builder);
    }

    /**
     * A new attacher is made only when none exists or the current one's getImageView returns null.
     */
    protected void initAttacher() {
        if (attacher == null || attacher.getImageView() == null) { // lazy initialize
            attacher = new PhotoViewAttacher(this);
        }
    }

    /**
     * Final so that subclasses keep this order. The photo controller is installed before
     * super.applyConfig so that getOrCreateImageController reuses it rather than creating a plain
     * FrescoYzImgBuilder. The attacher is bound only after the config is attached.
     */
    @Override
    protected final void applyConfig(ImageConfig config) {
        PhotoImageController photoController = new PhotoImageController();
        this.photoController = photoController;
        this.setImageController(photoController);

        // Changes the caller's config object as well, so autoResize stays off for every
        // YzPhotoView.
        config.autoResize = false;
        super.applyConfig(config);
        initAttacher();
        photoController.bindAttacher(attacher);
    }

    public float getMaximumScale() {
        return attacher.getMaximumScale();
    }

    public float getMediumScale() {
        return attacher.getMediumScale();
    }

    public float getMinimumScale() {
        return attacher.getMinimumScale();
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return attacher.getOnPhotoTapListener();
    }

    public OnViewTapListener getOnViewTapListener() {
        return attacher.getOnViewTapListener();
    }

    /**
     * Final, so a subclass cannot swap out the photo controller.
     */
    @Override
    @Deprecated
    public final FrescoYzImgBuilder getOrCreateImageController() {
        return super.getOrCreateImageController();
    }

    public float getScale() {
        return attacher.getScale();
    }

    @Override
    protected void onAttachedToWindow() {
        // Edit mode gets no attacher. A reattach after cleanup creates a new one and binds it to
        // the photo controller.
        if (!isInEditMode()) {
            PhotoViewAttacher previous = attacher;
            initAttacher();
            // Rebinds only when initAttacher actually produced a new instance, so an unchanged
            // attacher is not bound twice.
            if (attacher != previous) {
                photoController.bindAttacher(attacher);
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The attacher is cleaned up on every detach; onAttachedToWindow checks it again on the
        // next attach.
        attacher.cleanup();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Saving and restoring the canvas limits the zoom matrix to this view's own drawing.
        int saveCount = canvas.save();
        canvas.concat(attacher.getDisplayMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        attacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    /**
     * Final, so the controller installed in applyConfig cannot be replaced by subclasses.
     */
    @Override
    @Deprecated
    public final void setImageController(FrescoYzImgBuilder controller) {
        super.setImageController(controller);
    }

    public void setMaximumScale(float maximumScale) {
        attacher.setMaximumScale(maximumScale);
    }

    public void setMediumScale(float mediumScale) {
        attacher.setMediumScale(mediumScale);
    }

    public void setMinimumScale(float minimumScale) {
        attacher.setMinimumScale(minimumScale);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        attacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Long-click listeners go to the attacher rather than to the view's own handler.
        attacher.setOnLongClickListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        attacher.setOnPhotoTapListener(onPhotoTapListener);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangedListener) {
        attacher.setOnScaleChangeListener(onScaleChangedListener);
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        attacher.setOnViewTapListener(onViewTapListener);
    }

    public void setScale(float scale) {
        attacher.setScale(scale);
    }

    public void setZoomTransitionDuration(long milliseconds) {
        this.attacher.setZoomTransitionDuration(milliseconds);
    }
}

/*
 * Keeps all zoom and pan state in one Matrix that the gesture callbacks change in place and the
 * view reads through getDisplayMatrix; every change ends with an invalidate. onTouch feeds each
 * event to a scale detector for pinches and to a gesture detector for drags, taps, double taps and
 * long presses. getScale reads the matrix's x scale, which matches its y scale because every
 * change here scales both axes alike. The view is held weakly, and cleanup drops it, after which
 * taps report nothing and redraws do nothing. update must get the picture's size before photo taps
 * are reported.
 */
package com.youzan.yzimg.photo;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

/**
 * Zooms and pans the picture of a DraweeView: pinch zooms between the minimum and maximum scale,
 * a drag pans a zoomed picture, a double tap steps through medium, maximum and back to minimum;
 * taps are reported on the photo and on the view. The view draws through getDisplayMatrix.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Weak, so the attacher alone does not keep the view alive.
     */
    private WeakReference<DraweeView<?>> viewRef;
    /**
     * getDisplayMatrix returns this same instance, so a caller's reference sees each later change.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float minimumScale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    private long zoomDuration = 200;
    private boolean allowParentInterceptOnEdge = true;
    private int imageWidth;
    private int imageHeight;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private OnScaleChangeListener scaleChangeListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(DraweeView<?> view) {
        viewRef = new WeakReference<DraweeView<?>>(view);
        view.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the product, not the step: at scale 2.8 a factor of 1.2 gives 3.36, which
                // is clamped to 3, so scaleBy gets 3/2.8 ≈ 1.07 and ends exactly at the maximum.
                float target = Math.max(minimumScale, Math.min(maximumScale, getScale() * factor));
                scaleBy(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Pans only while zoomed in; the scroll distances are negated so the picture
                // follows the finger, and the event is consumed either way.
                if (getScale() > minimumScale) {
                    matrix.postTranslate(-dx, -dy);
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View v = getImageView();
                if (v == null) {
                    return false;
                }
                if (photoTapListener != null && imageWidth > 0 && imageHeight > 0) {
                    float[] point = {e.getX(), e.getY()};
                    Matrix inverse = new Matrix();
                    // Maps the tap back to unzoomed view coordinates, then assumes the picture is
                    // fitted and centred. For example, with a 1080x1920 view and a 1000x500
                    // picture, fit is 1.08, the drawn picture is 1080x540 with left 0 and top 690,
                    // and a tap at (540, 960) reports (0.5, 0.5). Taps outside the picture give
                    // values below 0 or above 1.
                    matrix.invert(inverse);
                    inverse.mapPoints(point);
                    float fit = Math.min((float) v.getWidth() / imageWidth, (float) v.getHeight() / imageHeight);
                    float left = (v.getWidth() - imageWidth * fit) / 2f;
                    float top = (v.getHeight() - imageHeight * fit) / 2f;
                    photoTapListener.onPhotoTap(v, (point[0] - left) / (imageWidth * fit), (point[1] - top) / (imageHeight * fit));
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(v, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Steps through the levels: with the defaults 1 goes to 1.75, 1.75 goes to 3, and
                // 3 goes back to 1.
                float target = scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : minimumScale;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View v = getImageView();
                if (longClickListener != null && v != null) {
                    longClickListener.onLongClick(v);
                }
            }
        });
    }

    public DraweeView<?> getImageView() {
        return viewRef == null ? null : viewRef.get();
    }

    /** The picture's own size, once it has loaded. */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // A new picture starts unzoomed and unpanned.
        matrix.reset();
        invalidate();
    }

    private void invalidate() {
        View v = getImageView();
        if (v != null) {
            v.invalidate();
        }
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        matrix.postScale(factor, factor, focusX, focusY);
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
        invalidate();
    }

    public Matrix getDisplayMatrix() {
        return matrix;
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Valid as the overall scale because every change here applies the same factor to x and y
        // and none rotates.
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        View v = getImageView();
        // Zooms around the view's centre, or around 0,0 once the view is gone.
        setScale(scale, v == null ? 0 : v.getWidth() / 2f, v == null ? 0 : v.getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        float target = Math.max(minimumScale, Math.min(maximumScale, scale));
        // Replaces the whole matrix with a plain scale around the centre, which discards any pan,
        // so zooming fully out also recentres the picture.
        if (target <= minimumScale) {
            View v = getImageView();
            matrix.setScale(minimumScale, minimumScale, v == null ? 0 : v.getWidth() / 2f, v == null ? 0 : v.getHeight() / 2f);
            invalidate();
        } else {
            // Applies the ratio of target to current scale, so the matrix lands on the target
            // whatever its current zoom.
            scaleBy(target / getScale(), focusX, focusY);
        }
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setZoomTransitionDuration(long milliseconds) {
        zoomDuration = milliseconds;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // Replaces the detector's own double-tap listener, which is the gesture listener above, so
        // the built-in double-tap zoom and the photo and view tap reports stop.
        gestureDetector.setOnDoubleTapListener(listener);
    }

    /** Lets go of the view. */
    public void cleanup() {
        View v = getImageView();
        if (v != null) {
            v.setOnTouchListener(null);
        }
        // After this, getImageView returns null, and invalidate and the tap handlers do nothing.
        viewRef = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The compound assignment always runs the second detector, so the gesture detector sees
        // every event even when the scale detector handled it.
        handled |= gestureDetector.onTouchEvent(event);
        if (v.getParent() != null) {
            // While zoomed in, or when parent interception is turned off, the parent may not steal
            // the drag, so it pans the picture instead of scrolling the parent; getParent is null
            // once detached.
            v.getParent().requestDisallowInterceptTouchEvent(!allowParentInterceptOnEdge || getScale() > minimumScale);
        }
        return handled;
    }
}

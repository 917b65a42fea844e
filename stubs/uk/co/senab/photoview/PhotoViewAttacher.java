// Stand-in for PhotoView 1.x (uk.co.senab.photoview, not served): pinch zoom on an ImageView.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user pinch an ImageView's picture between 1x and 3x; update() fits the picture again
 * after its drawable changed.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private final ImageView imageView;
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        detector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
                apply(d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    private void apply(float focusX, float focusY) {
        if (scale == 1f) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postScale(scale, scale, focusX, focusY);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    public void update() {
        scale = 1f;
        apply(0, 0);
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}

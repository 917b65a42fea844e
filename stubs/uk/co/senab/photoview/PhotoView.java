// Stand-in for PhotoView 1.x (uk.co.senab.photoview, not served): an ImageView for one photo.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows one photo; zooming comes from a PhotoViewAttacher. */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

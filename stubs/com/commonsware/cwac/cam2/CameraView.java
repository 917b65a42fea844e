// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Where a camera preview shows; the stand-in draws no preview. */
public class CameraView extends View {

    private boolean mirror;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}

// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2.event;

/** A photo chosen (selected) or dropped from the camera's results. */
public class CameraEvent {

    private final String path;
    private final boolean selected;

    public CameraEvent(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    /** A photo removed at a position of the preview. */
    public CameraEvent(String path, int position) {
        this(path, false);
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }
}

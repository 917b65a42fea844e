// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

import java.io.File;
import java.util.List;

/** Camera settings and the events a camera posts on the bus. */
public class CameraEngine {

    private File previewFile;
    private List<FlashMode> flashModes;

    public void setDebugSavePreviewFile(File file) {
        previewFile = file;
    }

    public void setPreferredFlashModes(List<FlashMode> modes) {
        flashModes = modes;
    }

    /** An event that carries the failure, null when it went well. */
    public static class CrashableEvent {
        public final Exception exception;

        public CrashableEvent(Exception exception) {
            this.exception = exception;
        }
    }

    public static class OpenedEvent extends CrashableEvent {
        public OpenedEvent(Exception exception) {
            super(exception);
        }
    }

    public static class PictureTakenEvent extends CrashableEvent {
        public PictureTakenEvent(Exception exception) {
            super(exception);
        }
    }

    public static class SmoothZoomCompletedEvent {
    }
}

// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

import java.util.List;

/**
 * Drives the cameras of the device. This stand-in finds none: it reports no camera, takes no
 * picture and supports no zoom, and an attempt to take a picture posts a failed PictureTakenEvent.
 */
public class CameraController {

    private int quality;
    private int currentCamera = -1;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getNumberOfCameras() {
        return 0;
    }

    public int getCurrentCamera() {
        return currentCamera;
    }

    public void setCurrentCamera(int cameraId) {
        currentCamera = cameraId;
    }

    public void setCameraViews(List<CameraView> views) {
    }

    public void start() {
        AbstractCameraActivity.BUS.post(new CameraEngine.OpenedEvent(new IllegalStateException("no camera")));
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void takePicture(PictureTransaction transaction) {
        AbstractCameraActivity.BUS.post(new CameraEngine.PictureTakenEvent(new IllegalStateException("no camera")));
    }

    public boolean changeZoom(int delta) {
        return false;
    }

    public boolean setZoom(int zoom) {
        return false;
    }

    public boolean supportsZoom() {
        return false;
    }

    public void postError(int code, Exception e) {
    }

    /** Posted when a controller is ready to show its previews. */
    public static class ControllerReadyEvent {
        private final CameraController controller;

        public ControllerReadyEvent(CameraController controller) {
            this.controller = controller;
        }

        public boolean isEventForController(CameraController other) {
            return controller == other;
        }
    }
}

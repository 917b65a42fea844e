// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Drives the cameras of the device. This stand-in's device has one back camera without zoom:
 * opening it posts a ready and an opened event, and taking a picture writes what the lens sees
 * ({@link #frame}) as JPEG to the transaction's file, then posts a PictureTakenEvent.
 */
public class CameraController {

    /** What the lens sees, as the device's sensor delivers it: by default a plain grey scene. */
    public static Bitmap frame;

    private int quality;
    private int currentCamera = -1;
    /** The settings the camera runs with; this plain device uses no flash mode or preview file. */
    private CameraEngine engine;

    public void setEngine(CameraEngine engine) {
        this.engine = engine;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getNumberOfCameras() {
        return 1;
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
        currentCamera = 0;
        AbstractCameraActivity.BUS.post(new ControllerReadyEvent(this));
        AbstractCameraActivity.BUS.post(new CameraEngine.OpenedEvent(null));
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void takePicture(PictureTransaction transaction) {
        Bitmap picture = frame;
        if (picture == null) {
            picture = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
        }
        Exception failure = null;
        if (transaction.output == null) {
            failure = new IOException("no file to write the picture to");
        } else {
            try (OutputStream out = new FileOutputStream(transaction.output.getPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                failure = e;
            }
        }
        AbstractCameraActivity.BUS.post(new CameraEngine.PictureTakenEvent(failure));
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

package com.dornevik.pifa.medium.utils;

import com.youzan.mobile.core.utils.FileUtils;

import java.io.File;

/**
 * Files for the camera: a new, not yet existing picture file in the app's image folder, which the
 * camera writes to, and its removal once it has been uploaded or given up.
 */
public class CameraFileUtils {

    public static File createImageFile() {
        return new File(FileUtils.createImagePath(FileUtils.getImageDir()));
    }

    public static File createPhotoFile() {
        return createImageFile();
    }

    public static File newImageFile() {
        return createImageFile();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void deletePhoto(String path) {
        deleteFile(path);
    }
}

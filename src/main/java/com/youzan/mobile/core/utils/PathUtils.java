/*
 * Builds absolute image paths on external storage. App folders for images and cache sit under one
 * root, and a save folder sits in the public Pictures directory. The path getters never create
 * folders, so init must have run before anything is written there; init ignores the result of
 * mkdirs.
 */
package com.youzan.mobile.core.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where images are kept on external storage: the app's image and cache folders, and the saved
 * pictures folder.
 */
public class PathUtils {

    private static File root() {
        // Recomputed on every call, so a change of storage directory shows up in the next path.
        return new File(Environment.getExternalStorageDirectory(), "pifa");
    }

    private static File imageDir() {
        return new File(root(), "images");
    }

    private static File cacheDir() {
        return new File(root(), "cache");
    }

    private static File saveDir() {
        // Files here sit outside the app's folders in the shared Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pifa");
    }

    /** Creates the folders. */
    public static void init() {
        imageDir().mkdirs();
        cacheDir().mkdirs();
        saveDir().mkdirs();
    }

    public static String getImagePath(String name) {
        return new File(imageDir(), name).getAbsolutePath();
    }

    public static String getImageCachePath(String name) {
        return new File(cacheDir(), name).getAbsolutePath();
    }

    public static String getImageSavePath(String name) {
        return new File(saveDir(), name).getAbsolutePath();
    }
}

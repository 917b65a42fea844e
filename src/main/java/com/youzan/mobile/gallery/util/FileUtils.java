package com.youzan.mobile.gallery.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where a new photo is written: a fresh file in the pictures folder (the app's own when external
 * storage is not mounted).
 */
public class FileUtils {

    public static File createImageFile(Context context) throws IOException {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getFilesDir();
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile(name, ".jpg", dir);
    }
}

package com.youzan.mobile.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @description: Image Util
 */
public class ImageUtils {

    public static float thumbWidth = 86f;
    public static float thumbHeight = 86f;

    // 显示时允许的最大宽度
    public static int maxWidth = 400;
    // 显示时允许的最大高度
    public static int maxHeight = 258;

    /**
     * Returns null if the asset cannot be opened or decoded.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap bitmap = null;

        AssetManager assets = context.getResources().getAssets();
        if (assets != null) {
            try {
                InputStream is = assets.open(path);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return bitmap;

    }

    /**
     * save current picture to file
     */
    public static File saveBitmapToFile(String filePath, Bitmap bitmap) {
        File savedFile = null;

        File file = new File(filePath);

        FileOutputStream os = null;
        boolean compressed = false;
        try {
            os = new FileOutputStream(file);
            // 可以用jpg格式
            compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The file is returned once it was fully written; null if it could not be created or written.
        if (os != null) {

            try {
                os.flush();
                os.close();

                if (compressed) {
                    savedFile = file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return savedFile;

    }

    /**
     * Writes into the image directory and asks the media scanner to index the file; false on null
     * input or if the file could not be created or written.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        boolean isSaved = false;
        if (context == null || bitmap == null) {
            return false;

        } else {
            String dirPath = FileUtils.getImageDir();
            String fileName = FileUtils.createImagePath(dirPath);

            File saved = saveBitmapToFile(fileName, bitmap);
            if (saved != null) {
                MediaUtils.scanFile(context, saved);

                isSaved = true;

            }

        }

        return isSaved;

    }

    /**
     * Like saveBitmapToGallery, but returns the saved path, or null.
     */
    public static String saveBitmapAndGetPath(Context context, Bitmap bitmap) {
        String path = null;
        if (context == null || bitmap == null) {
            return null;
        } else {
            String dirPath = FileUtils.getImageDir();
            String fileName = FileUtils.createImagePath(dirPath);

            File saved = saveBitmapToFile(fileName, bitmap);
            if (saved != null) {
                path = saved.getPath();
                MediaUtils.scanFile(context, saved);
            }
        }

        return path;

    }

    private static final String[] IMAGE_EXTENSIONS = new String[]{"jpg",
            "jpeg", "gif", "png", "bmp", "wbmp"};

    /** Saves the picture an ImageView shows into the gallery; false when it shows no bitmap. */
    public static boolean saveToGallery(Context context, android.widget.ImageView imageView) {
        android.graphics.drawable.Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        return saveBitmapToGallery(context, ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap());
    }
}

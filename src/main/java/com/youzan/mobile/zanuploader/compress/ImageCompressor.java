package com.youzan.mobile.zanuploader.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.youzan.mobile.zanuploader.upload.UploadFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Shrinks a picture before upload: decodes it scaled down so that its longer side is at most the
 * level's size (level 1: 2560, 2: 1920, 3 and up: 1280 px), writes it as JPEG (quality 80) into the
 * cache folder and points the file's local path at the copy; a picture that cannot be decoded is
 * uploaded as it is.
 */
public class ImageCompressor {

    private final String cacheDir;
    private int level = 3;
    private UploadFile file;

    private ImageCompressor(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ImageCompressor with(String cacheDir) {
        return new ImageCompressor(cacheDir);
    }

    public ImageCompressor setLevel(int level) {
        this.level = level;
        return this;
    }

    public ImageCompressor setFile(UploadFile file) {
        this.file = file;
        return this;
    }

    public Observable<UploadFile> compress() {
        return Observable.fromCallable(new Callable<UploadFile>() {
            @Override
            public UploadFile call() throws IOException {
                file.setLocalPath(compressTo(file.getPath()));
                return file;
            }
        });
    }

    private String compressTo(String path) throws IOException {
        int maxSide = level <= 1 ? 2560 : level == 2 ? 1920 : 1280;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while ((longer + options.inSampleSize - 1) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(cacheDir == null ? new File(path).getParent() : cacheDir, "compressed");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}

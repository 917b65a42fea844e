/*
 * Decodes, downsamples and recompresses images and copies emoji assets into files. compressImage
 * is the entry point used when sending images: it reads the bounds, picks a sample size with
 * calculateInSampleSize, decodes through decodeSampledFile or decodeFile, and writes a JPEG whose
 * quality is scaled down when the source file is large. Failures are printed and turned into an
 * empty string or a null bitmap rather than thrown, so callers must check the returned value.
 */
package com.dornevik.imsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Picks the larger rounded side ratio: 4000x3000 into 1600x1600 gives height round(1.875)=2
     * and width round(2.5)=3, so 3. It returns 1 when either bound is 0 or the image already fits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if ((reqWidth != 0) && (reqHeight != 0) && ((height > reqHeight) || (width > reqWidth))) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Returns null when the file cannot be opened or decoded; the stream is closed in every case.
     */
    public static Bitmap decodeFile(String file) {
        Bitmap bmp = null;

        BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
        bmpOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bmpOpts.inDither = false;
        bmpOpts.inPurgeable = true;
        bmpOpts.inInputShareable = true;

        File iFile = new File(file);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(iFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (fis != null) {
                bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, bmpOpts);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * The first pass only fills outWidth and outHeight, which calculateInSampleSize needs before
     * the real decode.
     */
    public static Bitmap decodeSampledFile(String file, int w, int h) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);

        options.inSampleSize = calculateInSampleSize(options, w, h);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    /**
     * Copies emojicon/<sourceImage> from the app assets to filePath and returns filePath even when
     * the copy fails, since errors are only printed.
     */
    public static String copyEmojiconAsset(Context context, String sourceImage, String filePath) {

        if (context == null) {
            throw new IllegalArgumentException("context can not be empty!");
        }
        InputStream is = null;
        OutputStream os = null;

        try {
            // The output file is opened before the asset, so it may exist even when the asset
            // cannot be read.
            os = new FileOutputStream(filePath);
            is = context.getAssets().open("emojicon" + File.separator + sourceImage);
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1)
                os.write(buf, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return filePath;
    }

    /**
     * Returns compressPath on success. It returns "" when the URI has no path or a file cannot be
     * opened or decoded.
     */
    public static String compressImage(final String localUrl,
                                        final String compressPath,
                                        final int compressSize,
                                        final int compressWidth,
                                        final int compressHeight) {
        boolean iSucceed = true;
        String path = null;
        // localUrl can be a plain file path or a file URI; only its path part is used.
        Uri uri = Uri.parse(localUrl);
        path = uri.getPath();
        if (path == null) {
            path = "";
        } else {
            OutputStream imageFile = null;
            try {
                Bitmap bmp = null;

                if ((compressWidth != 0) && (compressHeight != 0)) {
                    bmp = ImageUtils.decodeSampledFile(path, compressWidth, compressHeight);
                } else {
                    bmp = ImageUtils.decodeFile(path);
                }

                if (bmp == null) {
                    // The early return still runs the finally block, and the output file has not
                    // been opened yet.
                    return "";
                }

                int quality = 90;

                imageFile = new FileOutputStream(compressPath);

                // Quality is based on the source file's byte size, not the decoded bitmap: a
                // 4,096,000-byte file (4000 KB) with a 2000 KB cap gives 0.9 * 2,048,000 /
                // 4,096,000 * 100 = 45.
                if (FileUtils.fileLength(path) / 1024 >= compressSize) {
                    quality = (int) (0.9 * (compressSize * 1024) / FileUtils.fileLength(path) * 100.0);
                }

                bmp.compress(Bitmap.CompressFormat.JPEG, quality, imageFile);

                path = compressPath;
            } catch (FileNotFoundException e) {
                iSucceed = false;
                e.printStackTrace();
            } finally {
                if (imageFile != null) {
                    try {
                        imageFile.flush();
                        imageFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!iSucceed) {
                    path = "";
                }
            }
        }

        return path;
    }

}

/*
 * Static helpers shared by the uploader. They hash files and strings into cache keys and
 * progress-record names, and build paths under the zan_image_uploader cache directory. They also
 * log only when ImageUploader.debugEnabled is set, and map image file extensions to Bitmap
 * compression formats.
 */
package com.youzan.mobile.imageuploader;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class UploadUtils {

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the digest as lowercase hex.
     * Returns null when the path is not a regular file or reading fails.
     */
    static String computeMd5(File file) {
        if (file.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            int len = 0;
            byte buffer[] = new byte[1024];
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(in);
                return null;
            }
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return bigInt.toString(16);
        }
        return null;
    }

    /**
     * Hashes "key:absolutePath:lastModified", with a null key treated as empty. For example, a
     * null key, /a/b.jpg and a modification time of 1000 give ":/a/b.jpg:1000", which is SHA-1
     * hashed, URL-safe Base64 encoded without wrapping and suffixed ".progress". Touching the file
     * therefore changes the name.
     */
    static String buildRecorderName(String key, File file)
            throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        StringBuilder sb;
        if (key == null) {
            sb = new StringBuilder("");
        } else {
            sb = new StringBuilder(key);
        }
        return base64Encode(sha1(sb.append(":").append(file.getAbsolutePath()).append(":").append(file.lastModified()).toString())) + ".progress";
    }

    /**
     * Returns null for a missing file. With a non-empty key the result is md5Hex(fileMd5 + key)
     * plus a suffix; without one it is fileMd5 plus the suffix. The suffix is "0" when compress is
     * true and "1" when it is false, so the same file cached compressed and uncompressed gets two
     * separate keys.
     */
    static String buildCacheKey(String filePath, String key, boolean compress) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        if (key != null && key.length() > 0) {
            return md5Hex(computeMd5(file) + key) + (compress ? "0" : "1");
        }
        return computeMd5(file) + (compress ? "0" : "1");
    }

    static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Runtime exceptions from close are rethrown; checked ones are only printed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void log(String message) {
        logTagged("ImgUploader", message);
    }

    /**
     * Messages are dropped unless debugging was enabled through ImageUploader.setDebugEnabled.
     */
    public static void logTagged(String tag, String message) {
        if (ImageUploader.debugEnabled) {
            Log.d(tag, message);
        }
    }

    static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text could hash differently
            // under another default.
            byte[] buf = md.digest(message.getBytes());
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < buf.length; i++) {
                // OR-ing with 0x100 always gives three hex digits, and substring(1, 3) keeps the
                // last two, so a byte of 0x0a becomes "10a" and then "0a", keeping the leading
                // zero.
                result.append(Integer.toHexString(0x100 | buf[i] & 0xFF).substring(1, 3));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * For example, "/cache" and "upload_cache" give "/cache/zan_image_uploader/upload_cache" on a
     * platform whose separator is "/".
     */
    public static String getCachePath(String prefix, String cachePath) {
        return cachePath + File.separator + "zan_image_uploader" + File.separator + prefix;
    }

    static byte[] sha1(String data) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] array = data.getBytes("utf-8");
        MessageDigest sha1Digest = MessageDigest.getInstance("sha1");
        return sha1Digest.digest(array);
    }


    // Returns the lower-cased extension if it is one of the supported image formats, otherwise null.
    static String getFileExtension(String path) {
        // Uses the last dot, so "a.tar.JPG" yields "jpg"; lowercasing with Locale.ENGLISH keeps
        // the result independent of the device's language.
        int pos = path.lastIndexOf(".");
        if (pos >= 0) {
            String extension = path.substring(pos + 1).toLowerCase(Locale.ENGLISH);
            for (String fileExt : ImageFormats.supportedExtensions) {
                if (fileExt.equals(extension)) {
                    return extension.length() == 0 ? null : extension;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Creates the directory if needed and returns a name built from a timestamp, such as
     * "<path>/1700000000000.jpg"; the file itself is not created.
     */
    static String createOutputFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path + File.separator + System.currentTimeMillis() + ".jpg";
    }

    static boolean isEmpty(String str) {
        // A string made only of spaces counts as empty; other whitespace, such as tabs, does not.
        return (str == null) || (str.length() == 0) || (str.replace(" ", "").length() == 0);
    }

    /**
     * Returns PNG for "png" and JPEG for "jpg" or "jpeg"; an unsupported or unmapped extension
     * yields null.
     */
    static Bitmap.CompressFormat getCompressFormat(String path) {
        String extension = getFileExtension(path);
        Bitmap.CompressFormat outputFormat = null;
        if (extension != null) {
            if (extension.equals("png")) {
                outputFormat = Bitmap.CompressFormat.PNG;
            } else if (extension.equals("wbmp")) {
                 outputFormat = Bitmap.CompressFormat.WEBP;
            } else if ((extension.equals("jpeg")) || (extension.equals("jpg"))) {
                outputFormat = Bitmap.CompressFormat.JPEG;
            }
        }
        return outputFormat;
    }

}

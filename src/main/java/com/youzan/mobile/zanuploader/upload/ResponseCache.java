/*
 * Caches upload responses on disk, keyed by the content of the local file, so a file that was
 * already uploaded can reuse its earlier QiniuResponse. getInstance returns one ResponseCache per
 * cache directory, each under an "img_upload_lru_cache" subfolder. Each instance opens its
 * DiskLruCache lazily on first use. A key is the file's MD5, mixed with the remote token when one
 * exists, plus a single-or-not suffix. Responses are stored as Gson JSON in the entry's only value
 * slot. getResponse and putResponse must build keys with the same filePath, remoteToken and
 * isSingle values to hit the same entry.
 */
package com.youzan.mobile.zanuploader.upload;

import com.youzan.mobile.core.utils.StringUtils;

import com.google.gson.Gson;
import com.youzan.mobile.zanuploader.http.response.QiniuResponse;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

final class ResponseCache {

    /**
     * Maps the full directory path, including the subfolder, to its instance. The map is created
     * on first use and never cleared.
     */
    private static Map<String, ResponseCache> instances;

    String cacheDir;
    com.jakewharton.disklrucache.DiskLruCache diskCache;

    ResponseCache(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    private com.jakewharton.disklrucache.DiskLruCache getDiskCache() throws IOException {
        if (diskCache == null) {
            // The arguments are the directory, the cache version, one value per entry and a 15 MB
            // size limit. DiskLruCache discards the stored entries if the version passed here
            // differs from the one on disk.
            diskCache = com.jakewharton.disklrucache.DiskLruCache.open(toFile(cacheDir),201612, 1, 15 * 1024 * 1024);
        }
        return diskCache;
    }

    static ResponseCache getInstance(String cacheDir) {
        String dir = cacheDir + "/img_upload_lru_cache/";
        ResponseCache instance = null;
        File file = new File(dir);
        // Returns null when the directory neither exists nor can be created, so callers must
        // handle a null instance.
        if (file.exists() || file.mkdirs()) {
            if (instances == null || !instances.containsKey(dir)) {
                instance = new ResponseCache(dir);
                if (instances == null) {
                    instances = new HashMap<>();
                }
                instances.put(dir, instance);
            } else {
                instance = instances.get(dir);
            }
        }
        return instance;
    }

    private String serialize(QiniuResponse response) {
        Gson gson = new Gson();
        return gson.toJson(response);
    }

    /**
     * Reads the file in 1024-byte chunks into an MD5 digest and returns it as hex. Returns null if
     * the path is not a regular file or if reading fails.
     */
    static String fileMd5(File f) {
        if (!f.isFile()) {
            return null;
        }
        MessageDigest digest;
        byte[] array = new byte[1024];
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(f);
            int len;
            while ((len = in.read(array, 0, 1024)) != -1) {
                digest.update(array, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     *   (32)MD5
     */
    static String md5(String source) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; ++i) {
                // OR-ing with 0x100 forces three hex digits so that substring(1,3) keeps exactly
                // two. For example, byte 0x0A becomes 0x10A, which is "10a", which gives "0a".
                sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1,3));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return md5;
    }

    /**
     * Returns null when the file does not exist. With a non-empty token, the key is md5(fileMd5 +
     * token); otherwise it is the plain file MD5. A "0" is appended for single uploads and a "1"
     * otherwise, so the same file gets separate entries for the two modes.
     */
    static String cacheKey(String filePath, String remoteToken, boolean isSingle) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        } else {
            String md5;
            if (remoteToken != null && remoteToken.length() > 0) {
                md5 = md5(fileMd5(file) + remoteToken);
            } else {
                md5 = fileMd5(file);
            }
            return md5 + (isSingle ? "0" : "1");
        }
    }

    private File toFile(String filePath) {
        return new File(filePath);
    }

    private QiniuResponse deserialize(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QiniuResponse.class);
    }

    /**
     * Returns null when no key can be built, on a cache miss, or when the disk cache throws an
     * IOException; otherwise it returns the JSON in value slot 0 deserialized.
     */
    QiniuResponse getResponse(String filePath, String remoteToken, boolean isSingle) {
        String cacheKey = cacheKey(filePath, remoteToken, isSingle);
        if (!StringUtils.isEmpty(cacheKey)) {
            QiniuResponse response = null;
            com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = getDiskCache().get(cacheKey);
                if (snapshot != null) {
                    response = deserialize(snapshot.getString(0));
                }
            } catch (IOException e) {
                if (snapshot != null) {
                    closeQuietly(snapshot);
                }
            }
            return response;
        }
        return null;
    }

    /**
     * Synchronized so writes through this instance don't interleave; returns true only when every
     * step through editor.commit() finished without an IOException.
     */
    synchronized boolean putResponse(String filePath, String remoteToken, QiniuResponse response, boolean isSingle) {
        boolean result = false;
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = null;
        OutputStream out = null;
        try {
            String cacheKey = cacheKey(filePath, remoteToken, isSingle);
            com.jakewharton.disklrucache.DiskLruCache cache = getDiskCache();
            editor = cache.edit(cacheKey);
            // Slot 0 is the only value, because the cache was opened with one value per entry.
            out = editor.newOutputStream(0);
            out.write(serialize(response).getBytes());
            out.flush();
            out.close();
            // The edit becomes visible to get() only after commit. On an IOException the catch
            // block aborts the edit, so a partially written entry is not kept.
            editor.commit();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}

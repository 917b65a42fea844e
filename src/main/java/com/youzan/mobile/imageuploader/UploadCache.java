/*
 * Caches upload responses on disk as JSON, so a file uploaded before can reuse its earlier
 * response. Entries are keyed by a hash of the file's content plus an optional key and the
 * compress flag. One shared instance takes a new config on each getInstance call. The disk store
 * is opened lazily under <cacheDir>/zan_image_uploader/upload_cache, using the cache version and
 * max size from the config, and Gson converts responses to and from text.
 */
package com.youzan.mobile.imageuploader;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class UploadCache {

    /**
     * Null until getDiskCache first opens it; after that it is reused.
     */
    com.b.a.a_2 diskCache;
    UploadConfig config;

    private UploadCache() {
    }


    private com.b.a.a_2 getDiskCache()
            throws IOException
    {
        if (diskCache == null) {
            // Opened once, so a later config with another cache dir, version or size has no effect
            // on an already opened store.
            diskCache = com.b.a.a_2.a(toFile(UploadUtils.getCachePath("upload_cache", config.getCacheDir())),
                    config.getCacheVersion(), 1, config.getMaxCacheSize());
        }
        return diskCache;
    }

    /**
     * Replaces the config on every call, but only before the first cache access does that change
     * anything.
     */
    public static UploadCache getInstance(UploadConfig config) {
        InstanceHolder.INSTANCE.config = config;
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final UploadCache INSTANCE = new UploadCache();
    }

    private File toFile(String cachePath) {
        return new File(cachePath);
    }

    private String toJson(QiNiuUploadResponse resp)
    {
        return new Gson().toJson(resp);
    }

    private QiNiuUploadResponse fromJson(String cache)
    {
        return new Gson().fromJson(cache, QiNiuUploadResponse.class);
    }

    /**
     * Returns null when the file does not exist (buildCacheKey then yields null), when no entry
     * matches, or when reading throws IOException.
     */
    public QiNiuUploadResponse getCachedResponse(String filePath, String key, boolean compress)
    {
        String finalKey = UploadUtils.buildCacheKey(filePath, key, compress);
        if (UploadUtils.isEmpty(finalKey)) {
            return null;
        }
        com.b.a.a_2.c_2 snapshot = null;
        try {
            snapshot = getDiskCache().a(finalKey);
            if (snapshot != null) {
                String cache = snapshot.b(0);
                return fromJson(cache);
            }
        } catch (IOException e) {
        } finally {
            if (snapshot != null) {
                // Released in finally so that it is closed on both the success and the exception
                // path.
                UploadUtils.closeQuietly(snapshot);
            }
        }
        return null;
    }

    /**
     * Returns true only if every write and the final call on the edit finish without IOException;
     * otherwise it prints the trace and returns false.
     */
    public boolean cacheResponse(String filePath, String key, QiNiuUploadResponse resp, boolean compress)
    {
        OutputStream os = null;
        try {
            String finalKey = UploadUtils.buildCacheKey(filePath, key, compress);
            com.b.a.a_2.a_3 edit = getDiskCache().b(finalKey);
            os = edit.a(0);
            // getBytes uses the platform default charset for the JSON text.
            os.write(toJson(resp).getBytes());
            os.flush();
            os.close();
            edit.a();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again on every path; a stream already closed on success is closed
            // a second time here.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}

/*
 * Entry point that keeps one shared instance and hands each UploadJob an UploadEngine built from
 * the current UploadConfig. getInstance replaces the config on every call. The engine, however, is
 * created lazily on the first upload and then reused, so config changes made after that never
 * reach it. Static state also lives here: the debug flag read by UploadUtils.logTagged and the
 * listener read by CallbackDispatcher.
 */
package com.youzan.mobile.imageuploader;

import android.support.annotation.NonNull;

import com.youzan.mobile.imageuploader.storage.CacheConfig;
import com.youzan.mobile.imageuploader.storage.FileCache;
import com.youzan.mobile.imageuploader.storage.FileNameGenerator;
import com.youzan.mobile.imageuploader.storage.UploadEngine;
import com.youzan.mobile.imageuploader.storage.Zone;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ImageUploader {

    private UploadConfig config;
    private UploadEngine uploadEngine;
    static boolean debugEnabled = false;

    static UploadEventListener listener;

    /**
     * Builds the engine on first use only, so the config in effect at the first upload is the one
     * it keeps.
     */
    private UploadEngine getUploadEngine()
    {
        if (uploadEngine == null) {
            uploadEngine = new UploadEngine(buildClient(), config);
        }
        return uploadEngine;
    }

    private ImageUploader() {
    }

    /**
     * Replaces the shared instance's config every time and returns the same instance; a caller
     * passing a different config changes it for all other holders too.
     */
    public static ImageUploader getInstance(@NonNull UploadConfig config) {
        InstanceHolder.INSTANCE.setConfig(config);
        return InstanceHolder.INSTANCE;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }


    /**
     * Holder idiom: the JVM creates INSTANCE when this class is first touched, which happens on
     * the first getInstance call.
     */
    private static class InstanceHolder {
        public static final ImageUploader INSTANCE = new ImageUploader();
    }


    /**
     * Copies retry, timeout, block and chunk settings from the config, fixes hosts to Zone.AUTO
     * and stores resumable-progress records under <cacheDir>/zan_image_uploader/qiniu_record.
     */
    private CacheConfig buildClient()
    {
        CacheConfig.Builder builder = new CacheConfig.Builder();

        builder.setRetryCount(config.getRetryCount());
        builder.setTimeoutSeconds(config.getTimeoutSeconds());
        builder.setHosts(Zone.AUTO);
        builder.setBlockSize(config.getBlockSize());
        builder.setChunkSize(config.getChunkSize());
        try {
            String ducumentDirectory = UploadUtils.getCachePath("qiniu_record", config.getCacheDir());
            builder.setStorage(new FileCache(ducumentDirectory), new FileNameGenerator(){
                @Override
                public String generateName(String key, File file) {
                    // Fallback used when hashing throws: a timestamp name such as
                    // "1700000000000.progress", which will not match an earlier record for the
                    // same file.
                    String keyFormat = System.currentTimeMillis() + ".progress";
                    try {
                        keyFormat = UploadUtils.buildRecorderName(key, file);
                        UploadUtils.logTagged("ImgUploader", "recorderName:" + keyFormat);
                    } catch (NoSuchAlgorithmException e) {
                        UploadUtils.logTagged("ImgUploader", e.getMessage());
                    } catch (UnsupportedEncodingException e) {
                        UploadUtils.logTagged("ImgUploader", e.getMessage());
                    }
                    return keyFormat;
                }
            });
        } catch (Exception e) {
            // If setting up storage fails, the exception is only printed and building continues
            // with the remaining settings.
            e.printStackTrace();
        }
        builder.setBlockSize(config.getBlockSize());
        builder.setChunkSize(config.getChunkSize());

        return builder.build();
    }

    private void setConfig(UploadConfig config) {
        this.config = config;
    }

    /**
     * Delegates entirely to the job, which runs against the shared engine.
     */
    public void upload(@NonNull final UploadJob job) {
        job.startTask(getUploadEngine());
    }
}

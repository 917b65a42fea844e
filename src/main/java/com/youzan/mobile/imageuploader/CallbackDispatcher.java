/*
 * Forwards per-file upload events, and one final finished event, to the static listener held by
 * ImageUploader. Every call is posted to the main thread through MainThreadExecutor. Each notify
 * method does nothing when no listener is set, so callers may fire events freely without checking
 * for one.
 */
package com.youzan.mobile.imageuploader;

import com.youzan.mobile.imageuploader.util.MainThreadExecutor;

final class CallbackDispatcher {

    /**
     * Carries no file path and reports the end of the whole run rather than of a single file.
     */
    static void notifyFinished() {
        if (getListener() == null) {
            return;
        }
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getListener().onFinished();
            }
        });
    }

    static void notifyCompleted(final String filePath) {
        if (getListener() == null) {
            return;
        }
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getListener().onFileUploaded(filePath);
            }
        });
    }

    static void notifyStarted(final String filePath) {
        if (getListener() == null) {
            return;
        }
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getListener().onFileStarted(filePath);
            }
        });
    }

    /**
     * Reads the package-private static field on each call, so a listener set on ImageUploader
     * takes effect for the next event without any registration here.
     */
    private static UploadEventListener getListener() {
        return ImageUploader.listener;
    }

    static void notifyCancelled(final String filePath) {
        if (getListener() == null) {
            return;
        }
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getListener().onFileCancelled(filePath);
            }
        });
    }

    static void notifyFailed(final String filePath) {
        if (getListener() == null) {
            return;
        }
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getListener().onFileFailed(filePath);
            }
        });
    }
}

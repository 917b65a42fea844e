/*
 * Downloads a URL into a file on the calling thread, through one lazily built OkHttp client that
 * is shared by every call. download builds the client itself when needed. It returns the absolute
 * path, or null on an HTTP failure or an I/O error.
 */
package com.youzan.mobile.core.utils;

import com.youzan.mobile.remote.HostOverride;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a URL into a file: prepare once, download (the saved path, null on failure), toFile.
 */
public class DownloadUtils {

    private static OkHttpClient client;

    /**
     * Synchronized so that two threads calling at once still build only one client; later calls
     * keep the first client.
     */
    public static synchronized void prepare() {
        if (client == null) {
            client = HostOverride.apply(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)).build();
        }
    }

    public static String download(String url, String savePath) {
        // Called here so that download works even when prepare was never called before.
        prepare();
        File file = new File(savePath);
        File parent = file.getParentFile();
        // A bare file name has no parent, so the folder step is skipped.
        if (parent != null) {
            parent.mkdirs();
        }
        // execute() blocks until the reply arrives, so Android rejects this on the main thread.
        // Try-with-resources closes the response on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Removes a half-written file so that a failed download leaves nothing at savePath.
            file.delete();
            return null;
        }
    }

    public static File toFile(String path) {
        return path == null ? null : new File(path);
    }
}

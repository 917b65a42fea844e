/*
 * Downloads one update package per intent on the IntentService worker thread, which handles
 * intents one at a time. The file goes to external storage, or to internal storage when that is
 * missing. The service then builds a content URI through FileProvider, may start the installer,
 * and posts the result to the shared static callback on the main thread.
 */
package com.youzan.genesis;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.youzan.genesis.info.DownloadInfo;
import com.youzan.mobile.remote.HostOverride;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new package ({@code DOWNLOAD_INFO}) into the app's download folder, tells the
 * callback where it is, and, unless {@code ARG_SILENT}, opens the system installer on it.
 */
public class UpdateAppService extends IntentService {

    public interface DownloadCallback {
        void onSuccess(Uri uri);

        void onError(String error);
    }

    /**
     * Static, so it is shared by every run; the last caller of setDownloadCallback gets every
     * result.
     */
    private static DownloadCallback downloadCallback;

    public static void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    public UpdateAppService() {
        super("UpdateAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent is null when the system restarts the service, which is then reported as "no
        // download".
        DownloadInfo info = intent == null ? null : (DownloadInfo) intent.getSerializableExtra("DOWNLOAD_INFO");
        if (info == null || info.getUrl() == null) {
            report(null, "no download");
            return;
        }
        // Null when external storage is unavailable, so the download falls back to a folder in
        // internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "downloads");
        }
        dir.mkdirs();
        // A file with the same name is overwritten.
        File apk = new File(dir, info.getFileName());
        OkHttpClient client = HostOverride.apply(new OkHttpClient.Builder()).build();
        try (Response response = client.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
            // Any non-2xx status is reported with its code, and nothing is written.
            if (!response.isSuccessful() || response.body() == null) {
                report(null, "download failed: HTTP " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            // Removes a partly written file, so a failed download never leaves a package behind.
            apk.delete();
            report(null, "download failed: " + e.getMessage());
            return;
        }
        // The authority, package name plus ".update", must match a FileProvider declared for the
        // app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".update", apk);
        if (!intent.getBooleanExtra("ARG_SILENT", false)) {
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
        // Success is reported in silent mode too, so the callback can start the install later with
        // the URI.
        report(uri, null);
    }

    private static void report(final Uri uri, final String error) {
        // The callback is read once here, so a later setDownloadCallback does not change which
        // callback this result goes to.
        final DownloadCallback callback = downloadCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(uri);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}

/*
 * Runs an in-app update flow. showUpdateDialog (or start) adds an UpdateDialogFragment, and
 * confirming it calls checkNetworkAndDownload. That method either downloads straight away or first
 * asks the user to confirm when only mobile data is up and Wi-Fi is not. startDownload sends a
 * DownloadInfo to UpdateAppService and registers a DownloadCallback on that service class. The
 * callback passes results on to the optional UpdateCallback. Builder gathers the settings and
 * passes them to the private constructor.
 */
package com.youzan.genesis;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dornevik.pifa.R;
import com.youzan.genesis.info.DownloadInfo;
import com.youzan.genesis.utils.DialogUtil;
import com.youzan.genesis.utils.UpdateDialogFragment;

public class AppUpdater {


    /**
     * File path of the downloaded apk file. You can install the apk after the	download finished.
     */
    public interface UpdateCallback {

        /**
         * Receives the Uri of the downloaded apk.
         */
        void onDownloadSuccess(Uri uri);

        /**
         * Receives the error text reported by the download service.
         */
        void onDownloadError(String errorMessage);
    }

    private Activity activity;
    private String appName;
    private String url;
    //update dialog args
    private String title = "";
    private String content = "";
    private boolean showDialog = true;
    private boolean silent = false;
    private UpdateCallback callback;
    /**
     * Holds the adapter that startDownload builds and registers with UpdateAppService.
     */
    private UpdateAppService.DownloadCallback downloadCallback;

    private AppUpdater(Activity activity, String appName, String url,
                       String title, String content, boolean showDialog, boolean silent,
                       UpdateCallback callback) {
        this.activity = activity;
        this.appName = appName;
        this.url = url;
        this.title = title;
        this.content = content;
        this.showDialog = showDialog;
        this.silent = silent;
        this.callback = callback;
    }

    /**
     * The service reads the file name and URL from the "DOWNLOAD_INFO" extra, and the silent flag
     * from the "ARG_SILENT" extra.
     */
    private void startDownload(String url, String fileName) {
        Intent intent = new Intent(activity, UpdateAppService.class);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setFileName(fileName);
        intent.putExtra("DOWNLOAD_INFO", downloadInfo);
        intent.putExtra("ARG_SILENT", silent);

        // Checks callback for null on each result, so when no UpdateCallback is given the download
        // outcome is simply dropped.
        downloadCallback = new UpdateAppService.DownloadCallback() {
            @Override
            public void onSuccess(Uri uri) {
                if (callback != null) {
                    callback.onDownloadSuccess(uri);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onDownloadError(error);
                }
            }
        };

        // Registered on the service class before startService, so the service already has it by
        // the time it reports a result.
        UpdateAppService.setDownloadCallback(downloadCallback);

        activity.startService(intent);
    }

    public void showUpdateDialog() {
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        // Any earlier fragment tagged "update_dialog" is removed in the same transaction as the
        // new one is added, so repeated calls don't stack dialogs.
        Fragment prev = activity.getFragmentManager().findFragmentByTag("update_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        UpdateDialogFragment updateDialog = UpdateDialogFragment.newInstance(title, content, showDialog);
        updateDialog.setOnUpdateListener(new UpdateDialogFragment.OnUpdateListener() {
            @Override
            public void onUpdate() {
                checkNetworkAndDownload();
            }
        });
        ft.add(updateDialog, "update_dialog");
        // Unlike commit(), this does not throw once the activity has saved its state. In that case
        // the dialog may not come back after the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /** The settings page's name for {@link #showUpdateDialog()}. */
    public void start() {
        showUpdateDialog();
    }

    public void checkNetworkAndDownload() {
        // The name comes from appName, so "shop" becomes "shop.apk".
        final String fileName = appName + ".apk";
        // If url is null, nothing happens: no prompt and no download.
        if (this.url != null) {
            ConnectivityManager mConnMgr = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            //2G or 3G
            NetworkInfo mobileNetworkInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobile = null;
            if (mobileNetworkInfo != null) {
                mobile = mobileNetworkInfo.getState();
            }

            NetworkInfo wifiNetworkInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifi = null;
            if (wifiNetworkInfo != null) {
                wifi = wifiNetworkInfo.getState();
            }
            // Silent mode skips the network check. Otherwise, mobile CONNECTED with Wi-Fi
            // DISCONNECTED leads to the prompt. Wi-Fi CONNECTING, or neither network present (both
            // states null), leads to a direct download.
            if (this.silent) {
                startDownload(this.url, fileName);
            } else if ((NetworkInfo.State.CONNECTED == mobile || NetworkInfo.State.CONNECTING == mobile)
                    && (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTING != wifi)) {
                // The download starts only if the user confirms this tip.
                DialogUtil.show(this.activity, R.string.download_network_tip, R.string.confirm,
                        new DialogUtil.OnClickListener() {
                            @Override
                            public void onClick() {
                                startDownload(url, fileName);
                            }
                        }, false);
            } else {
                startDownload(this.url, fileName);
            }
        }
    }

    /**
     * Any field never set keeps its Java default. title and content are then passed as null, which
     * overrides the constructor's "" defaults, and showDialog is false.
     */
    public static class Builder {

        private Activity activity;
        private String appName;
        private String content;
        private String title;
        private boolean showDialog;
        private String url;
        //是否静默更新
        private boolean silent;
        private UpdateCallback callback;

        public Builder(Activity activity, String appName, String url) {
            this.activity = activity;
            this.appName = appName;
            this.url = url;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed
         * into the field.
         */
        public Builder setShowDialog(Boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        /** The settings page's name for {@link #setShowDialog}: a forced update can't be cancelled. */
        public Builder setCancelable(boolean cancelable) {
            return setShowDialog(cancelable);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @return the instance of AppUpdater.
         */
        public AppUpdater build() {
            // Each call creates a new AppUpdater with the current values.
            return new AppUpdater(activity, appName, url, title, content, showDialog, silent,
                    callback);
        }
    }
}

/*
 * Saves a web image to the device for "doAction:saveImage". handle checks the event's url, derives
 * a file path from its hash and passes both to saveImage, which shows a confirm dialog. Confirming
 * leads to downloadImages, which fetches the file, scans the saved result and shows a success
 * toast.
 */
package com.dornevik.pifa.business.web.event;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.medium.manager.download.ImagesDownloadManager;
import com.youzan.jsbridge.JsWebHost;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.HashUtils;
import com.youzan.mobile.core.utils.MediaUtils;
import com.youzan.mobile.core.utils.PathUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveImageAction implements BridgeEventHandler {

    @Override
    public String getName() {
        return "doAction:saveImage";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel bridgeModel) {
        String url = bridgeModel.getUrl();

        // Empty or non-URL values stop here silently, with no dialog or toast.
        if (!StringUtils.isEmpty(url) && StringUtils.isUrl(url)) {
            // Hashing the url gives a stable file name, so saving the same url twice targets the
            // same path.
            String path = PathUtils.getImageSavePath(HashUtils.hash(url) + "_.jpg");
            saveImage(host, url, path);
        }
    }

    private void saveImage(final JsWebHost host, final String url, final String path) {
        // The download starts inside this dialog callback, not right away.
        DialogUtils.showConfirmCallback(host.getActivity(), R.string.save_image, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                downloadImages(host, url, path);
            }
        });
    }

    private void downloadImages(final JsWebHost host, final String url, final String path) {
        // Source and destination are given as parallel one-element lists.
        List<String> srcPath = new ArrayList<>();
        srcPath.add(url);
        List<String> desPath = new ArrayList<>();
        desPath.add(path);
        ImagesDownloadManager manager = new ImagesDownloadManager(srcPath, desPath);
        manager.setDownloadMultipleCallback(new ImagesDownloadManager.DownloadCallback() {
            @Override
            public void onDownloaded(ArrayList<String> paths) {
                // Each reported path that exists on disk is passed to MediaUtils.scanFile; the
                // success toast follows once, even when no path existed.
                for (String value : paths) {
                    File file = new File(value);
                    if (file.exists()) {
                        MediaUtils.scanFile(host.getActivity(), file);
                    }
                }
                ToastUtils.show(host.getActivity(), R.string.download_image_success);

            }
        });
        manager.downloadAll();
    }
}

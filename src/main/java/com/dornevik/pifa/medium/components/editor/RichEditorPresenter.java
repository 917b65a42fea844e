package com.dornevik.pifa.medium.components.editor;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RichEditorPresenter implements RichEditorContract.Presenter {

    @NonNull
    private final RichEditorContract.View view;

    private Map<String, String> uploadedUrls;
    /**
     * Cumulative uploads started minus uploads failed.
     */
    private int pendingCount;

    public RichEditorPresenter(RichEditorContract.View view) {
        // The view must be non-null; it receives this presenter before any other call.
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        uploadedUrls = new HashMap<>();
    }

    @Override
    public String parseTextColor(String style) {
        String color = null;
        if (!style.contains("&")) {
            if (style.startsWith("TEXTCOLOR") && style.split("=").length > 1) {
                color = style.split("=")[1];
            }
        } else {
            String[] style_items = style.split("&");
            for (String item : style_items) {
                if (item.startsWith("TEXTCOLOR") && item.split("=").length > 1) {
                    color = item.split("=")[1];
                }
            }
        }
        if (color != null) {
            if (!color.startsWith("#") || color.length() != 7) {
                return null;
            }
        }
        return color;
    }

    @Override
    public void handleEditorResult() {
        // Equal counts mean every started upload has ended, whether it succeeded or failed.
        if (pendingCount == uploadedUrls.size()) {
            view.finishWithResult();
        } else {
            view.showUploadProgress();
        }

    }

    @Override
    public void insertImages(List<String> imageFiles) {
        if (imageFiles != null) {
            int needUploadCount = 0;
            for (String image : imageFiles) {
                if (!uploadedUrls.containsKey("file://" + image)) {
                    needUploadCount++;
                }
            }

            // Raised before any upload starts so early callbacks see the full batch total.
            pendingCount += needUploadCount;

            for (String image : imageFiles) {
                view.insertImage("file://" + image);
                uploadImage(image);
            }
        }
    }

    @Override
    public String applyUrlReplacements(String html) {
        html = Uri.decode(html);
        for (Map.Entry<String, String> urlEntry : uploadedUrls.entrySet()) {
            html = html.replace(urlEntry.getKey(), urlEntry.getValue());
        }
        return html;
    }

    public void uploadImage(String url) {
        // An image already mapped was not counted, but the view is still notified.
        if (uploadedUrls.containsKey("file://" + url)) {
            view.onImageUploaded();
            return;
        }

        UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder()
                .addFilePaths(new String[]{url})
                .setCallback("RichEditUpload");

        UploadManager.getUploader().upload(builder.build())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure lowers the count so it can still equal the map size.
                        pendingCount--;
                        view.onImageUploaded();
                    }

                    @Override
                    public void onNext(Object o) {
                        QiNiuUploadResponse response = (QiNiuUploadResponse) o;
                        String originalUrl = "file://" + response.uploadFile.getPath();
                        String replaceUrl = response.data.attachmentFullUrl;
                        uploadedUrls.put(originalUrl, replaceUrl);
                        view.onImageUploaded();
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}

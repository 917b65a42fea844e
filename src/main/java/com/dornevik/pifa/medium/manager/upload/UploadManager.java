/*
 * Starts uploading the images of the current shop's pending background task. uploadPending peeks
 * the shop's first queued upload. If that task has no upload id, it drops images already listed in
 * the task's origin_images and starts an upload job for the rest through a single Uploader built
 * lazily. If no images are left, it asks the task manager to start the upload directly.
 * restartUpload calls retryUploads and then runs the same path.
 */
package com.dornevik.pifa.medium.manager.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.UploadTask;
import com.dornevik.pifa.medium.background.entity.ImgItem;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.utils.LogUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.upload.UploadConfig;
import com.youzan.mobile.zanuploader.upload.UploadFile;
import com.youzan.mobile.zanuploader.upload.UploadHook;
import com.youzan.mobile.zanuploader.upload.UploadJob;
import com.youzan.mobile.zanuploader.upload.Uploader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UploadManager {

    private static Uploader uploader;

    /**
     * Built once. The shop id used as the key prefix is read at that moment, so a later change of
     * shop does not reach this uploader. The hook overrides nothing.
     */
    public static Uploader getUploader() {
        if (uploader == null) {
            uploader = Uploader.create(new UploadConfig.Builder()
                    .setToken(Environment.getExternalStorageDirectory() + "/youni/upload/")
                    .setKeyPrefix(ShopPreferences.getShopId())
                    .setMaxBlockSize(512)
                    .setBlockSize(256)
                    .build());
            uploader.setHttpClient(ServiceFactory.getHttpClient());
            uploader.setUploadHook(new UploadHook() {
            });
        }
        return uploader;
    }

    private static List<String> filterUnuploaded(
            final List<ImgItem> originList,
            final List<String> selectedUrls) {
        final List<String> resultList = new ArrayList<>();

        for (int i = 0; i < selectedUrls.size(); i++) {
            boolean oldExists = false;
            if (originList != null && !originList.isEmpty()) {
                for (int j = 0; j < originList.size(); j++) {
                    final ImgItem imgItem = originList.get(j);
                    if (!imgItem.url.equals(selectedUrls.get(i))) {
                        continue;
                    }

                    oldExists = true;
                    break;
                }
            }

            if (!oldExists) {
                // Uri.getPath drops the scheme and host, so file URIs become the plain paths that
                // UploadFile.fromPaths takes.
                final String parsedUrl = Uri
                        .parse(selectedUrls.get(i))
                        .getPath();
                resultList.add(parsedUrl);
            }
        }
        return resultList;
    }

    public static void restartUpload(final Context context) {
        BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .retryUploads();
        uploadPending(context);
    }

    /**
     * Sets the session id as token and the shop id as key; callers add the files and the callback.
     */
    public static UploadJob.UploadJobBuilder createJobBuilder() {
        final UploadJob.UploadJobBuilder jobBuilder = new UploadJob.UploadJobBuilder()
                .setToken(UserStorage.getSessionId())
                .setKey(ShopPreferences.getShopId());
        return jobBuilder;
    }

    /**
     * Upload pending image.
     */
    public static void uploadPending(final Context context) {
        // When the shop has no queued uploads, the method ends here.
        int count = BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .countUploads(null);
        if (count == 0) {
            LogUtils.log("There is no product to upload.");
            return;
        }

        final UploadTask peekUpload = BackgroundTaskManager
                .forShop(ShopPreferences.getShopId())
                .peekUpload();
        if (peekUpload == null) {
            return;
        }

        // A task that already has an upload id is left untouched by this method.
        if (StringUtils.isEmpty(peekUpload.getUploadId())) {

            final Gson json = new Gson();
            final String oldImagesStr = peekUpload
                    .getExtraData()
                    .get("origin_images");
            final Type type = new TypeToken<List<ImgItem>>() {
            }.getType();
            // If origin_images is absent, Gson returns null for a null string, and
            // filterUnuploaded then keeps every selected image.
            final List<ImgItem> oldImageList = json.fromJson(oldImagesStr, type);
            final List<String> newImageList = filterUnuploaded(oldImageList,
                    peekUpload.getSelectedImages());
            // Every selected image is already in origin_images, so no files are sent; the task
            // manager starts the task's upload with the session id.
            if (newImageList == null || newImageList.size() == 0) {
                final BackgroundTaskManager taskManager =
                        BackgroundTaskManager.forShop(ShopPreferences.getShopId());
                taskManager.startUpload(context, UserStorage.getSessionId());
                return;
            }

            final ArrayList<UploadFile> fileList = UploadFile.fromPaths(newImageList);
            final UploadJob.UploadJobBuilder jobBuilder = createJobBuilder()
                    .addFiles(fileList);
            // The upload key is attached as the job callback only when it is present.
            if (!StringUtils.isEmpty(peekUpload.getUploadKey())) {
                jobBuilder.setCallback(peekUpload.getUploadKey());
            }

            getUploader()
                    .startUploadService(context, jobBuilder.build());
        }
    }

}

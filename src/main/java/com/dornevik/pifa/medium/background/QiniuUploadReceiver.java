/*
 * Receives upload status broadcasts and turns them into upload-queue updates for the shop that
 * ShopPreferences.getShopId returns. onReceive keeps only intents that carry the uploader's
 * receiver action, then dispatches on the status extra. A single result is recorded on the queue.
 * A batch completion finishes the current task with the user's session id. An error marks the
 * current task failed. The last two also post bg_upload_status_update on the event bus 500 ms
 * later.
 */
package com.dornevik.pifa.medium.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.Uploader;

import java.util.ArrayList;

public class QiniuUploadReceiver extends BroadcastReceiver{

    /**
     * Returns the one shared receiver; the holder class delays creating it until the first call.
     */
    public static QiniuUploadReceiver getInstance() {
        return QiniuUploadReceiverHolder.INSTANCE;
    }

    private static class QiniuUploadReceiverHolder {
        private static final QiniuUploadReceiver INSTANCE = new QiniuUploadReceiver();
    }

    /**
     * Records the failure with an empty message. The Handler binds to the calling thread's Looper,
     * so this has to run on a thread that has one, such as the main thread onReceive normally
     * uses.
     */
    public void onError(Context context, int errorCode) {
        Logger.info("onError:" + errorCode);
        BackgroundTaskManager
                .forShop(ShopPreferences.getShopId())
                .markUploadFailed(errorCode, "");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post("bg_upload_status_update");
            }
        }, 500);
    }

    /**
     * Progress events are received but ignored.
     */
    public void onProgress(Context context, long uploadedBytes, long totalBytes) {
    }

    /**
     * Logs the result as JSON and passes it to the upload queue.
     */
    public void onSingleComplete(Context context, QiNiuUploadResponse uploadResult) {
        Logger.info("onCompleted:" + new Gson().toJson(uploadResult));

        BackgroundTaskManager.forShop(ShopPreferences.getShopId()).onUploadResponse(uploadResult);
    }

    public void onAllComplete(Context context, ArrayList<QiNiuUploadResponse> uploadResults) {
        Logger.info("onAllComplete");

        BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                .startUpload(context, UserStorage.getSessionId());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post("bg_upload_status_update");
            }
        }, 500);
    }

    /**
     * 接收ZanUploader广播
     *
     * @param context   Context
     * @param intent    Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (!Uploader.getReceiverAction().equals(intent.getAction())) {
            return;
        }

        Bundle extras = intent.getExtras();
        // Intents with no status extra, or with a status not listed below, are ignored.
        if (extras.containsKey("status")) {

            String status = extras.getString("status");
            if (status.equals("onAllComplete")) {
                onAllComplete(context, extras.getParcelableArrayList("all_complete_results"));
            } else if (status.equals("singleComplete")) {
                onSingleComplete(context, (QiNiuUploadResponse) extras.getParcelable("upload_single_result"));
            } else if (status.equals("progress")) {
                onProgress(context, extras.getLong("upload_bytes"), extras.getLong("total_bytes"));
            } else if (status.equals("error")) {
                onError(context, extras.getInt("error_code"));
            }
        }
    }
}

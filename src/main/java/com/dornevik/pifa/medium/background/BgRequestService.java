/*
 * Runs one shop's queued background HTTP requests one at a time on the IntentService worker
 * thread. start launches the service only when no run is active and the shop has a pending
 * request. onHandleIntent reads the shop id and token, checks connectivity and calls processQueue.
 * processQueue repeatedly takes the current request and posts it. It then moves the request to the
 * right list through BackgroundTaskManager, based on the JSON reply, and broadcasts the outcome
 * locally. The static running flag links start to the worker's state.
 */
package com.dornevik.pifa.medium.background;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.model.ErrorResponse;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.NetworkUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台服务，依次执行请求队列中的请求
 */

public class BgRequestService extends IntentService {

    private String kdtId;
    /**
     * True for the length of a run, and start reads it to skip launching; it is static, so every
     * caller in the process sees the same value.
     */
    public static boolean running = false;
    private static boolean cancelled = false;
    private String accessToken;

    /**
     * Builds the local broadcast for one handled request: the entity goes under api, and the
     * reply's msg goes under message, or an empty string when the reply has no msg.
     */
    private Intent buildResultIntent(JsonObject responseObject, RequestQueueEntity entity) {
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.dornevik.pifa.backgroundtask.request");
        resultIntent.putExtra("api", entity);
        String resultMessage = responseObject.has("msg") ? responseObject.get("msg").getAsString() : "";
        resultIntent.putExtra("message", resultMessage);
        return resultIntent;
    }

    public BgRequestService() {
        super("com.dornevik.pifa.bgrequest.service");
    }

    /**
     * 依次处理请求队列，直到队列为空
     * 成功收到响应的次数最多为开始时队列长度的两倍
     */
    private void processQueue() throws Exception {

        Response response;
        JsonObject responseObject;
        JsonParser parser = new JsonParser();

        // Queue size at start; the null filter counts every pending request. With an empty queue,
        // times is 0 and the loop never runs.
        int totalTimes = BackgroundTaskManager
                .forShop(kdtId)
                .countRequests(null);

        // Caps successful responses. With 3 queued, times is 6 and the check is <, so at most 6
        // successful responses are handled.
        int times = totalTimes * 2;

        int timer = 0;

        // Runs until the queue is empty, cancelled is set, or the success cap is reached. Failed
        // HTTP calls do not advance timer; each one still moves the head out of the pending list,
        // so the loop ends anyway.
        while (BackgroundTaskManager.forShop(kdtId).peekRequest() != null && !BgRequestService.cancelled && timer < times) {

            // The peek in the loop test has already cached the head as current, so this returns
            // that same entity, and the outcome calls below act on it.
            RequestQueueEntity entity = BackgroundTaskManager.forShop(kdtId).peekRequest();

            Request request = entity.buildRequest(accessToken);
            // Executes synchronously on the worker thread. An IOException leaves processQueue and
            // ends the run in onHandleIntent's catch, with the entity still current.
            response = ServiceFactory.getHttpClient().newCall(request).execute();

            if (response != null && response.isSuccessful()) {

                // Reads the whole body; a reply that is not a JSON object throws and ends the run.
                responseObject = parser.parse(response.body().string()).getAsJsonObject();

                if (responseObject == null) {
                    Logger.info("BgService", "bg request error");
                    BackgroundTaskManager.forShop(kdtId).clearRequests();
                } else if (responseObject.has("error_response")) {
                    Logger.info("BgService", "bg request error response");
                    Logger.info("BgService", "response:" + responseObject.toString());

                    // An error_response object is decoded into a code and message, and the request
                    // is finished with them.
                    Gson gson = new Gson();
                    ErrorResponse errResponse = gson.fromJson(responseObject.get("error_response"), ErrorResponse.class);
                    BackgroundTaskManager.forShop(kdtId).markRequestFailed(errResponse.getCode(),errResponse.getMsg());
                } else if (responseObject.has("code") && responseObject.get("code").getAsInt() != 0) {
                    Logger.info("BgService", "bg request error response");
                    Logger.info("BgService", "response:" + responseObject.toString());

                    BackgroundTaskManager.forShop(kdtId).retryRequests();
                } else {
                    // No error markers: the request counts as done, and the head is popped.
                    Logger.info("BgService", "bg request success");
                    BackgroundTaskManager.forShop(kdtId).clearRequestQueue();
                }

                // Sent after every parsed reply, whether it succeeded or not.
                LocalBroadcastHelper.sendBroadcast(buildResultIntent(responseObject, entity));

                timer++;
            } else {
                // An unsuccessful status closes the body to free the connection. retryCurrent then
                // moves the request to the failed list on its first failure, or to the error list
                // after that.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                Logger.info("BgService", "response empty");
                BackgroundTaskManager.forShop(kdtId).clearRequests();
            }
        }
    }


    /**
     * Returns without starting when a run is active or nothing is pending. The peek also caches
     * the head as this shop's current request.
     */
    public static void start(Context context, String kdtId, String accessToken) {

        if (running) {
            return;
        }

        if (BackgroundTaskManager.forShop(kdtId).peekRequest() == null) {
            return;
        }
        Intent backgroundIntent = new Intent(context, BgRequestService.class);
        backgroundIntent.putExtra("kdt_id", kdtId);
        backgroundIntent.putExtra("access_token", accessToken);
        context.startService(backgroundIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        kdtId = intent.getStringExtra("kdt_id");
        accessToken = intent.getStringExtra("access_token");

        // When offline, the intent is dropped without touching the queue; start has to be called
        // again later.
        if (!NetworkUtils.isConnected(this)){
            running = false;
            return;
        }

        running = true;
        try {
            processQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        running = false;
    }
}

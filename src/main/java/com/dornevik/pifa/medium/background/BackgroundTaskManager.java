/*
 * Gives callers one entry point to a shop's background request and upload queues. forShop builds a
 * new instance that holds only a shop id. Each method then builds a fresh RequestQueue or
 * UploadQueueManager for that id and forwards one call to it. This object holds no queue contents
 * itself, so an instance can be thrown away after one call. Several method names differ from the
 * queue operation they trigger, so check the delegated call before reusing one.
 */
package com.dornevik.pifa.medium.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;

import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台请求+上传队列管理类 用于分类处理各种任务【主体】
 */
public class BackgroundTaskManager {

    private Map<String, BroadcastReceiver> receivers;

    private BackgroundTaskManager() {
        receivers = new HashMap<>();
    }

    private static class TaskManagerHolder {
        private static final BackgroundTaskManager INSTANCE = new BackgroundTaskManager();
    }

    /**
     * Shop id handed to every queue this instance builds; in the code shown, only forShop sets it.
     * A null or empty id makes RequestQueue fall back to the shared cache name request_api_store.
     */
    String shopId;

    /**
     * Returns an instance bound to the given shop. Each call gets its own instance, so
     * calls with different shops on different threads do not share this field.
     */
    public static BackgroundTaskManager forShop(String shopId) {
        BackgroundTaskManager manager = new BackgroundTaskManager();
        manager.shopId = shopId;
        return manager;
    }

    /**
     * Appends the entity to the end of the shop's pending list and returns the queue used. Any
     * later queue for the same shop reads the same stored list.
     */
    public RequestQueue enqueueRequest(RequestQueueEntity entity){

        RequestQueue requestQueue = new RequestQueue(shopId);
        requestQueue.enqueue(entity);
        return requestQueue;
    }

    /**
     * Stamps the task's kdtId with this shop id before queuing, so the task carries its shop with
     * it.
     */
    public UploadQueueManager enqueueUpload(UploadTask task) {
        UploadQueueManager queue = new UploadQueueManager(shopId);
        task.kdtId = shopId;
        queue.enqueue(task);
        return queue;
    }


    /**
     * Collects the first-thumbnail URIs of pending requests. Returns null when nothing is stored
     * or nothing passes the filter, and otherwise a list that may be shorter than the queue.
     */
    public List<Uri> requestQueueUris(RequestQueue.RequestFilter filter) {
        return new RequestQueue(shopId).pendingUris(filter);
    }

    public List<Uri> getErrorImageUris(UploadQueueManager.TaskCallback filter) {
        return new UploadQueueManager(shopId).getErrorImageUris(filter);
    }


    /**
     * Moves every entry of the failed list back to the end of the pending list; the current entity
     * is not touched.
     */
    public void moveRequestToFailed() {
        new RequestQueue(shopId).moveCurrentToFailed();
    }

    /**
     * Ends the current request with this code and message. The request goes to the error list
     * unless it is marked dropIfError. If peekRequest was not called first for this shop, nothing
     * is stored.
     */
    public void markRequestFailed(int errCode, String errMsg) {
        new RequestQueue(shopId).finishWithError(errCode, errMsg);
    }

    /**
     * Calls the upload queue's finishCurrent with the context and session id; QiniuUploadReceiver
     * calls this once a whole batch has uploaded.
     */
    public void startUpload(Context context, String sessionId) {
        new UploadQueueManager(shopId).finishCurrent(context, sessionId);
    }

    /**
     * Hands one finished upload result to the upload queue's appendResultImage.
     */
    public void onUploadResponse(QiNiuUploadResponse responseEntity) {
        new UploadQueueManager(shopId).appendResultImage(responseEntity);
    }

    /**
     * Returns the shop's current request. The first call caches the queue head as current. Returns
     * null when the pending list is empty.
     */
    public RequestQueueEntity peekRequest() {
        return new RequestQueue(shopId).peekCurrent();
    }

    /**
     * Thumbnail URIs from the failed list, with the same null rules as requestQueueUris.
     */
    public List<Uri> requestFailedUris(RequestQueue.RequestFilter filter) {
        return new RequestQueue(shopId).failedUris(filter);
    }

    public void markUploadFailed(int errCode, String errMsg) {
        new UploadQueueManager(shopId).markCurrentFailed(errCode, errMsg);
    }

    public List<Uri> requestErrorUris(RequestQueue.RequestFilter filter) {
        return new RequestQueue(shopId).errorResponseUris(filter);
    }

    /**
     * Calls retryCurrent, which pops the current request. On its first failure it goes to the
     * failed list, and after that to the error list.
     */
    public void clearRequests() {
        new RequestQueue(shopId).retryCurrent();
    }

    /**
     * Calls markOfflineFailure, which pops the current request and, unless dropIfError is set,
     * stores it in the error list with code -2000.
     */
    public void retryRequests() {
        new RequestQueue(shopId).markOfflineFailure();
    }

    /**
     * After a success, pops only the current head, not the whole queue; if no current entity is
     * set, nothing is popped.
     */
    public void clearRequestQueue() {
        new RequestQueue(shopId).clearCurrent();
    }

    /**
     * Counts pending requests that pass the filter; a null filter counts all of them, and an empty
     * queue gives 0.
     */
    public int countRequests(RequestQueue.RequestFilter filter) {
        return new RequestQueue(shopId).countPending(filter);
    }

    public int countErrorRequests(RequestQueue.RequestFilter filter) {
        return new RequestQueue(shopId).countErrorResponses(filter);
    }

    public int countFailedRequests(RequestQueue.RequestFilter filter) {
        return new RequestQueue(shopId).countFailed(filter);
    }

    /**
     * Calls the upload queue's requeueFailed.
     */
    public void retryUploads() {
        new UploadQueueManager(shopId).requeueFailed();
    }

    public UploadTask peekUpload() {
        return new UploadQueueManager(shopId).getCurrentTask();
    }

    public List<Uri> getFailedImageUris(UploadQueueManager.TaskCallback filter) {
        return new UploadQueueManager(shopId).getFailedImageUris(filter);
    }

    public List<Uri> getQueueImageUris(UploadQueueManager.TaskCallback filter) {
        return new UploadQueueManager(shopId).getQueueImageUris(filter);
    }

    public int countFailedTasks(UploadQueueManager.TaskCallback filter) {
        return new UploadQueueManager(shopId).countFailedTasks(filter);
    }

    /**
     * Deletes only error-list entries that pass the filter; the pending and failed lists are left
     * as they are.
     */
    public void removeRequests(RequestQueue.RequestFilter filter) {
        new RequestQueue(shopId).removeErrorResponses(filter);
    }

    public void removeErrorTasks(UploadQueueManager.TaskCallback filter) {
        new UploadQueueManager(shopId).removeErrorTasks(filter);
    }

    /**
     * Returns the matching error-list entries, or null (not an empty list) when nothing is stored
     * or nothing matches.
     */
    public List<RequestQueueEntity> listErrorResponses(RequestQueue.RequestFilter filter) throws Exception {
        return new RequestQueue(shopId).listErrorResponses(filter);
    }

    public int countUploads(UploadQueueManager.TaskCallback filter) {
        return new UploadQueueManager(shopId).countQueueTasks(filter);
    }

    public List<UploadTask> loadQueueTasks(UploadQueueManager.TaskCallback filter) {
        return new UploadQueueManager(shopId).loadQueueTasks(filter);
    }

    public int countUploadErrors(UploadQueueManager.TaskCallback filter) {
        return new UploadQueueManager(shopId).countErrorTasks(filter);
    }

    public List<UploadTask> loadErrorTasks(UploadQueueManager.TaskCallback filter) throws Exception {
        return new UploadQueueManager(shopId).loadErrorTasks(filter);
    }
}

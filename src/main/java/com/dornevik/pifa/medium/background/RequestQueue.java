/*
 * Keeps one shop's background requests as JSON lists in SharedPreferences, under three keys.
 * request_queue holds pending items, request_failed_queue holds first-time failures, and
 * error_response_queue holds items that failed for good. peekCurrent takes the head of the pending
 * list as the shop's current entity and keeps it in a static map keyed by cache name, so every
 * instance for that shop shares it. The outcome methods pop that head, update its retry and error
 * fields, move it to another list and clear the current slot. A caller has to peek before
 * reporting an outcome; otherwise the outcome call changes nothing stored.
 */
package com.dornevik.pifa.medium.background;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.youzan.mobile.core.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求任务队列 按店铺 id 分开保存
 * RequestFilter 用于任务的筛选操作
 * RequestQueueEntity 是任务主体类型
 */

public class RequestQueue extends SharedPrefsCache<RequestQueueEntity> {

    /**
     * 当前操作对象 按店铺的缓存名分开保存 也是各实例共用的锁
     */
    private static final Map<String, RequestQueueEntity> currentEntities = new HashMap<>();

    /**
     * 所在的商铺 id
     */
    private String shopId;

    /**
     * Each shop has its own current entity, shared by every instance for that shop. peekCurrent
     * sets it, and clearCurrent, finishWithError, retryCurrent and markOfflineFailure clear it.
     */
    RequestQueue(String shopId) {
        super();
        this.shopId = shopId;
    }

    /**
     * 收集队列中每个任务的第一张缩略图 内部调用
     * @param queueName 集合的key
     * @param filter 集合的元素的限制
     * @return 缩略图 Uri 列表
     */
    private List<Uri> collectUris(String queueName, RequestFilter filter) {

        // Entities without thumbnails add nothing. Strings starting with http, which includes
        // https, are kept as remote URIs. Anything else is read as a local path and kept only if
        // the file exists, so a deleted local image is skipped. Returns null when the list is
        // empty or nothing passes the filter.
        List<RequestQueueEntity> allPendingEntities = this.queryList(queueName, filter);
        if (allPendingEntities == null) {
            return null;
        } else {
            int totalCount = allPendingEntities.size();
            List<Uri> imageUris = new ArrayList<>();
            for (int i = 0; i < totalCount; i++) {

                if (allPendingEntities.get(i).thumbnails != null && !allPendingEntities.get(i).thumbnails.isEmpty()) {

                    String thumbUrl = allPendingEntities.get(i).thumbnails.get(0);

                    if (thumbUrl.startsWith("http")) {
                        imageUris.add(Uri.parse(thumbUrl));
                    } else {
                        Uri imageUri = Uri.parse(thumbUrl);
                        File file = new File(imageUri.getPath());
                        if(file.exists()){
                            imageUris.add(Uri.fromFile(file));
                        }
                    }
                }
            }
            return imageUris;
        }
    }

    /**
     * Returns null, not an empty list, when nothing is stored or nothing matches.
     */
    public List<RequestQueueEntity> listErrorResponses(RequestFilter filter) throws Exception {
        return this.queryList("error_response_queue", filter);
    }

    /**
     * 以错误结束当前任务
     * @param errConde 错误代码
     * @param errMsg 错误信息
     */
    public void finishWithError(int errConde, String errMsg) {
        // Assumes the popped head is the current entity. The cached current object, with retryTime
        // raised by one, is what goes to the error list. If no entity is current, nothing is
        // popped or stored.
        synchronized (currentEntities) {
            RequestQueueEntity currentEntity = currentEntities.get(getCacheName());

            if (currentEntity != null) {
                this.popFirst("request_queue");

                currentEntity.retryTime++;
                currentEntity.errorCode = errConde;
                currentEntity.errorMsg = errMsg;

                if (!currentEntity.dropIfError) {
                    this.append(currentEntity, "error_response_queue");
                }
            }

            // Cleared in every case, so the next peek reloads the head.
            currentEntities.remove(getCacheName());
        }
    }

    /**
     * 入队方法
     * @param entity 元素
     */
    public void enqueue(@NonNull RequestQueueEntity entity) {
        // Adds to the end, so requests run in the order they were queued.
        this.append(entity, "request_queue");
    }

    /**
     * 获取缓存名称 按店铺区分
     * @return 本地prefs的名称
     */
    @Override
    protected String getCacheName() {
        // For shop 42 the name is 42_request_api_store. The same string also keys the shared
        // current-entity map.
        return StringUtils.isEmpty(shopId) ? "request_api_store" : shopId + "_request_api_store";
    }

    public void removeErrorResponses(RequestFilter filter) {
        // Removes matches by equals, which compares queueItemId.
        this.removeMatching("error_response_queue", filter);
    }

    /**
     * 统计未完成的任务数量
     * @param filter 过滤策略
     * @return 任务数量
     */
    public int countPending(RequestFilter filter) {
        return this.countMatching("request_queue", filter);
    }

    /**
     * 获取进行中的任务
     * @return 当前entity
     */
    public RequestQueueEntity peekCurrent() {
        // Loads the head only when nothing is cached. An empty queue caches null, so the next call
        // reads the list again. Once set, later peeks return the same object even if the stored
        // list changes, until an outcome method clears it.
        synchronized (currentEntities) {
            RequestQueueEntity currentEntity = currentEntities.get(getCacheName());
            if (currentEntity == null) {
                currentEntity = this.getFirst("request_queue");
                currentEntities.put(getCacheName(), currentEntity);
            }
            return currentEntity;
        }
    }

    public int countErrorResponses(RequestFilter filter) {
        return this.countMatching("error_response_queue", filter);
    }

    @Override
    protected List<RequestQueueEntity> parseList(String requestEntityString) throws Exception {
        return this.deserialize(requestEntityString, RequestQueueEntity.class);
    }

    /**
     * 将失败队列中的任务移回请求队列
     */
    public void moveCurrentToFailed() {
        // Failed entries go after the existing pending entries with their retryTime unchanged, and
        // the failed list is emptied.
        this.mergeInto("request_failed_queue", "request_queue");
    }

    public int countFailed(RequestFilter filter) {
        return this.countMatching("request_failed_queue", filter);
    }

    /**
     * 请求成功 移除当前任务
     */
    public void clearCurrent() {
        // Pops the head only when something is current, on the assumption that the head is that
        // entity. The entity is discarded, not stored anywhere.
        synchronized (currentEntities) {
            if (currentEntities.get(getCacheName()) != null) {
                this.popFirst("request_queue");
            }
            currentEntities.remove(getCacheName());
        }
    }

    public List<Uri> pendingUris(RequestFilter filter) {
        return this.collectUris("request_queue", filter);
    }

    /**
     * 当前任务首次失败时移入失败队列 否则移入错误队列
     */
    public void retryCurrent() {
        // retryTime counts failures. A fresh entity reaches 1 and goes to the failed list. One
        // that already failed once, for example after moveCurrentToFailed moved it back, reaches 2
        // and goes to the error list. dropIfError is not checked here.
        synchronized (currentEntities) {
            RequestQueueEntity currentEntity = currentEntities.get(getCacheName());
            if (currentEntity != null) {
                this.popFirst("request_queue");

                currentEntity.retryTime++;

                if (currentEntity.retryTime <= 1) {
                    this.append(currentEntity, "request_failed_queue");
                } else {
                    this.append(currentEntity, "error_response_queue");
                }
            }

            currentEntities.remove(getCacheName());
        }
    }

    public List<Uri> failedUris(RequestFilter filter) {
        return this.collectUris("request_failed_queue", filter);
    }

    /**
     * 以错误码 -2000 结束当前任务
     */
    public void markOfflineFailure() {
        // Only the code is replaced; errorMsg keeps whatever value it had before.
        synchronized (currentEntities) {
            RequestQueueEntity currentEntity = currentEntities.get(getCacheName());

            if (currentEntity != null) {
                this.popFirst("request_queue");
                currentEntity.errorCode = -2000;
                currentEntity.retryTime++;

                if (!currentEntity.dropIfError) {
                    this.append(currentEntity, "error_response_queue");
                }
            }

            currentEntities.remove(getCacheName());
        }
    }

    public List<Uri> errorResponseUris(RequestFilter filter) {
        return this.collectUris("error_response_queue", filter);
    }

    /**
     * 筛选器继承方式。只要实现自定义Filter的accept方法就能使用
     */
    public interface RequestFilter extends Filter<RequestQueueEntity> {

    }
}

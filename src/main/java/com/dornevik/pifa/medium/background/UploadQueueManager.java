/*
 * Keeps upload tasks in three named lists through the SharedPrefsCache parent: "upload_queue",
 * "upload_failed_list" and "upload_error_list". Each list is stored under a cache name built from
 * the scope. getCurrentTask copies the queue head into a static slot keyed by that cache name, and
 * appendResultImage, markCurrentFailed, finishCurrent and submitTask read only that slot, so they
 * do nothing until getCurrentTask has filled it. submitTask joins the collected image URLs into
 * one request parameter, hands a RequestQueueEntity to BackgroundTaskManager and starts
 * BgRequestService. markCurrentFailed moves the task to the failed list on its first failure and
 * to the error list on later ones.
 */
package com.dornevik.pifa.medium.background;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadQueueManager extends SharedPrefsCache<UploadTask> {
    /**
     * Keyed by cache name, so each scope keeps its own current task, shared by every manager
     * instance of that scope.
     */
    private static final Map<String, UploadTask> currentTasks = new HashMap<>();
    /**
     * Used twice: as the prefix of the cache name and as the shop passed to
     * BackgroundTaskManager.forShop in submitTask.
     */
    private String scope;
    UploadQueueManager(String scope) {
        this.scope = scope;
    }

    public void enqueue(@NonNull UploadTask task) {
        append(task, "upload_queue");
    }

    /**
     * 返回队列中的第一个任务，并用静态变量缓存
     */
    public UploadTask getCurrentTask() {
        UploadTask currentTask = currentTasks.get(getCacheName());
        // If the queue is empty, getFirst's result is stored as is. A missing or null entry both
        // read as null here, so the next call looks at the queue again.
        if (currentTask == null) {
            currentTask = getFirst("upload_queue");
            currentTasks.put(getCacheName(), currentTask);
        }

        return currentTask;
    }

    /**
     * 只保持队列中的第一个的内容
     */
    public void appendResultImage(QiNiuUploadResponse qiNiuUpUploadResponse) {
        UploadTask currentTask = currentTasks.get(getCacheName());
        // Results are dropped unless a current task exists and the response carries data.
        if (currentTask != null && qiNiuUpUploadResponse != null && qiNiuUpUploadResponse.data != null) {
            if(currentTask.resultImages == null) {
                currentTask.resultImages = new ArrayList<>();
            }

            // replaceType picks the response field to keep: 1 keeps attachmentFullUrl, 2 keeps
            // attachmentUrl and 3 keeps thumbUrl. Any other value adds nothing.
            if (currentTask.replaceType == 1) {
                currentTask.resultImages.add(qiNiuUpUploadResponse.data.attachmentFullUrl);
            } else if (currentTask.replaceType == 2) {
                currentTask.resultImages.add(qiNiuUpUploadResponse.data.attachmentUrl);
            } else if (currentTask.replaceType == 3) {
                currentTask.resultImages.add(qiNiuUpUploadResponse.data.thumbUrl);
            }
        }
    }

    public void markCurrentFailed(int code, String errorMsg) {
        UploadTask currentTask = currentTasks.get(getCacheName());
        if (currentTask != null) {
            // The failed task's partial results and upload id are reset, so a later retry starts
            // from no uploaded images.
            currentTask.retryTime += 1;
            currentTask.resultImages.clear();
            currentTask.uploadId = "";
            currentTask.errorCode = code;
            currentTask.errorMsg = (errorMsg == null) ? "" : errorMsg;

            //放入上传失败队列
            if (currentTask.retryTime <= 1) {
                append(currentTask, "upload_failed_list");
            } else {
                append(currentTask, "upload_error_list");
            }

            // The slot is cleared before the head is popped, so the next getCurrentTask reads the
            // new head instead of the failed task.
            currentTasks.remove(getCacheName());

            popFirst("upload_queue");
        }
    }

    /**
     * The second argument goes to submitTask as its accessToken, while submitTask uses the scope
     * field for the shop.
     */
    public void finishCurrent(Context context, String scope) {
        if (currentTasks.get(getCacheName()) != null) {
            // submitTask returns true whenever the slot holds a task, so the head is popped every
            // time a current task exists.
            boolean succeed = submitTask(context, scope);
            if (succeed) {
                popFirst("upload_queue");
            }
        }

        // The slot is cleared even when there was no task, so the next getCurrentTask reloads from
        // the queue.
        currentTasks.remove(getCacheName()); //该任务处理完毕
    }

    public boolean submitTask(Context context, String accessToken) {
        UploadTask currentTask = currentTasks.get(getCacheName());
        if (currentTask == null) {
            return false;
        }

        //替换
        String replaceResult = "";
        if (currentTask.requestParams.containsKey(currentTask.replaceKey)) {
            replaceResult = currentTask.requestParams.get(currentTask.replaceKey);
        }

        int resSize = currentTask.resultImages.size();
        if (resSize > 0) {
            // Each URL fills the first remaining "#PLACEHOLDER#", or is appended with a comma when
            // no placeholder is left. Example: "a,#PLACEHOLDER#,#PLACEHOLDER#" with results [x]
            // becomes "a,x,#PLACEHOLDER#". An empty start with results [x, y] becomes "x,y".
            for (int i = 0; i < resSize; ++i) {
                if (replaceResult.length() == 0) {
                    replaceResult += currentTask.resultImages.get(i);
                } else if (replaceResult.contains("#PLACEHOLDER#")){
                    replaceResult = replaceResult.replaceFirst("#PLACEHOLDER#", currentTask.resultImages.get(i));
                } else {
                    replaceResult += "," + currentTask.resultImages.get(i);
                }
            }
        }

        // Strips placeholders that no result filled. Continuing the first example,
        // "a,x,#PLACEHOLDER#" becomes "a,x". A placeholder at the very start has no leading comma
        // and is not stripped.
        replaceResult = replaceResult.replaceAll(",#PLACEHOLDER#", "");
        // Writes the joined value back into the task's own map, which the entity below shares by
        // reference.
        currentTask.requestParams.put(currentTask.replaceKey, replaceResult);

        RequestQueueEntity entity = new RequestQueueEntity();
        entity.requestHost = currentTask.requestHost;
        entity.requestPath = currentTask.requestPath;
        entity.requestParams = currentTask.requestParams;
        entity.requestKey = currentTask.uploadKey;
        entity.thumbnails = currentTask.selectedImages;
        entity.dropIfError = currentTask.dropIfError;

        if (currentTask.extraData != null && !currentTask.extraData.isEmpty()) {
            entity.extraData.putAll(currentTask.extraData);
        }

        if (currentTask.selectedImages != null && !currentTask.selectedImages.isEmpty()) {
            // The selected images are stored as a JSON array string under "select_images", in
            // addition to being set as thumbnails.
            entity.extraData.put("select_images", new Gson().toJson(currentTask.selectedImages));
        }

        BackgroundTaskManager.forShop(scope).enqueueRequest(entity);

        // The request is enqueued before the service is started.
        BgRequestService.start(context, scope, accessToken);

        return true;
    }

    public void requeueFailed() {
        mergeInto("upload_failed_list", "upload_queue");
    }

    @Override
    protected String getCacheName() {
        // Example: scope "s1" gives "s1_upload_tasks", and an empty scope gives "upload_tasks".
        return StringUtils.isEmpty(scope) ? "upload_tasks" : scope + "_upload_tasks";
    }

    @Override
    protected List<UploadTask> parseList(String json) throws Exception {
        return deserialize(json, UploadTask.class);
    }

    public interface TaskCallback extends Filter<UploadTask> {
    }

    public int countFailedTasks(TaskCallback filter) {
        return countMatching("upload_failed_list", filter);
    }

    public int countQueueTasks(TaskCallback filter) {
        return countMatching("upload_queue", filter);
    }

    public int countErrorTasks(TaskCallback callback) {
        return countMatching("upload_error_list", callback);
    }

    public void removeErrorTasks(TaskCallback filter) {
        removeMatching("upload_error_list", filter);
    }

    public List<UploadTask> loadQueueTasks(TaskCallback filter) {
        return queryList("upload_queue", filter);
    }

    public List<UploadTask> loadErrorTasks(Filter filter) throws Exception {
        return queryList("upload_error_list", filter);
    }

    public List<Uri> getQueueImageUris(TaskCallback taskCallback) {
        return loadImageUris("upload_queue", taskCallback);
    }

    public List<Uri> getFailedImageUris(TaskCallback taskCallback) {
        return loadImageUris("upload_failed_list", taskCallback);
    }

    public List<Uri> getErrorImageUris(TaskCallback filter) {
        return loadImageUris("upload_error_list", filter);
    }

    /**
     * Takes only the first selected image of each matching task, and skips tasks with no images. A
     * null list from queryList is returned as null; otherwise the result may be an empty list.
     */
    private List<Uri> loadImageUris(String key, TaskCallback taskCallback) {
        List<UploadTask> tasks = queryList(key, taskCallback);

        if (tasks == null) {
            return null;
        }

        List<Uri> ret = null;
        int size = tasks.size();
        ret = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            if (tasks.get(i).selectedImages == null || tasks.get(i).selectedImages.isEmpty()) {
                continue;
            }

            String tmpUrl = tasks.get(i).selectedImages.get(0);
            // Anything starting with "http", https included, is kept as a remote URI. Other values
            // are treated as local paths and kept only if the file exists.
            if (tmpUrl.startsWith("http")) {
                ret.add(Uri.parse(tmpUrl));
            } else {
                Uri uri = Uri.parse(tmpUrl);
                File file = new File(uri.getPath());
                if (file.exists()) {
                    ret.add(Uri.fromFile(file));
                }
            }
        }

        return ret;
    }
}

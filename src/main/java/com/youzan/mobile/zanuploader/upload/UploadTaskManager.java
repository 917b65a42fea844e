/*
 * Keeps a static registry of the UploadTasks started through createTask, so a task can remove
 * itself by job when it terminates. Tasks are looked up by the job's UUID.
 */
package com.youzan.mobile.zanuploader.upload;

import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class UploadTaskManager {

    private static List<UploadTask> tasks = new ArrayList<>();

    static UploadTask createTask(UploadJob job) {
        UploadTask task = new UploadTask(job);
        tasks.add(task);
        return task;
    }

    /**
     * The returned task is not registered, so removeTask has no effect on it.
     */
    static UploadTask newTask(UploadJob job) {
        return new UploadTask(job);
    }

    static void removeTask(UploadJob job) {
        UploadTask task = findTask(job);
        if (task != null) {
            tasks.remove(task);
        }
    }

    /**
     * Returns the first registered task whose key equals the job's UUID. Returns null when the
     * UUID is empty or nothing matches.
     */
    private static UploadTask findTask(UploadJob job) {
        String job_uuid = job.getUuid();
        if (!StringUtils.isEmpty(job.getUuid())) {
            for (UploadTask task :
                    tasks) {
                if (!StringUtils.isEmpty(task.getKey())
                        && task.getKey().equals(job_uuid))
                    return task;
            }
            return null;
        } else {
            return null;
        }
    }
}

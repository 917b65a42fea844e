/*
 * Arms a 30 s timer for each request id: a TimeoutTask runs on a cached thread pool, sleeps, then
 * calls the TimeoutListener with the id. cancel interrupts the sleeping task. pendingTasks maps
 * each id to its task. Tasks remove their own entry when they end, using remove(key, this), so a
 * newer task registered under the same id is never removed by an older one.
 */
package com.dornevik.imsdk.manager;

import com.dornevik.imsdk.interfaces.TimeoutListener;
import com.dornevik.imsdk.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用于管理发送请求超时
 */
public class RequestTimeOutManager {
    private static final String logTag = RequestTimeOutManager.class.getSimpleName();

    /**
     * 30000 ms, that is 30 s from registration until onTimeout.
     */
    private static final long TIMEOUT_SPAN = 30000L;
    /**
     * 线程池
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Holds at most one task per id: registering the same id again replaces the entry, but the
     * older task keeps running and can still fire.
     */
    private Map<String, TimeoutTask> pendingTasks = new ConcurrentHashMap<>();

    /**
     * 当超时后回调的函数
     */
    private TimeoutListener timeoutListener;

    /**
     * timeoutListener is read only after the sleep ends, so a listener set within the 30 s still
     * applies, and a null listener means no callback.
     */
    public void setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * Unknown ids are ignored. Before the worker starts, the cancel is recorded and the task ends
     * as soon as it runs, so no timeout fires.
     */
    public void cancel(String requestId) {
        // Guards null because get on a ConcurrentHashMap throws on a null key. The entry is not
        // removed here; the task removes itself when run ends.
        TimeoutTask timeoutTask = requestId == null ? null : pendingTasks.get(requestId);
        if (timeoutTask != null) {

            // A task that has already finished or been interrupted is left alone.
            if (!timeoutTask.isDone()) {
                timeoutTask.interruptWorker();
                Logger.log(logTag, "interrupt is called!");
            }
        }
    }

    /**
     * 每次请求就设置等待超时
     *
     * @param requestId 请求ID
     */
    public void setRequestTimeoutCallback(String requestId) {
        // requestId must be non-null, because put on a ConcurrentHashMap throws on a null key.
        TimeoutTask timeoutTask = new TimeoutTask(requestId);
        pendingTasks.put(requestId, timeoutTask);
        // The cached pool creates threads as needed, so each sleeping timer holds its own thread
        // for up to 30 s.
        executor.execute(timeoutTask);
    }

    public class TimeoutTask implements Runnable {
        private String requestId;
        private volatile Thread worker;
        private volatile boolean finished = false;
        private volatile boolean interrupted = false;
        private volatile boolean cancelRequested = false;

        public TimeoutTask(String requestId) {
            this.requestId = requestId;
        }

        /**
         * The flag is set before worker is read, while run sets worker before reading the flag.
         * With both fields volatile, at least one side sees the other, so a cancel that races with
         * the start of run still stops the timer.
         */
        public void interruptWorker() {
            cancelRequested = true;
            if (worker != null) {
                worker.interrupt();
            }
        }

        public boolean isDone() {
            return finished || interrupted;
        }

        @Override
        public void run() {
            try {
                // Must be assigned before cancelRequested is checked, so a cancel that arrives
                // after the check finds a thread to interrupt.
                worker = Thread.currentThread();
                if (cancelRequested) {
                    throw new InterruptedException();
                }

                Logger.log(logTag, "currentThread id is " + worker.getId());

                // 等待超时时间
                Thread.sleep(TIMEOUT_SPAN);

                // Reached only when the full 30 s passed without an interrupt.
                if (timeoutListener != null) {
                    // 超时时间到后调用的函数
                    timeoutListener.onTimeout(requestId);
                    Logger.log(logTag, "timeout be called! and requestId = " + requestId);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.log(logTag, "TimeoutThread is interrupted requestId = " + requestId);
                interrupted = true;
                // remove(key, this) removes the entry only if it still maps to this task.
                pendingTasks.remove(requestId, this);
            } finally {
                Logger.log(logTag, "TimeoutThread is released requestId = " + requestId);
                // Set on every exit path, so isDone turns true once run has ended in any way.
                finished = true;
                if (!interrupted) {
                    pendingTasks.remove(requestId, this);
                }
            }
        }
    }
}

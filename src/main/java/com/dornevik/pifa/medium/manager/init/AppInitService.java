/*
 * Runs startup initialization on the IntentService's background worker thread. start() queues an
 * intent that names a task, onHandleIntent turns that name into a task object through
 * createInitTask, stores it in initTask and runs it, and onDestroy then releases the stored task.
 * A name with no matching case creates no task, so nothing runs.
 */
package com.dornevik.pifa.medium.manager.init;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * 在后台执行 app 启动时需要的初始化工作, 通过 <code>start</code> 方法启动
 */
public class AppInitService extends IntentService {

    /**
     * Intent extra key whose string value selects which task createInitTask builds.
     */
    private static final String EXTRA_INIT_NAME = "extra_init_name";

    private static final String INIT_LOCATION = "init_location";
    private static final String INIT_PURCHASE_INDEX = "init_purchase_index";

    /**
     * Shared by onHandleIntent and onDestroy; each handled intent overwrites it, so only the last
     * created task is released.
     */
    private InitTask initTask;

    public AppInitService() {
        // IntentService uses this name for its worker thread.
        super("app_init_service");
    }



    private InitTask createInitTask(String initName) {
        InitTask initTask = null;
        switch (initName) {
            case INIT_LOCATION:
                initTask = new LocationInitTask(this);
                break;
            case INIT_PURCHASE_INDEX:
                initTask = new PurchaseIndexInitTask(this);
                break;
            // Unmatched names fall through and return null, which onHandleIntent skips.
            default:
        }
        return initTask;
    }

    // 可随时调用此方法, 来启动后台服务, 执行初始化操作
    public static void start(Context context) {
        Intent i = new Intent(context, AppInitService.class);
        // start always requests the purchase-index task.
        i.putExtra(EXTRA_INIT_NAME, INIT_PURCHASE_INDEX);
        context.startService(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (initTask != null) {
            initTask.release(this);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent.hasExtra(EXTRA_INIT_NAME)) {
            final String initName = intent.getStringExtra(EXTRA_INIT_NAME);
            AppInitService.this.initTask = createInitTask(initName);
            if (initTask != null) {
                initTask.run();
            }
        }
    }
}

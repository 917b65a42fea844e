/*
 * An IntentService that connects the IM client to its server on a worker thread each time it is
 * started, then stops itself once its queue is empty; it cannot be bound.
 */
package com.dornevik.pifa.medium.manager.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dornevik.pifa.business.im.client.ImClient;

/**
 * 初始化IM 二方库
 */

public class ImInitService extends IntentService {
    public ImInitService() {
        super("ImInitService");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ImClient.connectToServer();
    }

}

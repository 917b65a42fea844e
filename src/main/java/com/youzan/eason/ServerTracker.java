/*
 * Passes Activity lifecycle calls and events on to the UploadManager singleton. create() sets up
 * that shared manager with the server URL, app key and the current Eason debug flag, and only then
 * returns a tracker. Because of that order, a tracker should only be used after create(). onEvent
 * cleans the parameter map before uploading it.
 */
package com.youzan.eason;

import android.app.Activity;
import android.content.Context;

import app.metrics.upload.UploadManager;

import java.util.HashMap;
import java.util.Map;

public final class ServerTracker implements Tracker {

    /**
     * Package-private factory. Because setup happens on the singleton, a second call re-runs init
     * on the same manager rather than creating a separate one.
     */
    static ServerTracker create(Context context, String serverUrl, String appKey) {
        UploadManager.getInstance().init(context, serverUrl, appKey);
        UploadManager.getInstance().setDebugMode(Eason.debugMode);
        return new ServerTracker();
    }

    /**
     * Drops entries whose key is null or blank, and replaces a null or blank value with the text
     * "NULL". For example, {"a":" ", " ":"x", "b":"1"} becomes {"a":"NULL", "b":"1"}. If nothing
     * is left, it returns null rather than an empty map.
     */
    private Map<String, String> sanitize(Map<String, String> eventParams) {
        Map<String, String> legalParams = new HashMap<>();
        for (Map.Entry<String, String> item : eventParams.entrySet()) {
            if (item.getKey() == null || item.getKey().trim().length() == 0) {
                continue;
            }
            if (item.getValue() == null || item.getValue().trim().length() == 0) {
                legalParams.put(item.getKey(), "NULL");
                continue;
            }
            legalParams.put(item.getKey(), item.getValue());
        }
        return legalParams.isEmpty() ? null : legalParams;
    }

    ServerTracker() {

    }

    @Override
    public void onResume(Activity activity) {
        UploadManager.getInstance().onResume(activity);
    }

    /**
     * pure event, may do not need custom params.
     */
    public void trackEvent(String eventName) {
        UploadManager.getInstance().trackEvent(eventName);
    }

    @Override
    public void onEvent(String eventName, Map<String, String> eventParams) {
        eventParams = sanitize(eventParams);
        // The upload receives the cleaned map, which may be null, together with a fixed count of
        // 1.
        UploadManager.getInstance().onEvent(eventName, eventParams, 1);
    }


    @Override
    public void onPause(Activity activity) {
        UploadManager.getInstance().onPause();
    }
}

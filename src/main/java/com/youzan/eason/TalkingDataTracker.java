package com.youzan.eason;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public final class TalkingDataTracker implements Tracker {

    /**
     * The TalkingData SDK is initialized with the application context before the tracker is
     * returned.
     */
    static TalkingDataTracker create(Context context) {
        context = context.getApplicationContext();
        // Init the TalkingData SDK.
        TCAgent.init(context);
        return new TalkingDataTracker(context);
    }

    /**
     * Holds the application context rather than an Activity, so the singleton keeps no Activity
     * alive.
     */
    private final Context appContext;

    TalkingDataTracker(Context context) {
        appContext = context.getApplicationContext();
    }


    @Override
    public void onResume(Activity activity) {
        TCAgent.onResume(activity);
    }

    /**
     * pure event, may do not need custom params.
     */
    public void trackEvent(String eventName) {
        TCAgent.onEvent(appContext, eventName);
    }

    @Override
    public void onEvent(String eventName, Map<String, String> eventParams) {
        // Sends an empty label; only the event name and params carry data.
        TCAgent.onEvent(appContext, eventName, "", eventParams);
    }

    /**
     * Throwable will upload to the TalkingData report to your app console.
     *
     * @param e the exception should report.
     */
    public void reportError(Throwable e) {
        if (appContext != null) {
            TCAgent.onError(appContext, e);
        }
    }

    @Override
    public void onPause(Activity activity) {
        TCAgent.onPause(activity);
    }

}

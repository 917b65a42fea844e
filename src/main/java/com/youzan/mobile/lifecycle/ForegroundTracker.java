/*
 * Turns activity lifecycle callbacks into app-level foreground and background events by counting
 * started activities. The first start notifies listeners of the foreground, and the stop that
 * brings the count back to zero notifies the background. install registers a fresh tracker with
 * the Application and unregisters the previous one.
 */
package com.youzan.mobile.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static ForegroundTracker instance;
    /**
     * Static, so the count outlives reinstalling: with two activities started, a new tracker still
     * sees 2.
     */
    private static int activityCount = 0;

    private boolean foreground;
    private List<ForegroundListener> listeners;
    private WeakReference<Activity> currentActivity;

    private ForegroundTracker () {
        listeners = new ArrayList<>();
    }

    public static ForegroundTracker install(Application application) {
        if (instance != null) {
            application.unregisterActivityLifecycleCallbacks(instance);
        }
        instance = new ForegroundTracker();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public void notifyForeground() {
        foreground = true;
        for (ForegroundListener listener : listeners) {
            listener.onForeground();
        }
    }

    public void notifyBackground() {
        foreground = false;
        for (ForegroundListener listener : listeners) {
            listener.onBackground();
        }
    }

    /**
     * Duplicates are ignored, so each listener is notified once per transition.
     */
    public void addListener(ForegroundListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // Only the move from 0 to 1 notifies; starting a second activity while one is visible does
        // not.
        if (activityCount == 0) {
            notifyForeground();
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // Held weakly so the tracker does not keep the resumed activity alive; cleared on pause.
        currentActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

        currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // The guard keeps a stop with no matching start from driving the count negative; reaching
        // zero sends the background event.
        if (activityCount > 0) {
            activityCount--;
        }
        if (activityCount == 0) {
            notifyBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}

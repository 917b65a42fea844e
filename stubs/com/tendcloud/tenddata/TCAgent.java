// Stand-in for the TalkingData analytics SDK (not served by the Maven registry): records what the app asks of it.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The called members of TalkingData's agent. Nothing is sent anywhere: each call is kept in
 * {@link #calls} ("init", "event:<id>", "resume", "pause", "error:<class>"), readable by a test.
 */
public final class TCAgent {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static boolean reportUncaughtExceptions = true;

    private TCAgent() {
    }

    public static void init(Context context) {
        calls.add("init");
    }

    public static void onEvent(Context context, String eventId) {
        calls.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        calls.add("event:" + eventId + (params == null ? "" : params.toString()));
    }

    public static void onResume(Activity activity) {
        calls.add("resume");
    }

    public static void onPause(Activity activity) {
        calls.add("pause");
    }

    public static void onError(Context context, Throwable error) {
        calls.add("error:" + error.getClass().getName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }
}

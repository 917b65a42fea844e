package com.youzan.eason;

import android.app.Activity;

import java.util.Map;

/**
 * Eason maps onActivityStart/Stop to the server tracker and onActivityResume/Pause to the
 * TalkingData tracker through these methods.
 */
interface Tracker {
    /**
     * called by Activity.onResume
     */
    void onResume(Activity activity);

    /**
     * @param eventName   event name
     * @param eventParams custom params
     */
    void onEvent(String eventName, Map<String, String> eventParams);

    /**
     * called by Activity.onPause
     */
    void onPause(Activity activity);
}

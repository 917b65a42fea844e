package com.youzan.eason;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.metrics.upload.DeviceIdentifier;
import app.metrics.upload.IdStorage;
import app.metrics.upload.Md5Util;
import app.metrics.upload.SdkConfig;
import app.metrics.upload.UploadManager;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

/**
 * Wrapping the TalkingData and Eason server interface. Simplify the client caller.
 */
public final class Eason {

    /**
     * Read at call time by initServer, initTalkingData and openCrashReport, so call setDebugMode
     * before them. Setting it later does not remove trackers that were already created; it only
     * stops events from reaching them.
     */
    static boolean debugMode = false;

    /**
     * Callback that is notified of uncaught exceptions.
     * Refer {@link #getInstance()} and {@link #getUncaughtExceptionCallback()}.
     */
    public interface UncaughtExceptionCallback {

        /**
         * notification of uncaught exception.
         *
         * @param exception the uncaught exception
         */
        void onUncaughtException(Throwable exception);

    }

    private UncaughtExceptionCallback uncaughtExceptionCallback = null;

    /**
     * @return the callback for uncaught exceptions, may be null.
     */
    public UncaughtExceptionCallback getUncaughtExceptionCallback() {
        return uncaughtExceptionCallback;
    }

    public static Eason getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Call this method in the <code>Application</code> initialization, this will use your
     * Application package name as the app key and the default server.
     *
     * @param context The app context.
     */
    public static void init(Context context) {
        // The package name becomes the app key, so every app sharing this default server is told
        // apart by its package.
        initServer(context, "https://stats.example/app/active", context.getPackageName());
    }

    /**
     * Using your eason server to upload event / crash data.
     *
     * @param context   The app context.
     * @param serverUrl The serve URL that you are running your own data server.
     * @param appKey    The app key, always use your package name can identify which app that
     *                  report the log.
     */
    public static void initServer(Context context, String serverUrl,
                                  String appKey) {
        // In debug mode serverTracker stays null. This is acceptable only because checkAndLog then
        // returns false and the tracking methods never touch it.
        if (!debugMode) {
            getInstance().serverTracker = ServerTracker.create(context, serverUrl, appKey);
        } else {
            Logger.log("Init Eason server:" + serverUrl + ", appKey:" + appKey);
        }
    }

    /**
     * Set debug model, in this state, we won't init trackers and not post any log info to server.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * init the TalkingData with the config from the AndroidManifest.xml.
     *
     * @param context c
     */
    public static void initTalkingData(Context context) {
        if (!debugMode) {
            getInstance().talkingDataTracker = TalkingDataTracker.create(context);
        } else {
            Logger.log("Init TalkingData with Manifest config");
        }
    }

    /**
     * Writes a static shared with the upload library. Unlike the init methods, it ignores debug
     * mode.
     */
    public static void setChannel(String channel) {
        SdkConfig.channel = channel;
    }

    /**
     * The params are serialized to JSON on every call, even when not in debug mode and the string
     * is thrown away.
     */
    private boolean checkEvent(String eventName, Map<String, String> params) {
        String logInfo = "event:" + eventName + ", date:" + new Gson().toJson(params);
        return checkAndLog(logInfo);
    }

    /**
     * Returns true when events should go to the trackers. In debug mode it only logs and returns
     * false, which keeps callers away from the null trackers.
     */
    private boolean checkAndLog(String logInfo) {
        if (debugMode) {
            Logger.log(logInfo);
            return false;
        }
        return true;
    }

    private Tracker serverTracker;

    private Tracker talkingDataTracker;


    /**
     * get the device id.
     *
     * @param context c
     * @return device id
     */
    public static String getDeviceId(Context context) {
        // Each call builds and initializes a new identifier; nothing is cached here.
        DeviceIdentifier identifier = createDeviceIdentifier(context);
        return identifier.getId();
    }

    /**
     * Open the Eason app crash report and disable the TalkingData crash report.
     */
    public static void openCrashReport() {
        if (!debugMode) {
            // Disable TD SDK crash report.
            TCAgent.setReportUncaughtExceptions(false);
            UploadManager.getInstance().enableCrashReport();
        } else {
            Logger.log("Open Eason crash report.");
        }

    }

    /**
     * Below API 23, an IMEI of at least 12 characters is used, hashed as md5("imei=" + imei). A
     * null, missing or shorter IMEI falls back to OPEN_UDID. From API 23 on, OPEN_UDID is always
     * used.
     */
    public static DeviceIdentifier createDeviceIdentifier(Context context) {
        DeviceIdentifier identifier;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            if (tm != null && tm.getDeviceId() != null && tm.getDeviceId().length() >= 12) {
                imei = tm.getDeviceId();
            }

            if (imei == null) {
                identifier = new DeviceIdentifier(DeviceIdentifier.IdType.OPEN_UDID);
            } else {
                String prefix = "imei=";
                identifier = new DeviceIdentifier(Md5Util.md5(prefix + imei));
            }
        } else {
            identifier = new DeviceIdentifier(DeviceIdentifier.IdType.OPEN_UDID);
        }
        identifier.initialize(context, new IdStorage(context), true);
        return identifier;
    }

    /**
     * wrapper for {@link Tracker#onResume(Activity)}. Only post data to the server
     *
     * @param activity a
     */
    public void onActivityStart(Activity activity) {
        // Start/stop go only to the server tracker. Resume/pause go only to TalkingData.
        if (checkAndLog("ActivityStart")) {
            getServerTracker().onResume(activity);
        }
    }

    /**
     * @param context App context.
     * @param event   The event name, dimension.
     * @deprecated to send one event to the talkingData and our own server.
     */
    @Deprecated
    public void trackEvent(Context context, String event) {
        if (checkAndLog(event)) {
            // This lazily created tracker is built by the constructor, which, unlike
            // TalkingDataTracker.create, does not call TCAgent.init.
            initTalkingDataTracker(context).trackEvent(event);
            getServerTracker().trackEvent(event);
        }
    }

    /**
     * Track pure event, these data can send to the talkingData and Eason server
     *
     * @param event The event name
     * @see #trackEventWithParams(String, Map)
     */
    public void trackEvent(String event) {
        if (checkAndLog(event)) {
            // Needs initTalkingData or initTalkingDataTracker to have run first; otherwise this
            // getter returns null.
            getTalkingDataTracker().trackEvent(event);
            getServerTracker().trackEvent(event);
        }
    }

    /**
     * Track pure event (the splash's "first_open"), the same as {@link #trackEvent(String)}.
     *
     * @param event The event name
     */
    public void onEvent(String event) {
        trackEvent(event);
    }

    /**
     * Track event with parameters, these data send to the talkingData and Eason server
     *
     * @param event  The event name, dimension.
     * @param params Event custom parameters, measurement.
     */
    public void trackEventWithParams(String event, Map<String, String> params) {
        if (checkEvent(event, params)) {
            // Reads the fields directly, so both trackers must be initialized whenever debug mode
            // is off.
            talkingDataTracker.onEvent(event, params);
            serverTracker.onEvent(event, params);
        }
    }

    public ServerTracker getServerTracker() {
        // The cast holds because only ServerTracker.create assigns this field.
        return (ServerTracker) serverTracker;
    }

    /**
     * wrapper for {@link Tracker#onPause(Activity)}. Only post data to the server
     *
     * @param activity a
     */
    public void onActivityStop(Activity activity) {
        if (checkAndLog("ActivityStop")) {
            getServerTracker().onPause(activity);
        }
    }

    public TalkingDataTracker getTalkingDataTracker() {
        return (TalkingDataTracker) talkingDataTracker;
    }


    /**
     * @param context a
     * @return a
     * @deprecated use {@link #initTalkingData(Context)} instead.
     */
    @Deprecated
    public TalkingDataTracker initTalkingDataTracker(Context context) {
        // Reuses any existing tracker, including one made by initTalkingData.
        if (talkingDataTracker == null) {
            talkingDataTracker = new TalkingDataTracker(context);
        }
        return (TalkingDataTracker) talkingDataTracker;
    }

    /**
     * wrapper for {@link Tracker#onResume(Activity)}. Only post data to talkingData.
     *
     * @param activity a
     */
    public void onActivityResume(Activity activity) {
        if (checkAndLog("ActivityResume")) {
            talkingDataTracker.onResume(activity);
        }
    }

    /**
     * wrapper for {@link Tracker#onPause(Activity)}. Only post data to talkingData.
     *
     * @param activity a
     */
    public void onActivityPause(Activity activity) {
        if (checkAndLog("ActivityPause")) {
            talkingDataTracker.onPause(activity);
        }
    }

    private Eason() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first runs, and class initialization
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final Eason instance = new Eason();
    }

}

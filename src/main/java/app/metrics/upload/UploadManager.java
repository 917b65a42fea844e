package app.metrics.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The upload SDK's entry: records the app's events and sessions and sends them to the metrics
 * server. A session runs from the first resumed activity to the last paused one; its end, and every
 * {@link #EVENT_BATCH} events, are stored as requests and sent in the background (RequestSender),
 * where they stay until the server takes them.
 */
public class UploadManager {
    static final int EVENT_BATCH = 10;

    private static final UploadManager INSTANCE = new UploadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String serverUrl;
    private Storage store;
    private EventQueue queue;
    private DeviceIdentifier deviceId;
    private SdkConfig config;
    private int activities;
    private long sessionStart;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Sets the server and app key, settles the device id and registers the device. */
    public synchronized void init(final Context context, final String serverUrl, final String appKey) {
        final Context app = context.getApplicationContext();
        this.serverUrl = serverUrl;
        SdkConfig.key = appKey;
        config = new SdkConfig(app);
        store = new Storage(app);
        queue = new EventQueue(store);
        deviceId = new DeviceIdentifier(DeviceIdentifier.IdType.OPEN_UDID);
        deviceId.initialize(app, new IdStorage(app), false);
        final JsonObject device = new JsonObject();
        device.addProperty("os", "Android");
        device.addProperty("os_version", Build.VERSION.RELEASE);
        device.addProperty("device", Build.MODEL);
        device.addProperty("package", app.getPackageName());
        store.addRequest(toText(RequestFactory.deviceRegisterRequest(info(), device)));
        send();
    }

    public void setDebugMode(final boolean debug) {
        Utils.instance().setLoggingEnabled(debug);
    }

    /** Stores an uncaught exception as a crash request before the previous handler runs. */
    public void enableCrashReport() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable error) {
                recordCrash(error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    synchronized void recordCrash(final Throwable error) {
        if (store == null) {
            return;
        }
        final StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        final JsonObject crash = new JsonObject();
        crash.addProperty("name", error.getClass().getName());
        crash.addProperty("error", trace.toString());
        crash.addProperty("os_version", Build.VERSION.RELEASE);
        store.addRequest(toText(RequestFactory.crashRequest(info(), crash)));
    }

    public synchronized void onResume(final Activity activity) {
        if (activities++ == 0) {
            sessionStart = Utils.now();
        }
    }

    /** The last activity paused: the session ends, its events go out with it. */
    public synchronized void onPause() {
        if (activities == 0 || --activities > 0 || store == null) {
            return;
        }
        flushEvents();
        store.addRequest(toText(RequestFactory.endSessionRequest(info(), (int) ((Utils.now() - sessionStart) / 1000))));
        send();
    }

    public void trackEvent(final String name) {
        onEvent(name, null, 1);
    }

    public synchronized void onEvent(final String name, final Map<String, String> params, final int count) {
        if (!SdkConfig.enabled || queue == null) {
            return;
        }
        queue.recordEvent(name, params, count, 0, 0);
        if (queue.size2() >= EVENT_BATCH) {
            flushEvents();
            send();
        }
    }

    private void flushEvents() {
        if (queue.size2() > 0) {
            store.addRequest(toText(RequestFactory.eventsRequest(info(), queue.drainEvents())));
        }
    }

    private ConnectionInfo info() {
        return new ConnectionInfo(SdkConfig.key, deviceId.getDeviceId(), SdkConfig.channel);
    }

    /** Queues a sender: it sends all that is stored, one request after the other. */
    private void send() {
        executor.submit(new RequestSender(serverUrl, store, deviceId, null));
    }

    private static String toText(final JsonObject request) {
        return request == null ? null : request.toString();
    }
}

package app.metrics.upload;

/**
 * Clock and logging switch of the upload SDK.
 */
final class Utils {
    private static final Utils INSTANCE = new Utils();

    private volatile boolean loggingEnabled;

    static Utils instance() {
        return INSTANCE;
    }

    boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    void setLoggingEnabled(final boolean enabled) {
        loggingEnabled = enabled;
    }

    /** Milliseconds, the unit of event_time, request_time and end_time. */
    static long now() {
        return System.currentTimeMillis();
    }

    /** Counts a recording in (SdkConfig.counter): EventQueue calls it before it stores an event. */
    static synchronized void prepare() {
        SdkConfig.counter++;
    }

    /** Counts a recording out again once the event is stored. */
    static synchronized void finish() {
        SdkConfig.counter--;
    }
}

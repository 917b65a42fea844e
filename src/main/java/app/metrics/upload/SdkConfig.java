package app.metrics.upload;

import android.content.Context;

/**
 * 提供静态参数的配置类
 */
public class SdkConfig {
    Context app;

    /**
     * key, counter and enabled are static, so all instances share them.
     */
    public static String               key;

    public static int                  counter = 0;

    public static boolean              enabled = true;
    /** Set by the app (Eason.setChannel): the user the events are recorded for. */
    public static String               channel;

    SdkConfig(final Context app) {
        this.app = app;
    }
}

package app.metrics.upload;

/**
 * 提供静态参数的配置类
 */
public class SdkConfig {
    ShopDynamicTypeFragment app;

    /**
     * key, counter and enabled are static, so all instances share them.
     */
    public static String               key;

    public static int                  counter = 0;

    public static boolean              enabled = true;

    SdkConfig(final ShopDynamicTypeFragment app) {
        this.app = app;
    }
}

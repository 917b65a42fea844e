/*
 * Intent extra keys that the push receiver and the proxy activity both use.
 */
package com.dornevik.pifa.business.proxy.extras;

public class PushExtras {
    public static String pushData = "push_data";

    public static String singleLogin = "single_login";

    public static String appIsFront = "app_is_front";
}

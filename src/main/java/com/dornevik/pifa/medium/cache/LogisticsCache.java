/*
 * Provides the logistics stall config from the remote config under "wuliu". When that gives null,
 * it reads the bundled "wuliu_config" asset at the same key; the asset text is read once and kept
 * in a static field.
 */
package com.dornevik.pifa.medium.cache;

import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.medium.shopinfo.StallInfo;

public class LogisticsCache {
    private static String logisticsJsonCache;

    private static String loadLogisticsJson() {
        if (null == logisticsJsonCache) {
            logisticsJsonCache = JsonLoader.readAssetText(
                    YouZanApplication.getInstance(), "wuliu_config");
        }

        return logisticsJsonCache;
    }

    public static StallInfo loadLogisticsConfig() {
        StallInfo result = JsonLoader.fromConfig(StallInfo.class, "wuliu");

        if (result == null) {
            result = JsonLoader.fromJsonPath(loadLogisticsJson(), StallInfo.class, "wuliu");
        }

        return null == result ? null : result;
    }

}

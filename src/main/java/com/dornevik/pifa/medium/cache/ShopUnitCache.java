package com.dornevik.pifa.medium.cache;

import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;

public class ShopUnitCache {
    private static String unitJsonCache;

    /**
     * Remote "shop.units" config first. Only a null result falls back to the bundled "shop_config"
     * asset, so a partly filled remote entity is returned as it is.
     */
    public static ProductDefaultSettings.UnitListEntity loadUnitEntity() {
        ProductDefaultSettings.UnitListEntity result = JsonLoader.fromConfig(
                ProductDefaultSettings.UnitListEntity.class, "shop", "units");

        if (null == result) {
            result = JsonLoader.fromJsonPath(loadUnitJson(),
                    ProductDefaultSettings.UnitListEntity.class, "shop", "units");
        }

        return result;
    }

    /**
     * Cached after the first successful read. A null cache means the read failed and will be
     * retried.
     */
    private static String loadUnitJson() {
        if (null == unitJsonCache) {
            unitJsonCache = JsonLoader.readAssetText(
                    YouZanApplication.getInstance(), "shop_config");
        }

        return unitJsonCache;
    }

}

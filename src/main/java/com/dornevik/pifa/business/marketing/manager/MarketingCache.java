/*
 * Holds static, process-wide marketing state shared by every caller. clearProducts empties only
 * the product map and leaves status and activityId unchanged.
 */
package com.dornevik.pifa.business.marketing.manager;

import com.dornevik.pifa.business.product.entity.GoodsItemEntity;

import java.util.HashMap;

public class MarketingCache {
    public static HashMap<Long, GoodsItemEntity> productsById = new HashMap<>();
    public static String status = "0";
    /** The campaign being edited ("0" while creating one). */
    public static String activityId = "0";

    public static void clearProducts() {
        productsById.clear();
    }
}

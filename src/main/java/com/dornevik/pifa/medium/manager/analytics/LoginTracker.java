/*
 * Records role and login analytics events. A single lazily created instance builds a fresh map of
 * string parameters on each call and hands it, with a fixed event name, to the shared Eason
 * tracker. The methods share no state, so they can be called in any order.
 */
package com.dornevik.pifa.medium.manager.analytics;

import com.youzan.eason.Eason;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录事件跟踪
 */

public class LoginTracker {
    private LoginTracker() {

    }

    /**
     * Holder is initialized only when first touched here, so the instance is created lazily and
     * once, with class loading making that thread-safe.
     */
    public static LoginTracker getInstance() {
        return Holder.instance;
    }

    static class Holder {

        private static final LoginTracker instance = new LoginTracker();
    }

    /**
     * Sends pifa_app_login. cur_role is pifa_buyer when isPifaMode is true and pifa_supplier
     * otherwise. A null adminId is stored in the HashMap as it is.
     */
    public void trackAppLogin(boolean isPifaMode, String adminId) {
        final Map<String, String> map = new HashMap<>();
        map.put("cur_role", isPifaMode ? "pifa_buyer" : "pifa_supplier");
        map.put("admin_id", adminId);
        Eason.getInstance().trackEventWithParams("pifa_app_login", map);
    }

    /**
     * Uses the same two-way role choice as the other methods and adds a kdt_id key, under the
     * event pifa_shop_login.
     */
    public void trackShopLogin(boolean isPifaSupplier, String adminId, String kdtId) {
        final Map<String, String> map = new HashMap<>();
        map.put("cur_role", isPifaSupplier ? "pifa_buyer" : "pifa_supplier");
        map.put("admin_id", adminId);
        map.put("kdt_id", kdtId);
        Eason.getInstance().trackEventWithParams("pifa_shop_login", map);
    }

    public void trackRoleChange(boolean isPifaSupplier, String adminId) {
        final Map<String, String> map = new HashMap<>();
        map.put("cur_role", isPifaSupplier ? "pifa_buyer" : "pifa_supplier");
        map.put("admin_id", adminId);
        Eason.getInstance().trackEventWithParams("change_pifa_role", map);
    }

    public void trackBuyerCheck(boolean isBuyer, String adminId) {
        final Map<String, String> map = new HashMap<>();
        map.put("cur_role", isBuyer ? "pifa_buyer" : "pifa_supplier");
        map.put("admin_id", adminId);
        Eason.getInstance().trackEventWithParams("is_pifa_buyer", map);
    }

    public void trackBuyerLogin(boolean isPifaSupplier, String adminId) {
        final Map<String, String> map = new HashMap<>();
        map.put("cur_role", isPifaSupplier ? "pifa_buyer" : "pifa_supplier");
        map.put("admin_id", adminId);
        Eason.getInstance().trackEventWithParams("pifa_buyer_login", map);
    }
}

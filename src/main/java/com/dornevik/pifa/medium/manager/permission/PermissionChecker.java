/*
 * Decides whether the current account may use a feature id and runs the matching callback. The
 * account level read from ShopPreferences picks the rule in hasPermission, and the
 * requirePermission overloads route the answer to a granted callback, a denied callback or a
 * toast.
 */
package com.dornevik.pifa.medium.manager.permission;

import android.text.TextUtils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;

public final class PermissionChecker {
    private static final int[] shopPermissionIds = {};

    private static final int[] agentPermissionIds = {};
    private static final int[] defaultPermissionIds = {};
    private static Set<Integer> shopPermissionSet;
    private static Set<Integer> agentPermissionSet;

    /**
     * Built lazily on first call from shopPermissionIds and then kept for the life of the process.
     */
    private static Set<Integer> getShopPermissionSet() {
        if (shopPermissionSet == null) {
            shopPermissionSet = new HashSet<>();
            for (int mShopPermissionId : shopPermissionIds) {
                shopPermissionSet.add(mShopPermissionId);
            }
        }
        return shopPermissionSet;
    }

    /**
     * With no denied callback, a refusal shows the default permission_denied toast because the
     * hint passed on is empty.
     */
    public static void requirePermission(int id, PermissionGrantedCallback granted) {
        requirePermission(id, "", granted, null);
    }

    public static void requirePermission(int id, PermissionGrantedCallback granted, PermissionDeniedCallback denied) {
        requirePermission(id, "", granted, denied);
    }

    public static void requirePermission(int id, PermissionDeniedCallback denied) {
        requirePermission(id, "", null, denied);
    }

    /**
     * When denied is null, a refusal shows the hint as a toast, or permission_denied if the hint
     * is empty; a granted result with null granted does nothing.
     */
    public static void requirePermission(int id, String hint, PermissionGrantedCallback granted, PermissionDeniedCallback denied) {
        if (!hasPermission(id)) {
            if (denied == null) {
                if (TextUtils.isEmpty(hint)) {
                    hint = YouZanApplication.getInstance().getResources().getString(R.string.permission_denied);
                }
                ToastUtils.show(YouZanApplication.getInstance(), hint);
            } else {
                denied.onDenied(id);
            }
        } else {
            if (granted != null) {
                granted.onGranted(id);
            }
        }
    }

    public static boolean hasPermission(int id) {
        boolean hasPermission;
        // Levels 1 and 9 pass every id, 0 checks the agent set, 2 checks the shop set, and any
        // other level is refused.
        switch (ShopPreferences.getAccountLevel()) {
            case 0:
                hasPermission = getAgentPermissionSet().contains(id);
                break;
            case 1:
            case 9:
                hasPermission = true;
                break;
            case 2:
                hasPermission = getShopPermissionSet().contains(id);
                break;
            default:
                hasPermission = false;
                break;
        }

        return hasPermission;
    }

    /**
     * Filled lazily from agentPermissionIds, the same way as the shop set.
     */
    private static Set<Integer> getAgentPermissionSet() {
        if (agentPermissionSet == null) {
            agentPermissionSet = new HashSet<>();
            for (int mAgentPermissionId : agentPermissionIds) {
                agentPermissionSet.add(mAgentPermissionId);
            }
        }
        return agentPermissionSet;
    }

    public interface PermissionGrantedCallback {
        void onGranted(int permId);
    }

    public interface PermissionDeniedCallback {
        void onDenied(int permId);
    }
}

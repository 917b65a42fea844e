/*
 * Gson model for one shop (team) that the account can access. It includes the kdt id that getId
 * exposes, the role level, the business fields and the lock state. ShopPreferences.saveShopInfo
 * reads these getters to persist the chosen shop. Instances sort by numeric id in descending
 * order, and a local current-shop flag marks the active entry.
 */
package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

public class TeamInfo extends BaseMarker implements Comparable<TeamInfo> {
    @SerializedName("business")
    private String business;
    @SerializedName("business_id")
    private long businessId;
    @SerializedName("kdt_id")
    private String kdtId;
    @SerializedName("level")
    private int level;
    @SerializedName("logo")
    private String logo;
    @SerializedName("is_lock")
    private String isLock;
    //店铺前台访问地址
    @SerializedName("url")
    private String shopPageUrl;
    @SerializedName("state")
    private String state;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("show_url")
    private String shopShareUrl;

    @SerializedName("quick_add_goods")
    private boolean isQuickAddGoods;

    /**
     * Not filled from a named JSON key; callers set it with setCurrentShop.
     */
    private boolean isCurrentShop = false;

    /**
     * Sorts by numeric kdt id in descending order. Comparing 5 with 9 returns 1, so 9 comes first.
     * A null or non-numeric id, or one outside the int range, throws NumberFormatException.
     */
    @Override
    public int compareTo(TeamInfo another) {
        int kdtId = Integer.valueOf(this.kdtId);
        int anotherKdtId = Integer.valueOf(another.kdtId);
        if (kdtId < anotherKdtId) {
            return 1;
        } else if (kdtId == anotherKdtId) {
            return 0;
        } else {
            return -1;
        }
    }

    public String getBusiness() {
        return business;
    }

    public long getBusinessId() {
        return businessId;
    }

    public String getId() {
        return kdtId;
    }

    public int getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * 店铺前台链接地址
     */
    public String getShopPageUrl(){
        return shopPageUrl;
    }

    public String getShopShareUrl() {
        return shopShareUrl;
    }

    public String getState() {
        return state;
    }

    /**
     * 获取店铺名字
     */
    public String getTeamName() {
        return teamName;
    }

    public boolean isCurrentShop() {
        return isCurrentShop;
    }

    /**
     * 店铺是否处于锁定状态
     */
    public boolean isShopLock() {
        // True only for the exact string "1"; a null is_lock value throws NullPointerException
        // here.
        return isLock.equals("1");
    }

    public boolean isQuickAddGoods() {
        return isQuickAddGoods;
    }

    public void setCurrentShop(boolean isCurrentShop) {
        this.isCurrentShop = isCurrentShop;
    }
}

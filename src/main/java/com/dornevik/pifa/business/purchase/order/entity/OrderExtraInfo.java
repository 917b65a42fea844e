package com.dornevik.pifa.business.purchase.order.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The platform's check result of an uploaded order (the entity's checkResult JSON): the shop it
 * was matched to and the reward given.
 */
public class OrderExtraInfo {
    @SerializedName("shopInfo")
    public ShopInfo shopInfo;

    @SerializedName("rewardInfo")
    public RewardInfo rewardInfo;

    public static class ShopInfo {
        @SerializedName("shopName")
        public String shopName;
    }

    public static class RewardInfo {
        @SerializedName("rewardScore")
        public String rewardScore;
    }
}

package com.dornevik.pifa.business.main.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺数据
 */
public class ShopStats {
    /**
     * 今日店铺访问用户数
     */
    @SerializedName("today_uv")
    public int todayUv;
    /**
     * 七日下单总量
     */
    @SerializedName("seven_order")
    public int sevenOrder;
    /**
     * 月收入
     */
    @SerializedName("month_income")
    public String monthIncome;
    /**
     * 待发货订单数
     */
    @SerializedName("wait_delivery")
    public int waitDelivery;
    /**
     * 昨日新增粉丝数
     */
    @SerializedName("yesterday_add_fans")
    public int yesterdayAddFans;
}

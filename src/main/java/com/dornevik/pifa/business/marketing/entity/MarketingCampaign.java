/*
 * Carries one campaign, mapped by Gson from snake_case JSON fields, and is Serializable along with
 * its picture list entries. The top flag is kept as the string "1" or "0": setTop writes that
 * form, isTop compares against "1", and getTopFlag returns the raw string.
 */
package com.dornevik.pifa.business.marketing.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MarketingCampaign implements Serializable {

    @SerializedName("title")
    private String title;    // 标题

    @SerializedName("activity_id")
    private String activityId;   // 活动id

    /**
     * Starts as an empty string when built with new, while the other fields start as null.
     */
    @SerializedName("content")
    private String content = ""; // 活动描述

    @SerializedName("is_top")
    private String topFlag;  //是否置顶。1为置顶，0为非置顶

    /**
     * Held as a single string. This class does not split it or fix its separator.
     */
    @SerializedName("goods_ids")
    private String goodsIds;

    @SerializedName("goods_pics")
    private List<GoodsPic> goodsPics;   //商品图片

    @SerializedName("goods_count")
    private String goodsCount;   //商品数量

    @SerializedName("activity_url")
    private String activityUrl;   //活动地址

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        topFlag = top ? "1" : "0";
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsIds(String goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTop() {
        return "1".equals(topFlag);
    }

    public String getTopFlag() {
        return topFlag;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public String getContent() {
        return content;
    }

    public String getActivityId() {
        return activityId;
    }

    public List<GoodsPic> getGoodsPics() {
        return goodsPics;
    }

    /**
     * Wraps one picture entry, and only img_url is read from each goods_pics element.
     */
    public static class GoodsPic implements Serializable {
        @SerializedName("img_url")
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

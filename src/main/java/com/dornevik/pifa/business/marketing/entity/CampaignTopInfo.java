/*
 * Holds member zone info mapped by Gson. isTop is true only when is_top is exactly "1", so null or
 * any other value reads as not on top.
 */
package com.dornevik.pifa.business.marketing.entity;

import com.google.gson.annotations.SerializedName;

public class CampaignTopInfo {

    @SerializedName("is_top")
    private String topFlag;  //是否置顶。1为置顶，0为非置顶

    @SerializedName("goods_count")
    private String goodsCount;   //商品数量

    public String getGoodsCount() {
        return goodsCount;
    }

    public boolean isTop() {
        return "1".equals(topFlag);
    }

}

/*
 * Holds one goods line of a trade together with its shipping state, filled either by Gson from an
 * orders entry or through its setters. The integer is_send and allow_send values become booleans
 * in isSend and isAllowSend, and isPrize is a local flag that starts false.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

public class TradeGoodsItem extends BaseMarker {

    /**
     * num and price stay strings as sent, unlike the int count on Trade.TradeOrderItem.
     */
    private String num;
    private String title;
    private String price;
    @SerializedName("pic_thumb_path")
    private String picthumbpath;
    @SerializedName("is_send")
    private int isSend;
    @SerializedName("allow_send")
    private int allowSend;
    @SerializedName("state_str")
    private String stateStr;
    @SerializedName("sku_properties_name")
    private String skupropertiesname;
    private String oid;
    /**
     * Has no SerializedName and stays false until setIsPrize changes it.
     */
    private boolean isPrize = false;
    @SerializedName("goods_remark")
    private String goodsRemark;

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setAllowSend(int allowSend) {
        this.allowSend = allowSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public void setPicthumbpath(String picthumbpath) {
        this.picthumbpath = picthumbpath;
    }

    public void setSkupropertiesname(String skupropertiesname) {
        this.skupropertiesname = skupropertiesname;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getStateStr() {
        return stateStr;
    }

    public String getSkupropertiesname() {
        return skupropertiesname;
    }

    public String getPicThumbPath() {
        return picthumbpath;
    }

    /**
     * Only the value 1 counts as true, here and in isAllowSend; 0, 2 or a missing key all give
     * false.
     */
    public boolean isSend() {
        return 1 == isSend;
    }

    public boolean isAllowSend() {
        return 1 == allowSend;
    }

    public String getOid() {
        return oid;
    }

    public boolean isPrize() {
        return isPrize;
    }

    public void setIsPrize(boolean isPrize) {
        this.isPrize = isPrize;
    }
}

/*
 * Holds the parameters of one web-to-native bridge call. Gson fills the fields from the call's
 * JSON using the snake_case keys in the annotations, and the raw JSON text is kept alongside.
 * Handlers read the typed fields, and the raw text stays available for keys that have no field
 * here.
 */
package com.dornevik.pifa.business.web.common;

import com.google.gson.annotations.SerializedName;

/**
 * H5网页与native的交互中JSON格式的参数描述
 */
public class YzBridgeModel {

    @SerializedName("url")
    private String url;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("link")
    private String link;
    @SerializedName("imgs_url")
    private String imgsUrl;
    @SerializedName("share_target")
    private String shareTarget;
    @SerializedName("media_type")
    private String mediaType;
    /**
     * If the key is absent this stays false, so calls are treated as not coming from a scheme.
     */
    @SerializedName("from_scheme") // 是否从scheme中跳转打开native activity。
    private boolean fromScheme;

    @SerializedName("callback")
    private String callback;
    /**
     * Starts empty; BridgeDispatcher overwrites it with the exact input after parsing succeeds.
     */
    private String rawJson = "";

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgsUrl() {
        return imgsUrl;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isFromScheme() {
        return fromScheme;
    }

    public String getCallback() {
        return callback;
    }

    public String getRawJson() {
        return rawJson;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}

package com.dornevik.pifa.business.purchase.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tool of the purchaser home: the enquiry and the shop upload order open their screens (key
 * "enquiry", "upload_order"), any other opens its link.
 */
public class PurchaseTool {

    public static final String KEY_ENQUIRY = "enquiry";
    public static final String KEY_UPLOAD_ORDER = "upload_order";

    @SerializedName("key")
    public String key;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}

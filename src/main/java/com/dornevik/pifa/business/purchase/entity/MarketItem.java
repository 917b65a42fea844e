package com.dornevik.pifa.business.purchase.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One market of the market menu: its id, name, one-line summary, icon and the page it opens.
 */
public class MarketItem {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("summary")
    private String summary;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }
}

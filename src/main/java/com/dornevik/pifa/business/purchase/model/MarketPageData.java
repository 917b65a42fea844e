package com.dornevik.pifa.business.purchase.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The buyer's current market as the purchaser home shows it: the market (picture, name, goods on
 * sale) and its entries (halls, floors...), each opening its page.
 */
public class MarketPageData {

    @SerializedName("market")
    public Market market;

    @SerializedName("items")
    public List<MarketItem> items;

    public static class Market {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("on_sale_count")
        public int onSaleCount;
    }

    public static class MarketItem {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
    }
}

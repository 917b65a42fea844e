/*
 * Gson mapping of one page of goods sales; has_next tells whether another page exists.
 */
package com.dornevik.pifa.business.statistics.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsSalesResponse {
    @SerializedName("sales")
    public List<GoodsSales> salesList;

    @SerializedName("has_next")
    public boolean hasNext;
    public static class GoodsSales {
        @SerializedName("alias")
        public String alias;
        /**
         * The JSON key "sales" names the outer list and also, inside each entry, this int sales
         * count.
         */
        @SerializedName("sales")
        public int salesCount;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("thumb_image")
        public String thumbImage;
        @SerializedName("goods_id")
        public String goodsId;
    }
}

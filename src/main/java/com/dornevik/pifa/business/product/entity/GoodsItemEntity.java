/*
 * Holds one goods record parsed from JSON by Gson, with each field bound to its JSON key through
 * @SerializedName and exposed through getters only. The nested GoodsExtEntity holds the goods_ext
 * object, and each ItemImageEntity holds one entry of the item_imgs array. Keys missing from the
 * JSON leave objects and strings null, and leave numbers zero or false. Implementing Serializable
 * lets the whole tree, nested classes included, be passed on as one object.
 */
package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsItemEntity implements Serializable {

    @SerializedName("cid")
    private long categoryId;

    @SerializedName("detail_url")
    private String detailUrl;

    @SerializedName("goods_ext")
    private GoodsExtEntity goodsExt;

    @SerializedName("is_lock")
    private boolean locked;  //true 被锁定商品

    @SerializedName("item_imgs")
    private List<ItemImageEntity> itemImages;

    @SerializedName("join_status")
    private String joinStatus;

    @SerializedName("num")
    private long num;

    @SerializedName("num_iid")
    private long numIid;

    @SerializedName("pic_thumb_url")
    private String picThumbUrl;

    @SerializedName("price")
    private double price;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("sold_num")
    private int soldNum;

    @SerializedName("tag_ids")
    private String tagIds;

    @SerializedName("title")
    private String title;

    /**
     * True only when join_status is exactly "other"; calling equals on the literal makes a null or
     * missing status return false instead of throwing.
     */
    public boolean isOther() {
        return "other".equals(joinStatus);
    }

    public long getCid() {
        return categoryId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public GoodsExtEntity getGoodsExt() {
        return goodsExt;
    }

    public boolean isLocked() {
        return locked;
    }

    public List<ItemImageEntity> getItemImages() {
        return itemImages;
    }

    public long getNum() {
        return num;
    }

    public long getNumIid() {
        return numIid;
    }

    public String getPicThumbUrl() {
        return picThumbUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getTitle() {
        return title;
    }

    public static class GoodsExtEntity implements Serializable {

        @SerializedName("goods_id")
        private long goodsId;

        @SerializedName("is_market_hide")
        private int marketHide;

        @SerializedName("level_id")
        private long levelId;

        public long getGoodsId() {
            return goodsId;
        }

        public int getMarketHide() {
            return marketHide;
        }

        /**
         * True for any positive level_id; a missing key leaves 0, which counts as no level, and so
         * does a negative id.
         */
        public boolean hasLevel() {
            return levelId > 0;
        }
    }

    /**
     * One entry of item_imgs, with its id kept as a string rather than a number.
     */
    public static class ItemImageEntity implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }
    }
}

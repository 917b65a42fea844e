/*
 * Holds the fields of a product create-or-edit request and flattens them into a string map of form
 * parameters. Callers set values on the nested builder and call build() to copy them into an
 * instance. They then call toMap(), which joins the list fields into comma-separated text, turns
 * booleans into 0 or 1, and adds fixed values for keys the builder cannot set. The map's key names
 * are the ones ProductBgRequestErrorEntity reads back when it rebuilds a request from such a map.
 */
package com.dornevik.pifa.business.product.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductEditRequest {

    private long numIid;
    private long categoryId;
    private String title;
    private double price;
    private int quantity;
    private String desc;
    private double weight;
    private String remark;
    private boolean display;
    private boolean marketHide;
    private long levelId;
    private List<String> labels;
    private String intro;
    private int startWholesaleNum;
    private double retailPrice;
    private List<ProductSkuEditData> skuEditList;
    private boolean hidden;
    private int minQuantity;
    private boolean enabled;
    private List<String> tagIds;
    private List<ProductSkuData> skus;
    /**
     * This empty default is always overwritten by the constructor with the builder's value, which
     * also defaults to empty text.
     */
    private String imageIds = "";
    private long unitId;
    private boolean autoPublishFeeds;

    /**
     * Copies every builder field by plain assignment, so the lists are the same objects the
     * builder holds, and later changes to a list passed to a setter show up in this request too.
     * Fields the builder has no setter for keep the builder's defaults, for example hidden false
     * and minQuantity 0.
     */
    public ProductEditRequest(ProductEditRequestBuilder builder) {
        this.numIid = builder.numIid;
        this.categoryId = builder.categoryId;
        this.title = builder.title;
        this.price = builder.price;
        this.quantity = builder.quantity;
        this.desc = builder.desc;
        this.weight = builder.weight;
        this.remark = builder.remark;
        this.display = builder.display;
        this.marketHide = builder.marketHide;
        this.levelId = builder.levelId;
        this.labels = builder.labels;
        this.intro = builder.intro;
        this.startWholesaleNum = builder.startWholesaleNum;
        this.retailPrice = builder.retailPrice;
        this.skuEditList = builder.skuEditList;
        this.hidden = builder.hidden;
        this.minQuantity = builder.minQuantity;
        this.enabled = builder.enabled;
        this.tagIds = builder.tagIds;
        this.skus = builder.skus;
        this.imageIds = builder.imageIds;
        this.unitId = builder.unitId;
        this.autoPublishFeeds = builder.autoPublishFeeds;
    }

    /**
     * Returns the stored list itself, or null if setSkus was never called on the builder.
     */
    public List<ProductSkuData> getSkus() {
        return skus;
    }

    /**
     * Builds a new map on each call. Every key is present except possibly num_iid, and numbers
     * become decimal text, so a price of 12.5 becomes "12.5" and a quantity of 3 becomes "3".
     */
    public Map<String, String> toMap() {
        int _display = display ? 1 : 0;
        int _marketHide = marketHide ? 1 : 0;
        int _autoPublish = autoPublishFeeds ? 1 : 0;
        // Boxes the level id so the string concatenation below yields its digits; a levelId of 7
        // gives "7".
        Long _levelId = (Long) levelId;
        String _tagIds = "";
        // Joins the tag ids with commas and no spaces, so ["11","12","13"] gives "11,12,13". A
        // null or empty list leaves the empty string.
        if (tagIds != null && !tagIds.isEmpty()) {
            int len = tagIds.size();
            for (int i = 0; i < len; i++) {
                if (_tagIds.length() == 0) {
                    _tagIds = tagIds.get(i);
                } else {
                    _tagIds += "," + tagIds.get(i);
                }
            }
        }

        // Joins the labels the same way, so ["new","hot"] becomes "new,hot".
        String _labels = "";
        if (labels != null && !labels.isEmpty()) {
            int len = labels.size();
            for (int i = 0; i < len; i++) {
                if (_labels.length() == 0) {
                    _labels = labels.get(i);
                } else {
                    _labels += "," + labels.get(i);
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        // num_iid is sent only for a positive id; with the builder default of 0 the key is left
        // out of the map.
        if (numIid > 0) {
            params.put("num_iid", String.valueOf(numIid));
        }
        params.put("unit_id", String.valueOf(unitId));
        params.put("cid", String.valueOf(categoryId));
        // String.valueOf turns a null title or description into the text "null" rather than
        // failing; the builder defaults both to empty strings.
        params.put("title", String.valueOf(title));
        params.put("price", String.valueOf(price));
        params.put("desc", String.valueOf(desc));
        // These keys are always sent with fixed values that no builder setter can change.
        params.put("post_fee", "0");
        params.put("sku_properties", "");
        params.put("sku_quantities", "");
        params.put("sku_prices", "");
        params.put("sku_outer_ids", "");
        params.put("fields", "");
        params.put("quantity", quantity + "");
        params.put("tag_ids", _tagIds + "");
        params.put("image_ids", imageIds + "");
        params.put("keep_item_img_ids", "");
        params.put("is_display", _display + "");
        params.put("is_market_hide", _marketHide + "");
        params.put("is_auto_publish_feeds", String.valueOf(_autoPublish));
        params.put("level_id", _levelId + "");
        params.put("labels", _labels + "");
        // intro is put as is, so a null passed to setIntro is stored as a null map value.
        params.put("intro", intro);
        params.put("start_wholesale_num", startWholesaleNum + "");
        // The SKU payload comes from the ProductSkuEditData helper, which is given both the SKU
        // list and the edit list; either may be null when its setter was not called.
        params.put("skus_with_json", ProductSkuEditData.toJson(skus, skuEditList));
        params.put("retail_price", String.valueOf(retailPrice));
        // The last three keys are also fixed at "0". ProductBgRequestErrorEntity parses
        // wholesale_price_status as an integer, so this value must stay numeric text.
        params.put("wholesale_price_status", String.valueOf(0));
        params.put("buy_quota", "0");
        params.put("hide_quantity", "0");

        return params;
    }

    /**
     * Fluent builder in which each setter stores its argument and returns the same builder, so
     * calls can be chained. Text fields default to empty strings, numbers to 0 and lists to null.
     * Flags default to false, except autoPublishFeeds, which starts true.
     */
    public static class ProductEditRequestBuilder {
        private String intro = "";
        private long unitId = 0;
        private long numIid;
        private String title = "";
        private long categoryId;
        private String desc = "";
        private double price;
        private int quantity;
        private double retailPrice = 0;
        private double weight;
        private String remark = "";
        private String imageIds = "";
        private List<String> tagIds;
        private List<String> labels;
        private List<ProductSkuEditData> skuEditList;
        private List<ProductSkuData> skus;
        private boolean display;
        private boolean marketHide;
        private boolean hidden = false;
        private int startWholesaleNum;
        private int minQuantity = 0;
        private long levelId;
        private boolean enabled;
        /**
         * Starts true, so is_auto_publish_feeds is "1" unless setAutoPublishFeeds(false) is
         * called.
         */
        private boolean autoPublishFeeds = true;

        public ProductEditRequestBuilder setPrice(double price) {
            this.price = price;
            return this;
        }

        public ProductEditRequestBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public ProductEditRequestBuilder setNumIid(long numIid) {
            this.numIid = numIid;
            return this;
        }

        public ProductEditRequestBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ProductEditRequestBuilder setLabels(List<String> labels) {
            this.labels = labels;
            return this;
        }

        public ProductEditRequestBuilder setAutoPublishFeeds(boolean autoPublishFeeds) {
            this.autoPublishFeeds = autoPublishFeeds;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new request that shares the builder's
         * list objects.
         */
        public ProductEditRequest build() {
            return new ProductEditRequest(this);
        }

        public ProductEditRequestBuilder setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
            return this;
        }

        public ProductEditRequestBuilder setStartWholesaleNum(int num) {
            this.startWholesaleNum = num;
            return this;
        }

        public ProductEditRequestBuilder setUnitId(long unitId) {
            this.unitId = unitId;
            return this;
        }

        public ProductEditRequestBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public ProductEditRequestBuilder setTagIds(List<String> tagIds) {
            this.tagIds = tagIds;
            return this;
        }

        public ProductEditRequestBuilder setDisplay(boolean isDisplay) {
            this.display = isDisplay;
            return this;
        }

        public ProductEditRequestBuilder setCategoryId(long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        /**
         * Taken as already formatted text and sent unchanged as image_ids;
         * ProductBgRequestErrorEntity later splits this value on commas.
         */
        public ProductEditRequestBuilder setImageIds(String imageIds) {
            this.imageIds = imageIds;
            return this;
        }

        public ProductEditRequestBuilder setSkuEditList(List<ProductSkuEditData> skuEditList) {
            this.skuEditList = skuEditList;
            return this;
        }

        public ProductEditRequestBuilder setMarketHide(boolean marketHide) {
            this.marketHide = marketHide;
            return this;
        }

        public ProductEditRequestBuilder setLevelId(long levelId) {
            this.levelId = levelId;
            return this;
        }

        public ProductEditRequestBuilder setIntro(String intro) {
            this.intro = intro;
            return this;
        }

        public ProductEditRequestBuilder setSkus(List<ProductSkuData> skus) {
            this.skus = skus;
            return this;
        }

    }
}

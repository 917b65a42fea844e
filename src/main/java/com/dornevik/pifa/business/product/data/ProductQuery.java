/*
 * Holds the filter and sort settings for a product list request. The nested Builder supplies
 * defaults, toMap turns the settings into request parameters, and the Parcelable methods carry the
 * object between Android components. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.dornevik.pifa.business.product.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表查询条件
 *
 */
public class ProductQuery implements Parcelable {
    private String type;
    private String fields;
    private String orderBy;
    private String keyword;
    private long tagId;
    private boolean isListing;
    private boolean isLock;

    private ProductQuery() {
    }

    protected ProductQuery(Parcel in) {
        type = in.readString();
        fields = in.readString();
        orderBy = in.readString();
        keyword = in.readString();
        tagId = in.readLong();
        // Each boolean travels as a single byte, and any non-zero byte reads back as true.
        isListing = in.readByte() != 0;
        isLock = in.readByte() != 0;
    }

    public ProductQuery(Builder builder) {
        this.type = builder.type;
        this.fields = builder.fields;
        this.orderBy = builder.orderBy;
        this.keyword = builder.keyword;
        this.tagId = builder.tagId;
        this.isListing = builder.isListing;
        this.isLock = builder.isLock;
    }

    /**
     * fields, order_by and keyword are always put, even when null or empty. type is added only
     * when non-empty and tag_id only when positive, so the Builder defaults (empty type, tag 0)
     * leave both keys out. For example, tagId 12 adds tag_id "12". isListing and isLock are never
     * sent here.
     */
    public Map<String, String> toMap() {
        Map<String, String> fieldsMap = new HashMap<>();
        fieldsMap.put("fields", fields);
        fieldsMap.put("order_by", orderBy);
        fieldsMap.put("keyword", keyword);
        if (!StringUtils.isEmpty(type)) {
            fieldsMap.put("type", type);
        }
        if (tagId > 0) {
            fieldsMap.put("tag_id", String.valueOf(tagId));
        }

        return fieldsMap;
    }

    public String getKeyword() {
        return keyword;
    }

    public static final Parcelable.Creator<ProductQuery> CREATOR = new Parcelable.Creator<ProductQuery>() {
        @Override
        public ProductQuery createFromParcel(Parcel source) {
            return new ProductQuery(source);
        }

        @Override
        public ProductQuery[] newArray(int size) {
            return new ProductQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(fields);
        dest.writeString(orderBy);
        dest.writeString(keyword);
        dest.writeLong(tagId);
        dest.writeByte(isListing ? (byte) 1 : (byte) 0);
        dest.writeByte(isLock ? (byte) 1 : (byte) 0);
    }

    /**
     * Only keyword and isListing have setters, so every other setting keeps the defaults assigned
     * in the Builder constructor.
     */
    public static class Builder {
        private String type;
        private String fields;
        private String orderBy;
        private String keyword;
        private long tagId;
        private boolean isListing;
        private boolean isLock;

        /**
         * The defaults request the listed field set, ordered by created descending, with no
         * keyword or type filter and tag 0, which toMap omits.
         */
        public Builder() {
            type = "";
            fields = "pic_url,pic_thumb_url,detail_url,title,price,num,sold_num,is_listing,is_lock,item_tags,num_iid,id,name,share_url";
            orderBy = "created:desc";
            keyword = "";
            tagId = 0;
            isListing = false;
            isLock = false;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setListing(boolean value) {
            this.isListing = value;
            return this;
        }

        public ProductQuery build() {
            return new ProductQuery(this);
        }
    }
}

/*
 * Rebuilds a product request from the flat string map that ProductEditRequest.toMap produces,
 * parsing numeric values back into numbers. It then adds the images, SKU data, tags and categories
 * the caller holds. The map constructor fills the request fields, and the longer constructor adds
 * source details and copies of the caller's lists. The object is Parcelable, so the reading
 * constructor and writeToParcel must handle the same fields in the same order.
 */
package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornevik.pifa.business.product.data.ProductSkuData;
import com.dornevik.pifa.medium.background.entity.ImgItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductBgRequestErrorEntity implements Parcelable {
    public String shopTitle;
    public String title;
    public String desc;
    public String tagIds;
    public long unitId;
    public ArrayList<ImgItem> images;
    public ArrayList<ProductSkuData> skuData;
    /**
     * These start as empty lists. The map constructor keeps tagList empty and replaces imageIds
     * with the split image_ids value.
     */
    public ArrayList<String> tagList = new ArrayList<>();
    public ArrayList<String> imageIds = new ArrayList<>();
    public long categoryId;
    public ArrayList<ProductCategory> categories;
    public double price;
    public long numIid;
    public int quantity;
    public String intro;
    public int marketHide;
    public int display;
    public long levelId;
    public int autoPublishFeeds;
    /**
     * Boxed so it can hold null; writeValue and readValue carry a null through the parcel, which
     * writeDouble could not.
     */
    public Double retailPrice;
    public int startWholesaleNum;
    public String skusJson;
    public String note;
    public String labels;
    public int wholesalePriceCode;
    public String wholesalePriceStatus;
    public int sourceType;
    public String sourceName;
    public int sourceFlag;

    /**
     * Reads in exactly the order of writeToParcel. Changing the order on one side, or adding a
     * field to only one side, shifts every later value.
     */
    protected ProductBgRequestErrorEntity(Parcel in) {
        tagList = in.createStringArrayList();
        numIid = in.readLong();
        categoryId = in.readLong();
        title = in.readString();
        price = in.readDouble();
        desc = in.readString();
        note = in.readString();
        quantity = in.readInt();
        tagIds = in.readString();
        imageIds = in.createStringArrayList();
        display = in.readInt();
        marketHide = in.readInt();
        levelId = in.readLong();
        labels = in.readString();
        intro = in.readString();
        startWholesaleNum = in.readInt();
        wholesalePriceCode = in.readInt();
        autoPublishFeeds = in.readInt();
        skusJson = in.readString();
        retailPrice = (Double) in.readValue(Double.class.getClassLoader());
        wholesalePriceStatus = in.readString();
        sourceType = in.readInt();
        sourceName = in.readString();
        sourceFlag = in.readInt();
        shopTitle = in.readString();
        unitId = in.readLong();
        images = in.createTypedArrayList(ImgItem.CREATOR);
        skuData = in.createTypedArrayList(ProductSkuData.CREATOR);
    }

    /**
     * Runs the map constructor first, so a missing or non-numeric numeric key throws before
     * anything else is set. It then overrides numIid and stores the source arguments, with the
     * last int flag going to sourceFlag. Each list is copied into a new ArrayList, so null lists
     * become empty ones and later changes to the caller's lists do not show here.
     */
    public ProductBgRequestErrorEntity(String shopTitle, Map<String, String> mapPostRequest, int soureType, String sourceName, int isShareToWechatMoment, long numIid, List<String> states, List<ImgItem> selectedImages, List<ProductSkuData> editSkuData, List<ProductCategory> categories) throws Exception {
        this(mapPostRequest);
        this.sourceType = soureType;
        this.sourceName = sourceName;
        this.sourceFlag = isShareToWechatMoment;
        this.numIid = numIid;
        this.tagList = new ArrayList<>();
        if (states != null) {
            this.tagList.addAll(states);
        }
        this.images  = new ArrayList<>();
        if (selectedImages != null) {
            this.images.addAll(selectedImages);
        }
        this.skuData = new ArrayList<>();
        if (editSkuData != null) {
            this.skuData.addAll(editSkuData);
        }
        this.shopTitle = shopTitle;
        this.categories = new ArrayList<>();
        if (categories != null) {
            this.categories.addAll(categories);
        }

    }

    /**
     * Missing keys read as the empty string, and parsing "" throws NumberFormatException. So cid,
     * price, quantity, is_display, is_market_hide, level_id, start_wholesale_num, retail_price,
     * wholesale_price_status, unit_id and is_auto_publish_feeds must all be present with numeric
     * text; toMap always supplies them. Text keys such as title may be absent and become "".
     * numIid is 0 here regardless of any num_iid entry.
     */
    public ProductBgRequestErrorEntity(Map<String, String> mapPostRequest) throws Exception {
        this.numIid = 0L;
        this.categoryId = Long.parseLong(getMapValue(mapPostRequest, "cid"));
        this.title = getMapValue(mapPostRequest, "title");
        this.price = Double.parseDouble(getMapValue(mapPostRequest, "price"));
        this.desc = getMapValue(mapPostRequest, "desc");
        this.quantity = Integer.parseInt(getMapValue(mapPostRequest, "quantity"));
        this.tagIds = getMapValue(mapPostRequest, "tag_ids");
        this.imageIds = splitToList(getMapValue(mapPostRequest, "image_ids"), ",");
        this.display = Integer.parseInt(getMapValue(mapPostRequest, "is_display"));
        this.marketHide = Integer.parseInt(getMapValue(mapPostRequest, "is_market_hide"));
        this.levelId = Long.parseLong(getMapValue(mapPostRequest, "level_id"));
        this.labels = getMapValue(mapPostRequest, "labels");
        this.intro = getMapValue(mapPostRequest, "intro");
        this.startWholesaleNum = Integer.parseInt(getMapValue(mapPostRequest, "start_wholesale_num"));
        this.skusJson = getMapValue(mapPostRequest, "skus_with_json");
        this.retailPrice = Double.parseDouble(getMapValue(mapPostRequest, "retail_price"));
        this.wholesalePriceStatus = getMapValue(mapPostRequest, "wholesale_price_status");
        // The "0" that toMap sends is kept both as text and as the parsed int 0.
        this.wholesalePriceCode = Integer.parseInt(getMapValue(mapPostRequest, "wholesale_price_status"));
        this.unitId = Long.parseLong(getMapValue(mapPostRequest, "unit_id"));
        this.autoPublishFeeds = Integer.parseInt(getMapValue(mapPostRequest, "is_auto_publish_feeds"));
    }

    /**
     * Returns "" for a null map, a null key or an absent key; a key that is present with a null
     * value returns that null.
     */
    private String getMapValue(Map<String, String> mapPostRequest, String key) {
        return mapPostRequest != null && key != null && mapPostRequest.containsKey(key) ? mapPostRequest.get(key) : "";
    }

    /**
     * String.split treats the separator as a regular expression (plain text for ",") and drops
     * trailing empty pieces. So "3,5" and "3,5," both give ["3","5"], while "" gives a single
     * empty string. An absent image_ids therefore yields a one-element list.
     */
    private ArrayList<String> splitToList(String str, String seperator) {
        ArrayList<String> list = new ArrayList<>();
        String[] sp = str.split(seperator);
        for (String s : sp) {
            list.add(s);
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tagList);
        dest.writeLong(numIid);
        dest.writeLong(categoryId);
        dest.writeString(title);
        dest.writeDouble(price);
        dest.writeString(desc);
        dest.writeString(note);
        dest.writeInt(quantity);
        dest.writeString(tagIds);
        dest.writeStringList(imageIds);
        dest.writeInt(display);
        dest.writeInt(marketHide);
        dest.writeLong(levelId);
        dest.writeString(labels);
        dest.writeString(intro);
        dest.writeInt(startWholesaleNum);
        dest.writeInt(wholesalePriceCode);
        dest.writeInt(autoPublishFeeds);
        dest.writeString(skusJson);
        dest.writeValue(retailPrice);
        dest.writeString(wholesalePriceStatus);
        dest.writeInt(sourceType);
        dest.writeString(sourceName);
        dest.writeInt(sourceFlag);
        dest.writeString(shopTitle);
        dest.writeLong(unitId);
        dest.writeTypedList(images);
        dest.writeTypedList(skuData);
    }

    public static final Parcelable.Creator<ProductBgRequestErrorEntity> CREATOR = new Parcelable.Creator<ProductBgRequestErrorEntity>() {
        @Override
        public ProductBgRequestErrorEntity createFromParcel(Parcel source) {
            return new ProductBgRequestErrorEntity(source);
        }

        @Override
        public ProductBgRequestErrorEntity[] newArray(int size) {
            return new ProductBgRequestErrorEntity[size];
        }
    };
}

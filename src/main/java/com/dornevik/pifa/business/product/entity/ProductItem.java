/*
 * Describes one product as returned in JSON, with Gson filling public fields from @SerializedName
 * keys. These include nested lists of SKUs, images and tags, a goods_ext object and a list of
 * ProductCategory values. The whole tree is Parcelable: writeToParcel walks every field in one
 * fixed sequence, and the protected Parcel constructor reads that sequence back, handing nested
 * objects to each type's CREATOR. Identity is numIid alone, so equals and hashCode treat two
 * instances with the same numIid as the same product whatever their other fields hold, which
 * decides how items behave in sets, maps and list lookups.
 */
package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductItem implements Parcelable {

    @SerializedName("cid")
    public long cid;
    @SerializedName("promotion_cid")
    public int promotionCid;
    @SerializedName("tag_ids")
    public String tagIds;
    @SerializedName("detail_url")
    public String detailUrl;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("pic_url")
    public String picUrl;
    @SerializedName("pic_thumb_url")
    public String picThumbUrl;
    @SerializedName("num")
    public int num;
    @SerializedName("sold_num")
    public int soldNum;
    /**
     * price and retailPrice are doubles, while originPrice, postFee and deliveryTemplateFee are
     * kept as strings and need parsing before any arithmetic.
     */
    @SerializedName("price")
    public double price;
    @SerializedName("post_type")
    public int postType;
    @SerializedName("post_fee")
    public String postFee;
    @SerializedName("delivery_template_fee")
    public String deliveryTemplateFee;
    @SerializedName("delivery_template_id")
    public int deliveryTemplateId;
    @SerializedName("delivery_template_name")
    public String deliveryTemplateName;
    @SerializedName("item_type")
    public int itemType;
    /**
     * Like every boolean in this class, this flag is parcelled as a single byte, 1 for true and 0
     * for false.
     */
    @SerializedName("is_supplier_item")
    public boolean isSupplierItem;
    @SerializedName("is_virtual")
    public boolean isVirtual;
    @SerializedName("virtual_type")
    public int virtualType;
    @SerializedName("item_validity_start")
    public int itemValidityStart;
    @SerializedName("item_validity_end")
    public int itemValidityEnd;
    @SerializedName("effective_type")
    public int effectiveType;
    @SerializedName("effective_delay_hours")
    public int effectiveDelayHours;
    @SerializedName("holidays_available")
    public int holidaysAvailable;
    @SerializedName("is_listing")
    public boolean isListing;
    @SerializedName("is_lock")
    public boolean isLock;
    @SerializedName("is_used")
    public boolean isUsed;
    @SerializedName("product_type")
    public String productType;
    @SerializedName("auto_listing_time")
    public String autoListingTime;
    @SerializedName("has_component")
    public boolean hasComponent;
    @SerializedName("template_id")
    public int templateId;
    @SerializedName("template_title")
    public String templateTitle;
    @SerializedName("join_level_discount")
    public String joinLevelDiscount;
    @SerializedName("order")
    public int order;

    /**
     * numIid is the only field that equals and hashCode read; if "num_iid" is missing from the
     * JSON it stays 0, and all such items compare equal to each other.
     */
    @SerializedName("num_iid")
    public long numIid;
    @SerializedName("alias")
    public String alias;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("origin_price")
    public String originPrice;
    @SerializedName("outer_id")
    public String outerId;
    @SerializedName("outer_buy_url")
    public String outerBuyUrl;
    @SerializedName("buy_quota")
    public String buyQuota;
    /**
     * The ArrayList that createTypedArrayList(ProductCategory.CREATOR) returns in the Parcel
     * constructor is assigned straight to this field.
     */
    @SerializedName("categories")
    public ArrayList<ProductCategory> categories;
    @SerializedName("created")
    public String created;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("parent_cid")
    public int parentCid;
    @SerializedName("goods_ext")
    public GoodsExtEntity goodsExt;
    /**
     * wholesalePriceStatus and retailPrice also exist inside GoodsExtEntity, where retailPrice is
     * a String; the two sets are read from separate JSON keys and nothing here keeps them in step.
     */
    @SerializedName("wholesale_price_status")
    public int wholesalePriceStatus;
    @SerializedName("retail_price")
    public double retailPrice;
    //属性、库存信息
    @SerializedName("skus")
    public List<SkusEntity> skus;
    //图片
    @SerializedName("item_imgs")
    public List<ItemImgsEntity> itemImgs;
    //标签
    @SerializedName("item_tags")
    public List<ItemTagsEntity> itemTags;

    /**
     * One SKU entry. Its parcel order (numIid, skuId, skuUniqueCode, propertiesName,
     * propertiesNameJson, withHoldQuantity, price, created, modified, quantity, outerId) differs
     * from the declaration order; only the match between writeToParcel and the Parcel constructor
     * matters.
     */
    public static class SkusEntity implements Parcelable {

        @SerializedName("sku_id")
        public long skuId;
        @SerializedName("sku_unique_code")
        public String skuUniqueCode;
        @SerializedName("properties_name")
        public String propertiesName;
        @SerializedName("properties_name_json")
        public String propertiesNameJson;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("with_hold_quantity")
        public int withHoldQuantity;
        @SerializedName("price")
        public double price;
        @SerializedName("outer_id")
        public String outerId;
        @SerializedName("created")
        public String created;
        @SerializedName("modified")
        public String modified;
        @SerializedName("num_iid")
        public long numIid;

        /**
         * Lets Gson and callers create instances without a Parcel, alongside the protected Parcel
         * constructor.
         */
        public SkusEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A write added, removed or moved here needs the matching read at the same position in
            // the constructor below; otherwise every later read shifts, and an extra int, for
            // example, would make price be read from the wrong bytes.
            dest.writeLong(this.numIid);
            dest.writeLong(this.skuId);
            dest.writeString(this.skuUniqueCode);
            dest.writeString(this.propertiesName);
            dest.writeString(this.propertiesNameJson);
            dest.writeInt(this.withHoldQuantity);
            dest.writeDouble(this.price);
            dest.writeString(this.created);
            dest.writeString(this.modified);
            dest.writeInt(this.quantity);
            dest.writeString(this.outerId);
        }

        protected SkusEntity(Parcel in) {
            this.numIid = in.readLong();
            this.skuId = in.readLong();
            this.skuUniqueCode = in.readString();
            this.propertiesName = in.readString();
            this.propertiesNameJson = in.readString();
            this.withHoldQuantity = in.readInt();
            this.price = in.readDouble();
            this.created = in.readString();
            this.modified = in.readString();
            this.quantity = in.readInt();
            this.outerId = in.readString();
        }

        /**
         * Passed to createTypedArrayList for the skus list in ProductItem's Parcel constructor.
         */
        public static final Parcelable.Creator<SkusEntity> CREATOR = new Parcelable.Creator<SkusEntity>() {
            @Override
            public SkusEntity createFromParcel(Parcel source) {
                return new SkusEntity(source);
            }

            @Override
            public SkusEntity[] newArray(int size) {
                return new SkusEntity[size];
            }
        };
    }

    /**
     * An image record in which every field is a String, including the "id" key mapped to imgId.
     */
    public static class ItemImgsEntity implements Parcelable {
        @SerializedName("id")
        public String imgId;
        @SerializedName("thumbnail")
        public String thumbnail;
        @SerializedName("medium")
        public String medium;
        @SerializedName("url")
        public String url;
        @SerializedName("combine")
        public String combine;
        @SerializedName("created")
        public String created;


        public ItemImgsEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // url goes first even though imgId is declared first; the constructor reads url,
            // thumbnail, medium, combine, imgId and created in the same order.
            dest.writeString(this.url);
            dest.writeString(this.thumbnail);
            dest.writeString(this.medium);
            dest.writeString(this.combine);
            dest.writeString(this.imgId);
            dest.writeString(this.created);
        }

        protected ItemImgsEntity(Parcel in) {
            url = in.readString();
            thumbnail = in.readString();
            medium = in.readString();
            combine = in.readString();
            imgId = in.readString();
            created = in.readString();
        }

        /**
         * Used to rebuild each element of itemImgs in ProductItem's Parcel constructor.
         */
        public static final Creator<ItemImgsEntity> CREATOR = new Creator<ItemImgsEntity>() {
            @Override
            public ItemImgsEntity createFromParcel(Parcel source) {
                return new ItemImgsEntity(source);
            }

            @Override
            public ItemImgsEntity[] newArray(int size) {
                return new ItemImgsEntity[size];
            }
        };
    }

    /**
     * A tag record in which "id" is an int and "type" a String, whereas ProductGroupItem maps the
     * same key names to a String id and an int type.
     */
    public static class ItemTagsEntity implements Parcelable {
        @SerializedName("id")
        public int tagId;

        @SerializedName("name")
        public String name;

        @SerializedName("desc")
        public String desc;

        @SerializedName("item_num")
        public int itemNum;

        @SerializedName("type")
        public String type;

        @SerializedName("share_url")
        public String shareUrl;

        @SerializedName("tag_url")
        public String tagUrl;

        @SerializedName("created")
        public String created;

        public ItemTagsEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both ints go first, then the six strings in the reverse of their declaration order;
            // the constructor mirrors this exactly.
            dest.writeInt(this.tagId);
            dest.writeInt(this.itemNum);
            dest.writeString(this.tagUrl);
            dest.writeString(this.shareUrl);
            dest.writeString(this.type);
            dest.writeString(this.created);
            dest.writeString(this.desc);
            dest.writeString(this.name);
        }

        protected ItemTagsEntity(Parcel in) {
            this.tagId = in.readInt();
            this.itemNum = in.readInt();
            this.tagUrl = in.readString();
            this.shareUrl = in.readString();
            this.type = in.readString();
            this.created = in.readString();
            this.desc = in.readString();
            this.name = in.readString();
        }

        /**
         * Used to rebuild each element of itemTags in ProductItem's Parcel constructor.
         */
        public static final Parcelable.Creator<ItemTagsEntity> CREATOR = new Parcelable.Creator<ItemTagsEntity>() {
            @Override
            public ItemTagsEntity createFromParcel(Parcel source) {
                return new ItemTagsEntity(source);
            }

            @Override
            public ItemTagsEntity[] newArray(int size) {
                return new ItemTagsEntity[size];
            }
        };
    }

    /**
     * Extra product attributes, parcelled as a single nested object through writeParcelable rather
     * than as a list, so a null goods_ext comes back as null. isMarketHide and isMemberPriceHide
     * are ints, so their raw JSON numbers are kept instead of being turned into booleans.
     */
    public static class GoodsExtEntity implements Parcelable {
        @SerializedName("id")
        public String goodsExtId;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("kdt_id")
        public String kdtId;
        @SerializedName("level_id")
        public long levelId;
        @SerializedName("labels")
        public String labels;
        @SerializedName("intro")
        public String intro;
        @SerializedName("start_wholesale_num")
        public int startWholesaleNum;
        @SerializedName("created")
        public String created;
        @SerializedName("es_sort")
        public String esSort;
        @SerializedName("es_sort_start_time")
        public String esSortStartTime;
        @SerializedName("es_sort_end_time")
        public String esSortEndTime;
        @SerializedName("shield")
        public String shield;
        @SerializedName("market_audit_status")
        public String marketAuditStatus;
        @SerializedName("is_market_hide")
        public int isMarketHide;
        @SerializedName("is_member_price_hide")
        public int isMemberPriceHide;
        @SerializedName("wholesale_price_status")
        public int wholesalePriceStatus;
        @SerializedName("retail_price")
        public String retailPrice;
        @SerializedName("unit_id")
        public long unitId;
        @SerializedName("unit")
        public String unit;

        public GoodsExtEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Nineteen values are written in declaration order, and the constructor reads the same
            // nineteen in the same order with matching types: long for levelId and unitId, and int
            // for startWholesaleNum and the three status fields.
            dest.writeString(this.goodsExtId);
            dest.writeString(this.goodsId);
            dest.writeString(this.kdtId);
            dest.writeLong(this.levelId);
            dest.writeString(this.labels);
            dest.writeString(this.intro);
            dest.writeInt(this.startWholesaleNum);
            dest.writeString(this.created);
            dest.writeString(this.esSort);
            dest.writeString(this.esSortStartTime);
            dest.writeString(this.esSortEndTime);
            dest.writeString(this.shield);
            dest.writeString(this.marketAuditStatus);
            dest.writeInt(this.isMarketHide);
            dest.writeInt(this.isMemberPriceHide);
            dest.writeInt(this.wholesalePriceStatus);
            dest.writeString(this.retailPrice);
            dest.writeLong(this.unitId);
            dest.writeString(this.unit);
        }

        protected GoodsExtEntity(Parcel in) {
            this.goodsExtId = in.readString();
            this.goodsId = in.readString();
            this.kdtId = in.readString();
            this.levelId = in.readLong();
            this.labels = in.readString();
            this.intro = in.readString();
            this.startWholesaleNum = in.readInt();
            this.created = in.readString();
            this.esSort = in.readString();
            this.esSortStartTime = in.readString();
            this.esSortEndTime = in.readString();
            this.shield = in.readString();
            this.marketAuditStatus = in.readString();
            this.isMarketHide = in.readInt();
            this.isMemberPriceHide = in.readInt();
            this.wholesalePriceStatus = in.readInt();
            this.retailPrice = in.readString();
            this.unitId = in.readLong();
            this.unit = in.readString();
        }

        /**
         * Not passed to a typed-list call; readParcelable in ProductItem finds it by class name
         * through the class loader.
         */
        public static final Parcelable.Creator<GoodsExtEntity> CREATOR = new Parcelable.Creator<GoodsExtEntity>() {
            @Override
            public GoodsExtEntity createFromParcel(Parcel source) {
                return new GoodsExtEntity(source);
            }

            @Override
            public GoodsExtEntity[] newArray(int size) {
                return new GoodsExtEntity[size];
            }
        };
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Gson and callers create an instance directly; it is needed because a constructor taking
     * a Parcel is declared.
     */
    public ProductItem() {
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true before any cast or field access.
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain ProductItem, even when the numIid is the same.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductItem data = (ProductItem) o;
        // Only numIid is compared, so two items with numIid 42 but different titles, prices or
        // SKUs are equal, and adding the newer one to a HashSet that already holds the older one
        // leaves the older object in place.
        return numIid == data.numIid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit numIid into 32 bits by XORing its high half into its low half, which
        // stays consistent with equals because equal numIid gives equal hashes; for example,
        // numIid 4294967297 has high half 1 and low half 1, so the low bits become 1 ^ 1 = 0 and
        // the hash is 0.
        return (int) (numIid ^ (numIid >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field, nested lists and object included, in one fixed sequence that the
        // Parcel constructor reads back position by position; a new field must go in at the same
        // place in both methods.
        dest.writeLong(this.cid);
        dest.writeInt(this.promotionCid);
        dest.writeString(this.tagIds);
        dest.writeString(this.detailUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.picUrl);
        dest.writeString(this.picThumbUrl);
        dest.writeInt(this.num);
        dest.writeInt(this.soldNum);
        dest.writeDouble(this.price);
        dest.writeInt(this.postType);
        dest.writeString(this.postFee);
        dest.writeString(this.deliveryTemplateFee);
        dest.writeInt(this.deliveryTemplateId);
        dest.writeString(this.deliveryTemplateName);
        dest.writeInt(this.itemType);
        // Each boolean becomes one byte, 1 or 0, and the constructor turns it back into a boolean
        // by testing for != 0.
        dest.writeByte(this.isSupplierItem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVirtual ? (byte) 1 : (byte) 0);
        dest.writeInt(this.virtualType);
        dest.writeInt(this.itemValidityStart);
        dest.writeInt(this.itemValidityEnd);
        dest.writeInt(this.effectiveType);
        dest.writeInt(this.effectiveDelayHours);
        dest.writeInt(this.holidaysAvailable);
        dest.writeByte(this.isListing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUsed ? (byte) 1 : (byte) 0);
        dest.writeString(this.productType);
        dest.writeString(this.autoListingTime);
        dest.writeByte(this.hasComponent ? (byte) 1 : (byte) 0);
        dest.writeInt(this.templateId);
        dest.writeString(this.templateTitle);
        dest.writeString(this.joinLevelDiscount);
        dest.writeInt(this.order);
        dest.writeLong(this.numIid);
        dest.writeString(this.alias);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.originPrice);
        dest.writeString(this.outerId);
        dest.writeString(this.outerBuyUrl);
        dest.writeString(this.buyQuota);
        // writeTypedList writes a length and then each element through its own writeToParcel, or a
        // length of -1 for null, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.categories);
        dest.writeString(this.created);
        dest.writeString(this.updateTime);
        dest.writeInt(this.parentCid);
        // writeParcelable records the class name before the object's fields and accepts null, so
        // the reader needs a class loader that can resolve GoodsExtEntity.
        dest.writeParcelable(this.goodsExt, flags);
        dest.writeInt(this.wholesalePriceStatus);
        dest.writeDouble(this.retailPrice);
        dest.writeTypedList(this.skus);
        dest.writeTypedList(this.itemImgs);
        dest.writeTypedList(this.itemTags);
    }

    protected ProductItem(Parcel in) {
        this.cid = in.readLong();
        this.promotionCid = in.readInt();
        this.tagIds = in.readString();
        this.detailUrl = in.readString();
        this.shareUrl = in.readString();
        this.picUrl = in.readString();
        this.picThumbUrl = in.readString();
        this.num = in.readInt();
        this.soldNum = in.readInt();
        this.price = in.readDouble();
        this.postType = in.readInt();
        this.postFee = in.readString();
        this.deliveryTemplateFee = in.readString();
        this.deliveryTemplateId = in.readInt();
        this.deliveryTemplateName = in.readString();
        this.itemType = in.readInt();
        // Any non-zero byte reads as true.
        this.isSupplierItem = in.readByte() != 0;
        this.isVirtual = in.readByte() != 0;
        this.virtualType = in.readInt();
        this.itemValidityStart = in.readInt();
        this.itemValidityEnd = in.readInt();
        this.effectiveType = in.readInt();
        this.effectiveDelayHours = in.readInt();
        this.holidaysAvailable = in.readInt();
        this.isListing = in.readByte() != 0;
        this.isLock = in.readByte() != 0;
        this.isUsed = in.readByte() != 0;
        this.productType = in.readString();
        this.autoListingTime = in.readString();
        this.hasComponent = in.readByte() != 0;
        this.templateId = in.readInt();
        this.templateTitle = in.readString();
        this.joinLevelDiscount = in.readString();
        this.order = in.readInt();
        this.numIid = in.readLong();
        this.alias = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.originPrice = in.readString();
        this.outerId = in.readString();
        this.outerBuyUrl = in.readString();
        this.buyQuota = in.readString();
        // Each element is rebuilt by ProductCategory.CREATOR, which has to consume exactly the
        // bytes ProductCategory's writeToParcel produced, or the reads after this list shift.
        this.categories = in.createTypedArrayList(ProductCategory.CREATOR);
        this.created = in.readString();
        this.updateTime = in.readString();
        this.parentCid = in.readInt();
        // GoodsExtEntity's own class loader resolves the class name stored by writeParcelable; a
        // null goodsExt written above comes back as null here.
        this.goodsExt = in.readParcelable(GoodsExtEntity.class.getClassLoader());
        this.wholesalePriceStatus = in.readInt();
        this.retailPrice = in.readDouble();
        // The three lists are read last, in the same skus, itemImgs and itemTags order in which
        // they were written.
        this.skus = in.createTypedArrayList(SkusEntity.CREATOR);
        this.itemImgs = in.createTypedArrayList(ItemImgsEntity.CREATOR);
        this.itemTags = in.createTypedArrayList(ItemTagsEntity.CREATOR);
    }

    /**
     * Android finds this static field by the exact name CREATOR when unparcelling a ProductItem;
     * newArray only allocates the array, and every slot starts as null.
     */
    public static final Parcelable.Creator<ProductItem> CREATOR = new Parcelable.Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel source) {
            return new ProductItem(source);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };
}

/*
 * Maps a product-defaults JSON payload onto public fields through Gson's @SerializedName keys, so
 * a Java field can be renamed freely but changing a key string breaks the mapping. The outer
 * object is not Parcelable; only its nested SKU, property, value and unit types are. Each of those
 * writes its fields to a Parcel in one fixed order, reads them back in that same order through a
 * protected Parcel constructor, and exposes that constructor through a static CREATOR.
 */
package com.dornevik.pifa.business.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields keep their initial null, false or 0 when a key is missing from the JSON, because Gson
 * only assigns keys it actually finds.
 */
public class ProductDefaultSettings {
    @SerializedName("sku_list")
    public List<SkuListEntity> skuList;
    @SerializedName("units")
    public UnitListEntity units;
    @SerializedName("show_start_wholesale")
    public boolean showStartWholesale;
    @SerializedName("team_start_wholesale_num")
    public int teamStartWholesaleNum;
    @SerializedName("start_wholesale_num_min_limit")
    public int startWholesaleNumMinLimit;

    @SerializedName("categories")
    public List<ProductCategory> categories;


    /**
     * 属性相关
     */
    public static class SkuListEntity implements Parcelable {
        @SerializedName("color")
        public List<PropertyEntity> colorProperties;
        @SerializedName("size")
        public List<PropertyEntity> sizeProperties;

        /**
         * Lets Gson and callers create an instance without a Parcel; it has to be written out
         * because declaring the protected Parcel constructor removes the implicit default one.
         */
        public SkuListEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Size properties are written before colour properties, the reverse of the field
            // order; the Parcel constructor reads in this same order, and changing one side
            // without the other brings the two lists back swapped.
            dest.writeTypedList(this.sizeProperties);
            dest.writeTypedList(this.colorProperties);
        }

        protected SkuListEntity(Parcel in) {
            // createTypedArrayList returns null when writeTypedList was given a null list, so a
            // missing "size" or "color" key survives the round trip as null rather than as an
            // empty list.
            this.sizeProperties = in.createTypedArrayList(PropertyEntity.CREATOR);
            this.colorProperties = in.createTypedArrayList(PropertyEntity.CREATOR);
        }

        /**
         * Android finds this static field by the exact name CREATOR when unparcelling; newArray
         * only allocates the array, and every slot starts as null.
         */
        public static final Creator<SkuListEntity> CREATOR = new Creator<SkuListEntity>() {
            @Override
            public SkuListEntity createFromParcel(Parcel source) {
                return new SkuListEntity(source);
            }

            @Override
            public SkuListEntity[] newArray(int size) {
                return new SkuListEntity[size];
            }
        };
    }


    public static class PropertyEntity implements Parcelable {
        @SerializedName("cid")
        public long cid;
        @SerializedName("values")
        public List<ValuesEntity> values;

        public PropertyEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // cid goes first as a long, then the value list, and the Parcel constructor below
            // reads them in the same order.
            dest.writeLong(this.cid);
            dest.writeTypedList(this.values);
        }

        protected PropertyEntity(Parcel in) {
            this.cid = in.readLong();
            this.values = in.createTypedArrayList(ValuesEntity.CREATOR);
        }

        public static final Creator<PropertyEntity> CREATOR = new Creator<PropertyEntity>() {
            @Override
            public PropertyEntity createFromParcel(Parcel source) {
                return new PropertyEntity(source);
            }

            @Override
            public PropertyEntity[] newArray(int size) {
                return new PropertyEntity[size];
            }
        };
    }

    public static class ValuesEntity implements Parcelable {
        @SerializedName("label")
        public String label;

        public ValuesEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts a null label, and readString gives null back for it.
            dest.writeString(this.label);
        }

        protected ValuesEntity(Parcel in) {
            this.label = in.readString();
        }

        public static final Creator<ValuesEntity> CREATOR = new Creator<ValuesEntity>() {
            @Override
            public ValuesEntity createFromParcel(Parcel source) {
                return new ValuesEntity(source);
            }

            @Override
            public ValuesEntity[] newArray(int size) {
                return new ValuesEntity[size];
            }
        };
    }

    /**
     * Nothing here checks that defaultId equals the unitId of any entry in unitList; the two are
     * filled independently from "default_id" and "list".
     */
    public static class UnitListEntity implements Parcelable {
        @SerializedName("list")
        public List<UnitEntity> unitList;
        @SerializedName("default_id")
        public long defaultId;

        public UnitListEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list is written before the default id, and the constructor reads them in that
            // order.
            dest.writeTypedList(this.unitList);
            dest.writeLong(this.defaultId);
        }

        protected UnitListEntity(Parcel in) {
            this.unitList = in.createTypedArrayList(UnitEntity.CREATOR);
            this.defaultId = in.readLong();
        }

        public static final Creator<UnitListEntity> CREATOR = new Creator<UnitListEntity>() {
            @Override
            public UnitListEntity createFromParcel(Parcel source) {
                return new UnitListEntity(source);
            }

            @Override
            public UnitListEntity[] newArray(int size) {
                return new UnitListEntity[size];
            }
        };
    }

    public static class UnitEntity implements Parcelable {
        @SerializedName("id")
        public long unitId;
        @SerializedName("title")
        public String title;

        public UnitEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // unitId first, then title; a null title round-trips as null.
            dest.writeLong(this.unitId);
            dest.writeString(this.title);
        }

        protected UnitEntity(Parcel in) {
            this.unitId = in.readLong();
            this.title = in.readString();
        }

        public static final Creator<UnitEntity> CREATOR = new Creator<UnitEntity>() {
            @Override
            public UnitEntity createFromParcel(Parcel source) {
                return new UnitEntity(source);
            }

            @Override
            public UnitEntity[] newArray(int size) {
                return new UnitEntity[size];
            }
        };
    }
}

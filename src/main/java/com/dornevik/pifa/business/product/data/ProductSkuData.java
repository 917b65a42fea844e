/*
 * Represents one product SKU: its ids, price, stock, outer id and a list of key/value spec
 * properties. It converts between three shapes. parseJson and toJson handle a JSON array whose
 * items carry a sku_property object. fromSkuEntities handles entity SKUs whose properties arrive
 * as a JSON array of k/v objects. The Parcelable methods handle Android parcels. Only
 * fromSkuEntities fills specText, and ProductSkuEditData.toJson matches SKUs by it.
 */
package com.dornevik.pifa.business.product.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductSkuData implements Parcelable{
    @SerializedName("sku_product_id")
    public long skuProductId;
    @SerializedName("sku_id")
    public long skuId;
    @SerializedName("sku_unique_code")
    public String skuUniqueCode;
    @SerializedName("sku_properties")
    public List<Property> skuProperties;
    @SerializedName("sku_price")
    public double skuPrice;
    @SerializedName("sku_quantity")
    public int skuQuantity;
    @SerializedName("sku_outer_id")
    public String skuOuterId;

    // property values joined by ","
    public String specText;

    /**
     * skuProperties and specText stay null here, so a list must be assigned before toJson iterates
     * skuProperties.
     */
    public ProductSkuData() {
        skuProductId = 0;
        skuId = 0;
        skuUniqueCode = "";
        skuPrice = 0.0;
        skuQuantity = 0;
        skuOuterId = "";
    }

    /**
     * Reads in the same order writeToParcel writes. specText is not part of the parcel, so it
     * comes back null.
     */
    protected ProductSkuData(Parcel in) {
        skuProductId = in.readLong();
        skuId = in.readLong();
        skuUniqueCode = in.readString();
        skuProperties = in.createTypedArrayList(Property.CREATOR);
        skuPrice = in.readDouble();
        skuQuantity = in.readInt();
        skuOuterId = in.readString();
    }


    public static class Property implements Parcelable{
        @SerializedName("sku_property_key")
        public String skuPropertyKey;
        @SerializedName("sku_property_value")
        public String skuPropertyValue;

        protected Property(Parcel in) {
            skuPropertyKey = in.readString();
            skuPropertyValue = in.readString();
        }

        public Property() {
        }

        public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
            @Override
            public Property createFromParcel(Parcel in) {
                return new Property(in);
            }

            @Override
            public Property[] newArray(int size) {
                return new Property[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(skuPropertyKey);
            dest.writeString(skuPropertyValue);
        }
    }

    /**
     * Parses a JSON array of SKU objects. sku_price, sku_quantity, sku_outer_id and the
     * sku_property object are required, while sku_id is optional and stays 0 when absent. Each
     * sku_property entry becomes one Property, in the object's iteration order. Any exception,
     * such as a missing key or malformed JSON, is swallowed, so the result holds the items
     * finished before the failure. A non-array input gives an empty list, and the method never
     * returns null. skuProductId, skuUniqueCode and specText are not filled.
     */
    public static List<ProductSkuData> parseJson(String json) {
        List<ProductSkuData> resultList = new ArrayList<>();
        JsonParser parser = new JsonParser();
        try {
            JsonElement jsonElement = parser.parse(json);
            if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                JsonArray skuArray = jsonElement.getAsJsonArray();
                for (int i = 0, size = skuArray.size(); i < size; ++i) {
                    JsonObject objectItem = skuArray.get(i).getAsJsonObject();
                    ProductSkuData skuData = new ProductSkuData();

                    skuData.skuPrice = objectItem.get("sku_price").getAsDouble();
                    skuData.skuQuantity = objectItem.get("sku_quantity").getAsInt();
                    skuData.skuOuterId= objectItem.get("sku_outer_id").getAsString();
                    if(objectItem.has("sku_id")){
                        skuData.skuId = objectItem.get("sku_id").getAsLong();
                    }

                    List<Property> properties = new ArrayList<>();
                    JsonObject skuObject = objectItem.get("sku_property").getAsJsonObject();
                    for(Map.Entry<String, JsonElement> entry : skuObject.entrySet()) {
                        Property p = new ProductSkuData.Property();
                        p.skuPropertyKey = entry.getKey();
                        p.skuPropertyValue = entry.getValue().getAsString();
                        properties.add(p);
                    }

                    skuData.skuProperties = properties;
                    resultList.add(skuData);
                }
            }
        } catch (Exception e) {

        }

        return resultList;
    }

    /**
     * Copies the scalar fields from each entity and parses its propertiesNameJson, an array of {k,
     * v} objects, into Properties. At the same time it joins the values with commas into specText.
     * For example, [{"k":"Color","v":"Red"},{"k":"Size","v":"M"}] gives specText "Red,M". Unlike
     * parseJson, nothing is caught, so malformed JSON or a missing k or v throws. A non-array
     * leaves the SKU with no properties and an empty specText.
     */
    public static List<ProductSkuData> fromSkuEntities(@NonNull List<ProductItem.SkusEntity> skuEntities) {
        JsonParser parser = new JsonParser();
        List<ProductSkuData> resultList = new ArrayList<>();
        for(int i = 0, size = skuEntities.size(); i < size; ++i) {
            ProductItem.SkusEntity entity = skuEntities.get(i);

            ProductSkuData skuData = new ProductSkuData();
            skuData.skuPrice = entity.price;
            skuData.skuProductId = entity.numIid;
            skuData.skuId = entity.skuId;
            skuData.skuOuterId = entity.outerId;
            skuData.skuUniqueCode = entity.skuUniqueCode;
            skuData.skuQuantity = entity.quantity;
            skuData.skuProperties = new ArrayList<>();
            String spec = "";
            JsonElement jsonElement = parser.parse(entity.propertiesNameJson);
            if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                JsonArray skuArray = jsonElement.getAsJsonArray();
                for (int j = 0, innerSize = skuArray.size(); j < innerSize; ++j) {
                    JsonObject objectItem = skuArray.get(j).getAsJsonObject();
                    ProductSkuData.Property p = new ProductSkuData.Property();
                    p.skuPropertyKey = objectItem.get("k").getAsString();
                    p.skuPropertyValue = objectItem.get("v").getAsString();
                    // The first value is added bare so the joined text has no leading comma.
                    if(spec.length() == 0) {
                        spec += p.skuPropertyValue;
                    }else {
                        spec += "," + p.skuPropertyValue;
                    }
                    skuData.skuProperties.add(p);
                }
            }
            skuData.specText = spec;
            resultList.add(skuData);
        }

        return resultList;
    }

    /**
     * Writes the shape parseJson reads. sku_id is included only when positive, so SKUs with id 0
     * omit it, and properties go into a sku_property object keyed by property key. An empty key is
     * written as "规格". Because JSON object keys are unique, two properties with the same key keep
     * only the later value. skuProductId, skuUniqueCode and specText are not written.
     */
    public static String toJson(List<ProductSkuData> skuDataList) {
        JsonArray array = new JsonArray();

        for (int i = 0, size = skuDataList.size(); i < size; i++) {
            ProductSkuData skuData = skuDataList.get(i);
            JsonObject skuObject = new JsonObject();
            skuObject.addProperty("sku_price", skuData.skuPrice);
            skuObject.addProperty("sku_quantity", skuData.skuQuantity);
            if (skuData.skuId > 0) {
                skuObject.addProperty("sku_id", skuData.skuId);
            }
            skuObject.addProperty("sku_outer_id", skuData.skuOuterId);
            JsonObject props = new JsonObject();
            for (int j = 0, innerSize = skuData.skuProperties.size(); j < innerSize; j++) {
                String propertyKey = skuData.skuProperties.get(j).skuPropertyKey;
                propertyKey = StringUtils.isEmpty(propertyKey) ? "规格" : propertyKey;
                String propertyValue = skuData.skuProperties.get(j).skuPropertyValue;

                props.addProperty(propertyKey, propertyValue);
            }
            skuObject.add("sku_property", props);
            array.add(skuObject);
        }
        return array.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(skuProductId);
        dest.writeLong(skuId);
        dest.writeString(skuUniqueCode);
        dest.writeTypedList(skuProperties);
        dest.writeDouble(skuPrice);
        dest.writeInt(skuQuantity);
        dest.writeString(skuOuterId);
    }

    public static final Parcelable.Creator<ProductSkuData> CREATOR = new Parcelable.Creator<ProductSkuData>() {
        @Override
        public ProductSkuData createFromParcel(Parcel in) {
            return new ProductSkuData(in);
        }

        @Override
        public ProductSkuData[] newArray(int size) {
            return new ProductSkuData[size];
        }
    };
}

/*
 * Describes a SKU template: a name and, for each property, the values chosen for it and the values
 * left unchosen. Templates can be rebuilt from edited rows or from entity SKUs by gathering the
 * distinct values seen under each property key and marking all of them selected.
 * ProductSkuEditData.fromTemplate then crosses the selected values back into rows. isEmpty tells
 * whether any value is selected at all.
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
import com.dornevik.pifa.medium.utils.SizeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductSkuTemplate implements Parcelable {
    @SerializedName("sku_template_name")
    public String name;
    @SerializedName("sku_properties")
    public List<SkuProperty> properties;

    public ProductSkuTemplate() {

    }

    public static class SkuProperty implements Parcelable {
        @SerializedName("property_name")
        public String propertyName;
        @SerializedName("select_property_values")
        public List<String> selectedValues;
        @SerializedName("unselect_property_values")
        public List<String> unselectedValues;

        public SkuProperty() {

        }

        protected SkuProperty(Parcel in) {
            propertyName = in.readString();
            selectedValues = in.createStringArrayList();
            unselectedValues = in.createStringArrayList();
        }

        private void sortValues(List<String> valueList) {
            Collections.sort(valueList, SizeComparator.comparator());
        }

        /**
         * Returns the selected values first, then the unselected ones, each group ordered by
         * SizeComparator.comparator(). The stored lists themselves are sorted, so calling this
         * reorders selectedValues and unselectedValues as a side effect.
         */
        public List<String> getAllValues() {
            List<String> resultList = new ArrayList<>();
            if (selectedValues != null) {
                sortValues(selectedValues);
                resultList.addAll(selectedValues);
            }
            if (unselectedValues != null) {
                sortValues(unselectedValues);
                resultList.addAll(unselectedValues);
            }

            return resultList;
        }

        public static final Parcelable.Creator<SkuProperty> CREATOR = new Parcelable.Creator<SkuProperty>() {
            @Override
            public SkuProperty createFromParcel(Parcel in) {
                return new SkuProperty(in);
            }

            @Override
            public SkuProperty[] newArray(int size) {
                return new SkuProperty[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(propertyName);
            dest.writeStringList(selectedValues);
            dest.writeStringList(unselectedValues);
        }
    }

    /**
     * Collects, for each property key across all rows, the set of distinct values, so a key seen
     * in several rows appears once. Because HashMap and HashSet are used, neither property order
     * nor value order follows the input. For example, rows Red,S and Red,M give Color {Red} and
     * Size {S, M}, in no fixed order. Every value is selected, unselectedValues is left empty and
     * name stays null. Each row's propertyValues must be at least as long as its propertyKeys.
     */
    public static ProductSkuTemplate fromEditData(@NonNull List<ProductSkuEditData> skuEditDatas) {
        ProductSkuTemplate template = new ProductSkuTemplate();
        template.properties = new ArrayList<>();

        int size = skuEditDatas.size();
        Map<String, Set<String>> map = new HashMap<>();
        for (int i = 0; i < size; ++i) {
            ProductSkuEditData represent = skuEditDatas.get(i);
            for (int j = 0, innerSize = represent.propertyKeys.size(); j < innerSize; j++) {
                String key = represent.propertyKeys.get(j);
                String value = represent.propertyValues.get(j);
                if (map.containsKey(key)) {
                    Set<String> keySet = map.get(key);
                    keySet.add(value);
                } else {
                    Set<String> keySet = new HashSet<>();
                    keySet.add(value);
                    map.put(key, keySet);
                }
            }
        }
        for (Map.Entry<String, Set<String>> entry : map.entrySet()) {
            SkuProperty p = new SkuProperty();
            p.propertyName = entry.getKey();
            p.selectedValues = new ArrayList<>();
            p.selectedValues.addAll(entry.getValue());
            p.unselectedValues = new ArrayList<>();
            template.properties.add(p);
        }

        return template;
    }

    /**
     * Groups values the same way fromEditData does, but reads each entity's propertiesNameJson
     * array of {k, v} objects. Entities whose JSON is not an array are skipped, while malformed
     * JSON or a missing k or v throws.
     */
    public static ProductSkuTemplate fromSkuEntities(@NonNull List<ProductItem.SkusEntity> skuEntities) {
        ProductSkuTemplate template = new ProductSkuTemplate();
        template.properties = new ArrayList<>();

        JsonParser parser = new JsonParser();
        Map<String, Set<String>> map = new HashMap<>();
        for (ProductItem.SkusEntity skuEntity : skuEntities) {
            JsonElement jsonElement = parser.parse(skuEntity.propertiesNameJson);
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonArray()) {
                continue;
            }

            JsonArray skuArray = jsonElement.getAsJsonArray();

            for (int j = 0, innerSize = skuArray.size(); j < innerSize; ++j) {
                JsonObject objectItem = skuArray.get(j).getAsJsonObject();
                String key = objectItem.get("k").getAsString();
                String value = objectItem.get("v").getAsString();
                if (map.containsKey(key)) {
                    Set<String> keySet = map.get(key);
                    keySet.add(value);
                } else {
                    Set<String> keySet = new HashSet<>();
                    keySet.add(value);
                    map.put(key, keySet);
                }
            }
        }

        for (Map.Entry<String, Set<String>> entry : map.entrySet()) {
            SkuProperty p = new SkuProperty();
            p.propertyName = entry.getKey();
            p.selectedValues = new ArrayList<>();
            p.selectedValues.addAll(entry.getValue());
            p.unselectedValues = new ArrayList<>();
            template.properties.add(p);
        }

        return template;
    }

    /**
     * Returns true when there are no properties or when none has a selected value. Unselected
     * values alone do not count, which matches fromTemplate, since it builds rows only from
     * selected values.
     */
    public boolean isEmpty() {
        if (properties == null || properties.isEmpty()) {
            return true;
        }

        for (SkuProperty p : properties) {
            if (p != null && p.selectedValues != null && !p.selectedValues.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    public static final Parcelable.Creator<ProductSkuTemplate> CREATOR = new Parcelable.Creator<ProductSkuTemplate>() {
        @Override
        public ProductSkuTemplate createFromParcel(Parcel in) {
            return new ProductSkuTemplate(in);
        }

        @Override
        public ProductSkuTemplate[] newArray(int size) {
            return new ProductSkuTemplate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(properties);
    }

    /**
     * Reads name and then properties, the same order writeToParcel writes them.
     */
    protected ProductSkuTemplate(Parcel in) {
        name = in.readString();
        properties = in.createTypedArrayList(SkuProperty.CREATOR);
    }
}

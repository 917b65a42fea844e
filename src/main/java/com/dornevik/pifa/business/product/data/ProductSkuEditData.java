/*
 * Holds one editable SKU row: parallel lists of property keys and values, their comma-joined
 * specText, and price and quantity. Rows are built in one of three ways: from a template by
 * crossing each property's selected values, from stored SKU JSON, or from entity SKUs'
 * colon-delimited property strings. toJson turns edited rows back into SKU JSON, reusing a
 * ProductSkuData from the original list when its specText matches, so that SKU's ids and outer id
 * carry over. propertyKeys and propertyValues pair up by index and must stay the same length.
 */
package com.dornevik.pifa.business.product.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.entity.ProductItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSkuEditData implements Parcelable {
    public List<String> propertyKeys;
    public List<String> propertyValues;
    public String specText;
    public double price;
    public int quantity;

    public ProductSkuEditData() {

    }

    /**
     * Returns "" when there are no rows. Originals are indexed by specText, so a row whose
     * specText equals an original's reuses that object and keeps its skuId and skuOuterId. If two
     * originals share a specText, the later one wins. Reused originals are changed in place: their
     * property lists are cleared and refilled, and their price and quantity are overwritten. A row
     * with no match becomes a new SKU with skuId 0, which ProductSkuData.toJson leaves out of the
     * JSON.
     */
    public static String toJson(List<ProductSkuData> original, List<ProductSkuEditData> newer) {
        if (newer == null || newer.isEmpty()) {
            return "";
        }
        List<ProductSkuData> skuDataList = new ArrayList<>();
        Map<String, ProductSkuData> originSkuMap = null;
        if (original != null && !original.isEmpty()) {
            originSkuMap = new HashMap<>();
            for (ProductSkuData origin : original) {
                originSkuMap.put(origin.specText, origin);
            }
        }

        for (int i = 0, size = newer.size(); i < size; ++i) {
            ProductSkuEditData item = newer.get(i);

            ProductSkuData skuData = null;
            if (originSkuMap != null && originSkuMap.containsKey(item.specText)) {
                skuData = originSkuMap.get(item.specText);
                skuData.skuProperties.clear();
            } else if (item.propertyValues != null && item.propertyKeys != null) {
                skuData = new ProductSkuData();
                skuData.skuProperties = new ArrayList<>();
            }

            // Pairs keys and values by index, so propertyValues needs at least as many entries as
            // propertyKeys.
            for (int j = 0, innerSize = item.propertyKeys.size(); j < innerSize; ++j) {
                ProductSkuData.Property property = new ProductSkuData.Property();
                property.skuPropertyKey = item.propertyKeys.get(j);
                property.skuPropertyValue = item.propertyValues.get(j);

                skuData.skuProperties.add(property);
            }

            skuData.skuPrice = item.price;
            skuData.skuQuantity = item.quantity;

            if (skuData != null) {
                skuDataList.add(skuData);
            }

        }

        return ProductSkuData.toJson(skuDataList);
    }

    /**
     * Only properties with at least one selected value take part. Their names become the headers,
     * and their selected values are crossed into combinations. Every row shares the same headers
     * list instance as propertyKeys, so changing one row's keys changes them for all rows. Each
     * combination is split on commas to fill propertyValues, so a value that contains a comma
     * splits into extra values. Returns null for a null template and an empty list when nothing is
     * selected.
     */
    public static ArrayList<ProductSkuEditData> fromTemplate(ProductSkuTemplate template) {
        if (template == null) {
            return null;
        }

        ArrayList<ProductSkuEditData> resultList = new ArrayList<>();

        List<List<String>> arrays = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        for (ProductSkuTemplate.SkuProperty skuProperty : template.properties) {
            List<String> tmp_skupropertie = new ArrayList<>();
            if (skuProperty.selectedValues != null && !skuProperty.selectedValues.isEmpty()) {
                for (String skuPropertyValue : skuProperty.selectedValues) {
                    tmp_skupropertie.add(skuPropertyValue);
                }
                headers.add(skuProperty.propertyName);
                arrays.add(tmp_skupropertie);
            }
        }

        List<String> resultArray = cartesianProduct(arrays);
        for (int i = 0, size = resultArray.size(); i < size; ++i) {
            ProductSkuEditData skuEditData = new ProductSkuEditData();
            skuEditData.propertyKeys = headers;
            skuEditData.specText = resultArray.get(i);
            skuEditData.propertyValues = Arrays.asList(resultArray.get(i).split(","));

            resultList.add(skuEditData);
        }

        return resultList;
    }

    /**
     * Builds rows from JSON that ProductSkuData.parseJson accepts, keeping each SKU's property
     * order. Values are joined into specText the same way ProductSkuData.fromSkuEntities joins
     * them. A parse failure yields only the rows before it, and the ids and outer id are not kept.
     */
    public static ArrayList<ProductSkuEditData> fromJson(String json) {
        ArrayList<ProductSkuEditData> resultList = new ArrayList<>();

        List<ProductSkuData> skuDatas = ProductSkuData.parseJson(json);
        for (int i = 0, size = skuDatas.size(); i < size; ++i) {
            ProductSkuEditData skuEditData = new ProductSkuEditData();
            skuEditData.price = skuDatas.get(i).skuPrice;
            skuEditData.quantity = skuDatas.get(i).skuQuantity;
            skuEditData.propertyValues = new ArrayList<>();
            skuEditData.propertyKeys = new ArrayList<>();
            skuEditData.specText = "";
            for (ProductSkuData.Property property : skuDatas.get(i).skuProperties) {
                skuEditData.propertyKeys.add(property.skuPropertyKey);
                skuEditData.propertyValues.add(property.skuPropertyValue);
                if (skuEditData.specText.length() == 0) {
                    skuEditData.specText += property.skuPropertyValue;
                } else {
                    skuEditData.specText += "," + property.skuPropertyValue;
                }
            }

            resultList.add(skuEditData);
        }

        return resultList;
    }

    /**
     * Reads propertiesName rather than propertiesNameJson. Entries are separated by ';' and each
     * must have exactly four ':'-separated parts, of which the third is the key and the fourth the
     * value. For example, "a:b:Color:Red;c:d:Size:M" gives keys [Color, Size], values [Red, M] and
     * specText "Red,M". Entries with any other part count are skipped, so a value containing ':'
     * drops that property.
     */
    public static ArrayList<ProductSkuEditData> fromSkuEntities(@NonNull List<ProductItem.SkusEntity> skuEntities) {
        if (skuEntities == null) {
            return null;
        }

        ArrayList<ProductSkuEditData> resultList = new ArrayList<>();
        for (ProductItem.SkusEntity e : skuEntities) {
            String[] properties = e.propertiesName.split(";");
            int len = properties.length;
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            String specText = "";
            for (int j = 0; j < len; ++j) {
                String[] kv = properties[j].split(":");
                if (kv.length != 4) {
                    // 格式不符，忽略
                    continue;
                }

                keys.add(kv[2]);
                values.add(kv[3]);
                if (specText.length() == 0) {
                    specText += kv[3];
                } else {
                    specText += "," + kv[3];
                }
            }

            ProductSkuEditData skuEditData = new ProductSkuEditData();
            skuEditData.specText = specText;
            skuEditData.quantity = e.quantity;
            skuEditData.price = e.price;
            skuEditData.propertyKeys = keys;
            skuEditData.propertyValues = values;

            resultList.add(skuEditData);
        }

        return resultList;
    }

    /**
     * Strings that split into exactly two parts are ordered by first part, then by second. Any
     * other pair, including one where only one side has two parts, is compared whole. Combinations
     * of one property, or of three or more, therefore sort by whole-string length and then
     * lexically.
     */
    private static void sortByDelimiter(List<String> list, final String delimiter) {
        Collections.sort(list, new Comparator<String>() {

            private int compareStrings(String lhs, String rhs) {
                String[] a = lhs.split(delimiter);
                String[] b = rhs.split(delimiter);
                if (a.length == 2 && b.length == 2) {
                    if (a[0].equals(b[0])) {
                        return compareByLength(a[1], b[1]);
                    } else {
                        return compareByLength(a[0], b[0]);
                    }
                } else {
                    return compareByLength(lhs, rhs);
                }
            }

            @Override
            public int compare(String lhs, String rhs) {
                return compareStrings(lhs, rhs);
            }
        });
    }

    /**
     * Puts shorter strings first and compares equal lengths lexically, e.g. "M" < "XL" < "XXL" and
     * "L" < "M". A null on either side always returns 1.
     */
    private static int compareByLength(String a, String b) {
        if (a == null || b == null || a.length() > b.length()) {
            return 1;
        } else if (a.length() < b.length()) {
            return -1;
        } else {
            return a.compareTo(b);
        }
    }

    /**
     * Builds every combination that takes one value from each list in order, joined by commas, and
     * the count is the product of the non-empty list sizes. For example, [[Red, Blue], [S, M]]
     * gives Red,S Blue,S Red,M Blue,M before sorting and Red,M Red,S Blue,M Blue,S after. An empty
     * inner list is skipped rather than emptying the result, and no lists at all yield an empty
     * result.
     */
    private static List<String> cartesianProduct(List<List<String>> arrays) {
        int len = arrays.size();
        List<String> result = new ArrayList<>();

        for (int i = 0; i < len; ++i){
            List<String> preResult = new ArrayList<>();
            // Takes a snapshot of the combinations so far, because result is cleared and refilled
            // from it below.
            preResult.addAll(result);

            int innerLen = arrays.get(i).size();
            // Skipping before result.clear() keeps earlier combinations intact when this property
            // has no values.
            if (innerLen == 0) {
                continue;
            }

            result.clear();
            for (int j = 0; j < innerLen; ++j) {
                String prop = arrays.get(i).get(j);
                if (preResult.size() > 0) {
                    int size = preResult.size() ;

                    for (int k = 0; k < size; ++k) {
                        String combineStr = preResult.get(k) + "," + prop;
                        result.add(combineStr);
                    }

                } else {
                    result.add(prop);
                }
            }
        }
        sortByDelimiter(result, ",");

        return result;
    }

    public static final Parcelable.Creator<ProductSkuEditData> CREATOR = new Parcelable.Creator<ProductSkuEditData>() {
        @Override
        public ProductSkuEditData createFromParcel(Parcel in) {
            return new ProductSkuEditData(in);
        }

        @Override
        public ProductSkuEditData[] newArray(int size) {
            return new ProductSkuEditData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(propertyKeys);
        dest.writeStringList(propertyValues);
        dest.writeString(specText);
        dest.writeDouble(price);
        dest.writeInt(quantity);

    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected ProductSkuEditData(Parcel in) {
        propertyKeys = in.createStringArrayList();
        propertyValues = in.createStringArrayList();
        specText = in.readString();
        price = in.readDouble();
        quantity = in.readInt();
    }
}

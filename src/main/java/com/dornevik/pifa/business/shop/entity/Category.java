/*
 * Gson model of one category: a long id, a name and a sub list of subcategories that a picker view
 * can list by name.
 */
package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("categoryId")
    public long categoryId;
    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("sub")
    public List<SubCategory> sub;


    public static class SubCategory implements com.bigkoo.pickerview.model.IPickerViewData {
        @SerializedName("categoryId")
        public long categoryId;
        @SerializedName("categoryName")
        public String categoryName;

        /**
         * Returns categoryName unchanged, so it is null when the JSON lacked that key.
         */
        @Override
        public String getPickerViewText() {
            return categoryName;
        }
    }

}

/*
 * Gson model with the same keys and shape as Category: a long id, a name and a list of
 * subcategories that a picker view can list by name.
 */
package com.dornevik.pifa.business.shop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryEntity {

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
         * The picker interface reads this text, which is categoryName as is and null when that key
         * is absent.
         */
        @Override
        public String getPickerViewText() {
            return categoryName;
        }
    }


}

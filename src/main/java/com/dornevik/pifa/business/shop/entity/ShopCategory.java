package com.dornevik.pifa.business.shop.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A main business category with its sub-categories (youni.team.business/get), as the category
 * pickers show them.
 */
public class ShopCategory {
    public long id;
    public String name;
    public List<Item> subCategories = new ArrayList<>();

    public static class Item implements com.bigkoo.pickerview.model.IPickerViewData {
        public long id;
        public String name;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}

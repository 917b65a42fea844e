/*
 * Reports a change to the product list as a list of items, a source string, and add, delete and
 * update flags. Each static factory builds a fresh ArrayList, fills it and sets exactly one flag.
 * A consumer checks isAdd, isDelete or isUpdate and then reads getItems. The public constructor
 * leaves items null and every flag false.
 */
package com.dornevik.pifa.business.product.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.bus.KeyedBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表编辑结果事件
 */
public class ProductListEditEvent extends KeyedBase {
    private String source;
    private boolean add = false;
    private boolean delete = false;
    private boolean update = false;
    /**
     * Factories copy into a new list, so later changes to the caller's list do not show here;
     * getItems, however, returns this live list.
     */
    private List<ProductItem> items;

    public ProductListEditEvent() {
        super("event.product.action.list.edit");
    }

    public static ProductListEditEvent ofAddItem(@NonNull ProductItem item, String source) {
        ProductListEditEvent listEditEvent = new ProductListEditEvent();
        listEditEvent.items = new ArrayList<>();
        listEditEvent.items.add(item);
        listEditEvent.source = source;
        listEditEvent.add = true;
        return listEditEvent;
    }

    public static ProductListEditEvent ofAddItems(@Nullable List<ProductItem> list, String source) {
        ProductListEditEvent listEditEvent = new ProductListEditEvent();
        listEditEvent.items = new ArrayList<>();
        // A null list yields an empty items list, never a null one.
        if (list != null) {
            listEditEvent.items.addAll(list);
        }
        listEditEvent.source = source;
        listEditEvent.update = true;
        return listEditEvent;
    }

    public static ProductListEditEvent ofDeleteItem(@NonNull ProductItem item, String source) {
        ProductListEditEvent listEditEvent = new ProductListEditEvent();
        listEditEvent.items = new ArrayList<>();
        listEditEvent.items.add(item);
        listEditEvent.source = source;
        listEditEvent.delete = true;
        return listEditEvent;
    }

    /**
     * The item may be null and is still added, so getItems then returns a one-element list holding
     * null.
     */
    public static ProductListEditEvent ofUpdateItem(@Nullable ProductItem item, String source) {
        ProductListEditEvent listEditEvent = new ProductListEditEvent();
        listEditEvent.items = new ArrayList<>();
        listEditEvent.items.add(item);
        listEditEvent.source = source;
        listEditEvent.update = true;
        return listEditEvent;
    }

    public String getSource() {
        return source;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isUpdate() {
        return update;
    }

    public boolean isDelete() {
        return delete;
    }

    public List<ProductItem> getItems() {
        return items;
    }
}

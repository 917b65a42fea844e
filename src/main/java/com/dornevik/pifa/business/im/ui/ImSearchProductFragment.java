/*
 * Lets the user search products for an IM picker while keeping a private working copy of the
 * shared selection held in DynamicProductStore.selectedProducts, keyed by item id. initView copies
 * the shared map, and onProductChecked adds or removes entries as rows are toggled.
 * onSelectFinished writes the copy back, posts three marketing events and closes the activity.
 * initView must run before the other overrides, because they read the map it creates.
 */
package com.dornevik.pifa.business.im.ui;

import android.view.View;

import com.dornevik.pifa.business.marketing.event.MarketingEvents;
import com.dornevik.pifa.business.marketing.store.DynamicProductStore;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.remote.ProductListRequest;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.youzan.mobile.core.callback.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * IM 搜索商品
 */

public class ImSearchProductFragment extends AbsProductSearchFragment {
    /**
     * Null until initView runs; keyed by item id, so checking a second product with the same id
     * replaces the first.
     */
    private HashMap<Long, Product> selectedProducts;

    @Override
    public void initView(View parent) {
        super.initView(parent);
        selectedProducts = new HashMap<>();
        // A copy rather than the shared map itself, so toggles reach the store only in
        // onSelectFinished.
        selectedProducts.putAll(DynamicProductStore.selectedProducts);
    }

    public static ImSearchProductFragment newInstance() {
        return new ImSearchProductFragment();
    }

    @Override
    protected void requestProducts(int page, int pageSize, String keyword, DataCallback<List<Product>> cb) {
        new ProductListRequest().search(activity, page, pageSize, keyword, cb);
    }

    @Override
    public void onProductChecked(boolean flag, Product product) {
        super.onProductChecked(flag, product);
        if (flag) {
            // put overwrites any entry already under this id, so duplicates never pile up.
            selectedProducts.put(product.getItemId(), product);
        } else if (selectedProducts.containsKey(product.getItemId())) {
            selectedProducts.remove(product.getItemId());
        }
    }

    /**
     * 已选商品的 id，以逗号分隔
     */
    @Override
    protected String getSelectedIds(List<Product> products) {
        // The products argument is ignored; ids come only from the map keys, in HashMap order
        // rather than the order they were checked.
        StringBuilder ids = new StringBuilder();

        if (!selectedProducts.isEmpty()) {
            for (Long id : selectedProducts.keySet()) {
                ids.append(",").append(id);
            }
        }

        // Only the leading comma is dropped: keys {12, 7} build ",12,7" and return "12,7"; an
        // empty map returns "".
        return ids.toString().replaceFirst(",", "");
    }

    @Override
    protected void onSelectFinished(Set<Long> selectedIds, Set<Long> removedIds) {
        // Clearing first makes products unchecked here leave the store too; events fire only after
        // the store holds the new set. Both set arguments are unused.
        DynamicProductStore.selectedProducts.clear();
        DynamicProductStore.selectedProducts.putAll(selectedProducts);
        postEvent(MarketingEvents.selectedProductsChanged());
        postEvent(MarketingEvents.selectedCountChanged());
        postEvent(MarketingEvents.selectionFinished());
        activity.finish();
    }
}

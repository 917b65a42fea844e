/*
 * Lists the products currently held in DynamicProductStore and lets the user delete some of them.
 * Unlike the choose screens it works on the store directly, with no copy. Every reload path,
 * including refresh and load-more through reloadProducts and the local edit broadcast, rebuilds
 * the list from the store. Deleting removes the adapter's checked ids from the store, posts a
 * change event and closes the activity.
 */
package com.dornevik.pifa.business.marketing.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.event.MarketingEvents;
import com.dornevik.pifa.business.marketing.state.DynamicProductStore;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ShopDynamicSelectedProductFragment extends AbsSelectedProductFragment {
    public static ShopDynamicSelectedProductFragment newInstance() {
        return new ShopDynamicSelectedProductFragment();
    }

    private void loadSelectedProducts() {
        // Cleared first so repeated reloads do not append duplicates.
        productList.clear();
        HashMap<Long, Product> selectedProducts = DynamicProductStore.selectedProducts;
        if (!selectedProducts.isEmpty()) {
            hideEmptyView();
            // List order follows HashMap iteration order, not the order products were chosen.
            ArrayList<Product> products = new ArrayList<>();
            Set<Long> itemIds = selectedProducts.keySet();
            for (Long itemId : itemIds) {
                products.add(selectedProducts.get(itemId));
            }
            productList.addAll(products);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView(getResources().getString(R.string.dynamic_choose_product_empty));
        }

        // The indicators are reset in both branches, and load-more is disabled because the whole
        // set comes from memory at once.
        setRefreshing(false);
        setLoadingMore(false);
        setLoadMoreEnabled(false);
        finishLoading();
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Leaves edit mode before reloading, so the rebuilt list is not shown with stale
                // checked rows.
                exitEditMode();
                loadSelectedProducts();
            }
        }, "com.dornevik.pifa.marketing.shop.dynamic.selected.product.edit");
    }

    @Override
    protected void reloadProducts(boolean isRefresh) {
        // isRefresh is ignored, and every request reloads the full set from the store.
        loadSelectedProducts();
    }

    @Override
    protected void openChooseProduct() {
        launchActivity(ShopDynamicProductChooseActivity.class, null);
    }

    @Override
    protected void removeSelectedProducts() {
        // Ids no longer in the store are harmless, because HashMap.remove on a missing key does
        // nothing.
        Set<Long> deletedItems = adapter.getSelectedIds();
        HashMap<Long, Product> selectedProducts = DynamicProductStore.selectedProducts;
        for (Long itemId : deletedItems) {
            // This edits the shared store itself, so the change takes effect without any separate
            // save step.
            selectedProducts.remove(itemId);
        }

        postEvent(MarketingEvents.shopDynamicProductsChanged());
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base onCreate runs, so this value overrides anything assigned there.
        localMode = true;
    }
}

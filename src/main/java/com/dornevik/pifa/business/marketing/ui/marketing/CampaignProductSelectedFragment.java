/*
 * Shows the campaign's picked products straight from DynamicProductStore, with no network request,
 * and lets the user tick rows to delete them. The list is rebuilt on refresh and whenever the
 * selected-products-edited broadcast arrives, with ticks cleared first. Deleting removes the
 * ticked ids from the store's map, announces the edit and closes the host activity. The add action
 * opens the choose page.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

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
import java.util.List;
import java.util.Set;

/**
 * 推广商品已选列表
 */
public class CampaignProductSelectedFragment extends AbsSelectedProductFragment {

    public static CampaignProductSelectedFragment newInstance() {
        return new CampaignProductSelectedFragment();
    }


    @Override
    protected void onRefreshData(boolean isHarvest) {
        // Refresh ignores isHarvest and always rebuilds from the in-memory store.
        reloadSelectedProducts();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ticks are cleared before reloading so they don't outlive the rows they were set
                // on.
                resetCheckState();
                reloadSelectedProducts();
            }
        }, "com.dornevik.pifa.marketing.shop.dynamic.selected.product.edit");
    }

    /**
     * 重新加载已选商品
     */
    private void reloadSelectedProducts() {
        // Cleared first so that a store that has emptied leaves no stale rows behind; row order
        // follows HashMap iteration.
        productList.clear();
        final HashMap<Long, Product> currentSelected = DynamicProductStore.selectedProducts;

        if (!currentSelected.isEmpty()) {
            hideEmptyView();
            List<Product> showProducts = new ArrayList<>();
            for (final Long id : currentSelected.keySet()) {
                showProducts.add(currentSelected.get(id));
            }
            productList.addAll(showProducts);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView(getResources().getString(R.string.dynamic_choose_product_empty));
        }
        // Paging and the refresh spinner are switched off in both branches because the whole list
        // is already in memory.
        setRefreshing(false);
        setLoadMoreEnabled(false);
        setHasMore(false);
        refreshBottomBar();
    }

    @Override
    protected void openChooser() {
        openActivity(CampaignProductChooseActivity.class, null);
    }

    @Override
    protected void onDeleteSelected() {
        // The store's map is edited in place; a ticked id that is not in it is ignored by remove.
        final Set<Long> selectedProductIds = adapter.getCheckedIds();
        final HashMap<Long, Product> selectedProducts = DynamicProductStore.selectedProducts;
        for (final Long id : selectedProductIds) {
            selectedProducts.remove(id);
        }
        sendLocalBroadcast(MarketingEvents.selectedProductsEdited());
        hostActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the view is built, so rows can be ticked for deletion.
        checkable = true;
    }
}

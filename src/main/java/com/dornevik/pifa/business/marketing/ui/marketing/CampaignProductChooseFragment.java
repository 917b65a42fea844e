/*
 * Lets the user pick several products for a promotion, keeping its own working copy of the picks
 * in a map keyed by product id. The copy is filled from DynamicProductStore when the view is
 * created and again whenever the choose-refresh broadcast arrives. Check, uncheck and reset change
 * only the copy. Confirming overwrites the store's map with the copy, sends the edited and
 * confirmed events, then closes the host activity.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.marketing.api.CustomerZoneApi;
import com.dornevik.pifa.business.marketing.event.MarketingEvents;
import com.dornevik.pifa.business.marketing.state.DynamicProductStore;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.entity.ProductListResponse;
import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.youzan.mobile.core.remote.RemoteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 推广商品多选页
 */
public class CampaignProductChooseFragment extends AbsProductChooseWithGroupFragment {

    /**
     * Working copy of the picks, keyed by product id so that checking the same product twice keeps
     * one entry; null until onViewCreated runs.
     */
    private HashMap<Long, Product> selectedProducts;

    public static AbsProductChooseWithGroupFragment newInstance() {
        return new CampaignProductChooseFragment();
    }


    /**
     * Joins the picked ids by putting a comma before each one and then dropping the first comma:
     * ids 5 and 9 give ",5,9" and then "5,9", while an empty map gives "". Order follows HashMap
     * iteration, not the order of picking.
     */
    private String joinSelectedIds() {
        String result = "";
        final HashMap<Long, Product> currentSelected = selectedProducts;

        if (!currentSelected.isEmpty()) {
            for (final Long id : currentSelected.keySet()) {
                result += "," + id;
            }
        }
        return result.replaceFirst(",", "");
    }

    @Override
    protected String getSelectedIds(List<Product> productsShow) {
        // The ids come from the working copy, not from productsShow, so picks outside the products
        // on show are kept too.
        return joinSelectedIds();
    }

    @Override
    protected void loadProducts(int pageNo, int start, int existKdtId, String alias, String keyword, RemoteCallback<ProductListResponse> callback) {
        // Products are requested for the campaign id held in DynamicProductStore; existKdtId is
        // not passed on.
        new CustomerZoneApi().getDynamicProducts(hostActivity, pageNo, start, DynamicProductStore.dynamicId, alias, keyword, callback);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // A fresh map rather than the store's own, so picks can be changed or dropped without
        // touching the store until confirm.
        selectedProducts = new HashMap<>();
        //初始化已选择商品
        selectedProducts.putAll(DynamicProductStore.selectedProducts);
        //注册选择商品数量变化
        registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Clearing before copying makes ids removed from the store also leave the copy;
                // the joined ids then go to the base list so it can redraw its checks.
                selectedProducts.clear();
                selectedProducts.putAll(DynamicProductStore.selectedProducts);
                refreshSelectedIds(joinSelectedIds());
            }
        }, "com.dornevik.pifa.marketing.shop.dynamic.refresh.choose.product");
    }

    @Override
    protected void onConfirmSelection(Set<Long> selectedIds, Set<Long> selectedGroup) {
        // The store's map is refilled in place rather than replaced, so every holder of that map
        // sees the new picks.
        DynamicProductStore.selectedProducts.clear();
        DynamicProductStore.selectedProducts.putAll(selectedProducts);
        sendLocalBroadcast(MarketingEvents.selectedProductsEdited());
        sendLocalBroadcast(MarketingEvents.selectionConfirmed());
        hostActivity.finish();
    }

    @Override
    public void onProductChecked(boolean checked, Product product) {
        super.onProductChecked(checked, product);
        // Unchecking an id that is not in the copy leaves the copy unchanged.
        if (checked) {
            selectedProducts.put(product.getId(), product);
        } else if (selectedProducts.containsKey(product.getId())) {
            selectedProducts.remove(product.getId());
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // Only the copy is cleared; the store keeps its picks until confirm.
        selectedProducts.clear();
    }

    @Override
    protected void openSearch() {
        startActivity(new Intent(hostActivity, CampaignProductSearchActivity.class));
    }
}

/*
 * Search-based way to pick campaign products. Results come from the campaign's goods list,
 * selections go into a private copy of MarketingCache.productsById, and applySelection commits
 * that copy to the cache. On commit it sends three local intents, including one for the
 * choose-product refresh, then finishes the activity.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.view.View;

import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.marketing.manager.MarketingCache;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ProductSearchForCampaignFragment extends AbsProductSearchFragment {
    private HashMap<Long, GoodsItemEntity> selectedProducts;

    public static ProductSearchForCampaignFragment newInstance() {
        return new ProductSearchForCampaignFragment();
    }

    @Override
    protected String buildProductSummary(List<GoodsItemEntity> products) {
        String selectedIds = "";
        if (!selectedProducts.isEmpty()) {
            for (Long id : selectedProducts.keySet()) {
                selectedIds += ",";
                selectedIds += id;
            }
        }
        return selectedIds.replaceFirst(",", "");
    }

    @Override
    protected void requestProducts(int pageNo, int pageSize, String keyword,
                                   ApiCallback<List<GoodsItemEntity>> callback) {
        MarketingApi api = new MarketingApi();
        // Scoped to the campaign id currently held in MarketingCache.
        api.findActivityGoodsList(getActivity(), pageNo, pageSize, MarketingCache.activityId,
                String.valueOf(0), keyword, callback);
    }

    @Override
    public void bindListeners(View rootView) {
        super.bindListeners(rootView);
        // Starts from the current cache contents, so confirming without changes keeps the previous
        // selection.
        selectedProducts = new HashMap<>();
        selectedProducts.putAll(MarketingCache.productsById);
    }

    @Override
    protected void applySelection(Set<Long> selectedIds, Set<Long> unselectedIds) {
        // Both id sets are ignored, and the cache is replaced by the working copy.
        MarketingCache.productsById.clear();
        MarketingCache.productsById.putAll(selectedProducts);
        sendLocalIntent(MarketingIntents.createShopDynamicRefreshSelectedProductIntent());
        sendLocalIntent(MarketingIntents.createShopDynamicSelectedProductEditIntent());
        sendLocalIntent(MarketingIntents.createShopDynamicRefreshChooseProductIntent());
        getActivity().finish();
    }

    @Override
    public void onItemSelectionChanged(boolean isSelected, GoodsItemEntity product) {
        super.onItemSelectionChanged(isSelected, product);
        if (isSelected) {
            // Keyed by numIid, so selecting a product again replaces it rather than adding a
            // duplicate.
            selectedProducts.put(product.getNumIid(), product);
        } else {
            if (selectedProducts.containsKey(product.getNumIid())) {
                selectedProducts.remove(product.getNumIid());
            }
        }
    }
}

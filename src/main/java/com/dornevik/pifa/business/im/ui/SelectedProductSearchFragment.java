/*
 * Product search screen where the user ticks products and the ticked set is written back to the
 * shared marketing cache. bindListeners copies MarketingCache.productsById into a local map.
 * onItemSelectionChanged edits only that local copy. applySelection then replaces the cache
 * contents with it, sends three local broadcasts and closes the activity. Search results are
 * fetched page by page from GoodsApi.
 */
package com.dornevik.pifa.business.im.ui;

import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.marketing.manager.MarketingCache;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SelectedProductSearchFragment extends AbsProductSearchFragment {
    /**
     * Ticked products keyed by getNumIid(). The map is null until bindListeners runs, so the other
     * overrides depend on that call coming first.
     */
    private HashMap<Long, GoodsItemEntity> selectedProducts;

    public static SelectedProductSearchFragment newInstance() {
        return new SelectedProductSearchFragment();
    }

    @Override
    protected String buildProductSummary(List<GoodsItemEntity> list) {
        // Ignores the passed list and joins the ids held in selectedProducts. Each id gets a
        // leading comma and replaceFirst drops the first one, so ids 12 and 34 give ",12,34" and
        // then "12,34". An empty map gives "". The order follows the HashMap key set.
        String summary = "";
        if (!selectedProducts.isEmpty()) {
            Set<Long> keyset = selectedProducts.keySet();
            for (Long id : keyset) {
                summary += "," + id;
            }
        }
        return summary.replaceFirst(",", "");
    }

    @Override
    protected void requestProducts(int page, int pageSize, String keyWord, final ApiCallback<List<GoodsItemEntity>> callback) {
        // A new GoodsApi is made per request, and the caller's callback is passed straight
        // through.
        GoodsApi api = new GoodsApi();
        api.searchGoods(activity, page, pageSize, keyWord, callback);
    }


    @Override
    public void bindListeners(View mRootView) {
        super.bindListeners(mRootView);
        // A fresh map, so ticking and unticking here leave the cache untouched until
        // applySelection.
        selectedProducts = new HashMap<>();
        selectedProducts.putAll(MarketingCache.productsById);
    }

    @Override
    protected void applySelection(Set<Long> idset, Set<Long> updatedIds) {
        // The passed id sets are not read. The cache is cleared and refilled from the local map,
        // so anything unticked here is dropped from it.
        MarketingCache.productsById.clear();
        MarketingCache.productsById.putAll(selectedProducts);

        Intent intent = MarketingIntents.createShopDynamicRefreshSelectedProductIntent();
        sendLocalIntent(intent);
        intent = MarketingIntents.createShopDynamicSelectedProductEditIntent();
        sendLocalIntent(intent);
        intent = MarketingIntents.createShopDynamicRefreshChooseProductIntent();
        sendLocalIntent(intent);
        activity.finish();
    }

    @Override
    public void onItemSelectionChanged(boolean isChecked, GoodsItemEntity entity) {
        // The base class is updated first, then the local map.
        super.onItemSelectionChanged(isChecked, entity);
        if (isChecked) {
            selectedProducts.put(entity.getNumIid(), entity);
        } else if (selectedProducts.containsKey(entity.getNumIid())) {
            selectedProducts.remove(entity.getNumIid());
        }
    }
}

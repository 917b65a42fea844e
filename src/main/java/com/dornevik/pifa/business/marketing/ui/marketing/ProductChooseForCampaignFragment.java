/*
 * Lets the user pick products by group for the campaign held in MarketingCache.activityId, editing
 * a private copy of MarketingCache.productsById. Selection events change only that copy.
 * applySelection writes the copy back to the cache, broadcasts two refresh intents and closes the
 * activity, so nothing reaches the cache unless the user confirms. A broadcast on the
 * choose-product refresh action reloads the copy from the cache and refilters the list by the
 * selected ids.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.marketing.manager.MarketingCache;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ProductChooseForCampaignFragment extends AbsProductChooseWithGroupFragment {
    /**
     * Working copy of the selection, keyed by product numIid. It is created in bindListeners, so
     * it is null before that runs.
     */
    private HashMap<Long, GoodsItemEntity> selectedProducts;

    public static AbsProductChooseWithGroupFragment newInstance() {
        return new ProductChooseForCampaignFragment();
    }

    /**
     * Joins the selected ids with commas in HashMap order. For ids 12 and 34 the loop builds
     * ",12,34" and replaceFirst strips the leading comma, giving "12,34". No selection gives an
     * empty string.
     */
    private String joinSelectedIds() {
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
    protected String buildProductSummary(List<GoodsItemEntity> products) {
        return joinSelectedIds();
    }

    @Override
    protected void requestProducts(int groupId, int pageNo, int pageSize, String keyword,
                                   String sortName, ApiCallback<GoodsListEntity> callback) {
        MarketingApi api = new MarketingApi();
        // pageSize is not forwarded. The request is scoped to the campaign id held in
        // MarketingCache.
        api.findActivityGoods(getActivity(), groupId, pageNo, MarketingCache.activityId, keyword, sortName, callback);
    }

    @Override
    public void bindListeners(View rootView) {
        super.bindListeners(rootView);
        selectedProducts = new HashMap<>();
        selectedProducts.putAll(MarketingCache.productsById);
        registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                selectedProducts.clear();
                selectedProducts.putAll(MarketingCache.productsById);
                filterByKeyword(joinSelectedIds());
            }
        }, "com.dornevik.pifa.marketing.shop.dynamic.refresh.choose.product");
    }

    @Override
    protected void applySelection(Set<Long> selectedIds, Set<Long> unselectedIds) {
        MarketingCache.productsById.clear();
        MarketingCache.productsById.putAll(selectedProducts);
        sendLocalIntent(MarketingIntents.createShopDynamicRefreshSelectedProductIntent());
        sendLocalIntent(MarketingIntents.createShopDynamicSelectedProductEditIntent());
        getActivity().finish();
    }

    @Override
    public void onItemSelectionChanged(boolean isSelected, GoodsItemEntity product) {
        super.onItemSelectionChanged(isSelected, product);
        if (isSelected) {
            // Putting the same numIid again replaces the entry, so selecting a product twice does
            // not duplicate it.
            selectedProducts.put(product.getNumIid(), product);
        } else {
            if (selectedProducts.containsKey(product.getNumIid())) {
                selectedProducts.remove(product.getNumIid());
            }
        }
    }

    @Override
    public void onSelectionCleared() {
        super.onSelectionCleared();
        selectedProducts.clear();
    }

    @Override
    protected void lazyLoad() {
        startActivity(new Intent(getActivity(), CampaignProductSearchActivity.class));
    }
}

/*
 * Search page for campaign products that works like the multi-select page. A map of picks keyed by
 * product id is copied from DynamicProductStore when the view is created, check events edit that
 * copy, and confirming writes it back into the store. On confirm it sends the edited and confirmed
 * events plus a search-only confirmed event, then closes the host activity.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.view.View;

import com.dornevik.pifa.business.marketing.api.CustomerZoneApi;
import com.dornevik.pifa.business.marketing.event.MarketingEvents;
import com.dornevik.pifa.business.marketing.state.DynamicProductStore;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.youzan.mobile.core.remote.RemoteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 推广商品搜索页
 */
public class CampaignProductSearchFragment extends AbsProductSearchFragment {
    private HashMap<Long, Product> selectedProducts;

    public static CampaignProductSearchFragment newInstance() {
        return new CampaignProductSearchFragment();
    }

    @Override
    protected String getSelectedIds(List<Product> productsShow) {
        // Builds "5,9" from ids 5 and 9 by adding a leading comma for each id and removing the
        // first one; an empty map yields the empty string. Order follows HashMap iteration.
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
    protected void loadSearchResults(int pageNo, int start, String keyword, RemoteCallback<List<Product>> callback) {
        // Search runs against the campaign id in DynamicProductStore, with the fixed "0" passed in
        // the alias slot.
        new CustomerZoneApi().searchDynamicProducts(hostActivity, pageNo, start, DynamicProductStore.dynamicId, "0", keyword, callback);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Picks made before the search start out checked here because the copy begins from the
        // store.
        selectedProducts = new HashMap<>();
        //初始化已选择商品
        selectedProducts.putAll(DynamicProductStore.selectedProducts);
    }

    @Override
    protected void onConfirmSelection(Set<Long> selectedIds, Set<Long> selectedGroup) {
        // Clearing and then refilling the store's own map replaces all earlier picks with this
        // page's copy, so unchecks made here also take effect.
        DynamicProductStore.selectedProducts.clear();
        DynamicProductStore.selectedProducts.putAll(selectedProducts);
        sendLocalBroadcast(MarketingEvents.selectedProductsEdited());
        sendLocalBroadcast(MarketingEvents.selectionConfirmed());
        sendLocalBroadcast(MarketingEvents.searchSelectionConfirmed());
        hostActivity.finish();
    }

    @Override
    public void onProductChecked(boolean checked, Product product) {
        // Checking a product already in the map replaces its entry; unchecking one that is absent
        // changes nothing.
        super.onProductChecked(checked, product);
        if (checked) {
            selectedProducts.put(product.getId(), product);
        } else if (selectedProducts.containsKey(product.getId())) {
            selectedProducts.remove(product.getId());
        }
    }
}

/*
 * Lets the user pick products to send in a chat. bindListeners creates selectedProducts, which
 * keeps the picks in order. Taps on the list add or remove entries, and a broadcast merges
 * products held in MarketingCache and then filters the list by the combined ids. The confirm
 * action returns the list as the im_product extra with RESULT_OK, or sets no result when nothing
 * was picked, and finishes the activity.
 */
package com.dornevik.pifa.business.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.manager.MarketingCache;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ImChooseProductFragment extends AbsProductChooseWithGroupFragment {
    private ArrayList<GoodsItemEntity> selectedProducts;

    public static AbsProductChooseWithGroupFragment newInstance() {
        return new ImChooseProductFragment();
    }

    @Override
    protected String buildProductSummary(List<GoodsItemEntity> products) {
        // Ignores the given list and reports the ids in selectedProducts, so the summary covers
        // picks made by tapping and picks merged from the cache.
        return selectAllProducts();
    }

    private void addNewProducts(HashMap<Long, GoodsItemEntity> productsById) {
        // The ids already selected, as one string such as "3,17".
        String numIids = selectAllProducts();

        if (productsById.isEmpty()) {
            return;
        }

        Set<Long> adds = productsById.keySet();

        // Example: with numIids "3,17", id 1 is not in ",3,17," as ",1,", so it is added, while id
        // 17 matches and is skipped.
        for (Long numIid : adds) {
            // Compare whole ids so that one id being part of another is not taken as already selected
            if(!("," + numIids + ",").contains("," + String.valueOf(numIid) + ",")) {
                selectedProducts.add(productsById.get(numIid));
            }
        }
    }

    // Comma-separated ids of the selected products
    private String selectAllProducts() {
        // Each id gets a leading comma, and then the first comma is removed. Ids 3 and 17 build
        // ",3,17" and return "3,17". An empty list returns "".
        String numIids = "";

        for (GoodsItemEntity productItem : selectedProducts) {
            numIids += ",";
            numIids += productItem.getNumIid();
        }

        return numIids.replaceFirst(",", "");
    }

    @Override
    protected void requestProducts(int page, int pageSize, int groupId, String keyWord, String sortType, ApiCallback<GoodsListEntity> callback) {
        GoodsApi api = new GoodsApi();

        api.getGoodsList(getActivity(), page, pageSize, groupId, keyWord, sortType, callback);
    }

    @Override
    public void bindListeners(View view) {
        super.bindListeners(view);
        // The list is created here, so every callback that uses it depends on bindListeners having
        // run first.
        selectedProducts = new ArrayList<>();
        // The cache is cleared before the receiver is registered, so the first broadcast merges
        // only products cached after this point.
        MarketingCache.clearProducts();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                addNewProducts(MarketingCache.productsById);

                String numIids = selectAllProducts();

                // The merged id string is used as the filter keyword.
                filterByKeyword(numIids);
            }
        }, "com.dornevik.pifa.marketing.shop.dynamic.refresh.choose.product");

    }

    @Override
    protected void applySelection(Set<Long> selectedIds, Set<Long> deselectedIds) {
        // With no picks, the activity finishes without setting a result.
        if (selectedProducts != null && !selectedProducts.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("im_product", selectedProducts);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    @Override
    public void onItemSelectionChanged(boolean selected, GoodsItemEntity productItem) {
        super.onItemSelectionChanged(selected, productItem);
        if (productItem != null) {
            long numIid = productItem.getNumIid();

            if (!selected) {
                // Only the first entry with a matching id is removed. The break also leaves the
                // loop right after the removal, before the iterator moves again.
                for (GoodsItemEntity item : selectedProducts) {
                    if (item.getNumIid() == numIid) {
                        selectedProducts.remove(item);
                        break;
                    }
                }

            } else {
                // Adding does not check whether an entry with the same id is already in the list.
                selectedProducts.add(productItem);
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
        // Instead of loading data, this opens the product search screen.
        startActivity(new Intent(getActivity(), ImSearchProductActivity.class));
    }

    @Override
    public int getButtonTextRes() {
        return R.string.send;
    }
}

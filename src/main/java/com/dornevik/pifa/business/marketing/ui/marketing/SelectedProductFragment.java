/*
 * Shows the products currently held in MarketingCache.productsById and lets the user remove some
 * of them, without any network request. The list is rebuilt from the cache on load and whenever
 * the selected-product edit broadcast arrives; that broadcast also ends multi-choose mode.
 * Removals are made directly in the shared cache, after which a refresh intent is sent and the
 * activity closes. Adding products goes through CampaignProductChooseActivity.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.marketing.manager.MarketingCache;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Select Entry for shop dynamic.
 */
public class SelectedProductFragment extends AbsSelectedProductFragment {

    public static SelectedProductFragment newInstance() {
        return new SelectedProductFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionViewMode = true;
    }

    @Override
    public void bindListeners(final View rootView) {
        super.bindListeners(rootView);
        registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                exitMultipleChooseMode();
                refreshMultipleChooseButton();
            }
        }, "com.dornevik.pifa.marketing.shop.dynamic.selected.product.edit");
    }

    @Override
    protected void loadData(boolean refresh) {
        refreshMultipleChooseButton();
    }

    @Override
    protected void chooseProduct() {
        openActivity(CampaignProductChooseActivity.class, null);
    }

    @Override
    protected void lazyLoad() {
        // Deletes the ids checked in the adapter from the shared cache itself, not from a copy.
        // The refresh intent sent next tells listeners to re-read it.
        Set<Long> selectedIds = adapter.getSelectedIds();
        HashMap<Long, GoodsItemEntity> productMap = MarketingCache.productsById;
        for (Long id: selectedIds) {
            productMap.remove(id);
        }
        sendLocalIntent(MarketingIntents.createShopDynamicRefreshSelectedProductIntent());
        getActivity().finish();
    }

    private void refreshMultipleChooseButton() {
        // Clears the shown rows first, so an empty cache leaves an empty list under the empty
        // message.
        products.clear();
        HashMap<Long, GoodsItemEntity> productMap = MarketingCache.productsById;
        if (!productMap.isEmpty()) {
            hideLoading();
            // This local list shadows the field. Its contents are appended to the field below in
            // HashMap key order.
            ArrayList<GoodsItemEntity> products = new ArrayList<>();
            for (Long id :productMap.keySet()) {
                products.add(productMap.get(id));
            }
            SelectedProductFragment.this.products.addAll(products);
            adapter.notifyDataSetChanged();
        } else {
            showErrorMessage(getResources().getString(R.string.dynamic_choose_product_empty));
        }
        // Refresh and load-more are turned off because the rows come only from the local cache.
        setRefreshing(false);
        setRefreshEnabled(false);
        setCanLoadMore(false);
        finishLoadMore();
    }
}

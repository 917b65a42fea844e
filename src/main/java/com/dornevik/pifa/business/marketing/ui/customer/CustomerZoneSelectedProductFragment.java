/*
 * Paged list of the goods in the customer zone, with multi-select removal. loadProductPage fetches
 * pages from MarketingApi.findMemberGoods into the inherited products list and adapter, tracking
 * pageNumber and whether more can load. lazyLoad sends the selected ids through editMemberGoods,
 * removes those items locally, leaves multi-choose mode and reloads from page one after a second.
 * A local broadcast triggers the same refresh, and chooseProduct opens the grouped picker.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;
import com.youzan.mobile.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CustomerZoneSelectedProductFragment extends AbsSelectedProductFragment {

    public static CustomerZoneSelectedProductFragment newInstance() {
        return new CustomerZoneSelectedProductFragment();
    }

    private void loadProductPage(final boolean refresh) {
        if (refresh) {
            // Only a refresh resets the page; otherwise the current pageNumber is requested.
            pageNumber = 1;
        }
        final MarketingApi marketingApi = new MarketingApi();
        marketingApi.findMemberGoods(activity, pageNumber, new ApiCallback<GoodsListEntity>() {
            @Override
            public void onBeforeRequest(RequestParams params) {
                super.onBeforeRequest(params);
            }

            @Override
            public void onSuccess(GoodsListEntity object, int id) {
                List<GoodsItemEntity> tempList = object.getItems();
                if (tempList != null && !tempList.isEmpty()) {
                    Logger.error("size = " + tempList.size());
                    // a full page of 20 means there may be more to load
                    setCanLoadMore(tempList.size() == 20);

                    // The list is cleared when the first page arrives, not when the refresh
                    // starts, so the old items stay visible until they are replaced.
                    if (pageNumber == 1) {
                        products.clear();
                    }

                    products.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    hideLoading();

                    // After a non-empty page the page number advances. Example: page 1 returns 20
                    // items, so pageNumber becomes 2 and more can load.
                    if (id != -99) {
                        pageNumber++;
                    }
                } else {
                    // Empty or missing items show the empty message only if nothing is listed yet,
                    // and loading more stops.
                    if (products == null || products.isEmpty()) {
                        String errorMessage = activity.getString(R.string.product_list_empty);
                        showErrorMessage(errorMessage);
                    }
                    setCanLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The pull-to-refresh indicator is stopped only for refresh loads; the load-more
                // indicator is ended for both kinds.
                if (refresh)
                    setRefreshing(false);
                finishLoadMore();
            }
        });
    }

    private void refreshMultipleChooseButton() {
        final MarketingApi marketingApi = new MarketingApi();
        // The adapter formats the selected ids into a string, which is passed to editMemberGoods
        // with "" as the first argument.
        String mRemoveProducts = adapter.getSelectedIdsAsString();
        marketingApi.editMemberGoods(activity, "", mRemoveProducts, new ApiCallback<String>() {
            @Override
            public void onSuccess(String object, int id) {
                // The zone screen is notified first, then the items are dropped locally, and the
                // list reloads from the server one second later.
                sendLocalIntent(MarketingIntents.createCustomerZoneIntent());
                setupAdapter();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadProductPage(true);
                    }
                },1000);
            }
        });
    }

    /**
     * Removes every product whose goods id equals a selected id, comparing against
     * getGoodsExt().getGoodsId(). Example: selected {7} and goods ids 5 and 7 leave only 5.
     * Matches are collected first, because removing inside the for-each would throw
     * ConcurrentModificationException.
     */
    private void setupAdapter() {
        Set<Long> ids = adapter.getSelectedIds();
        List<GoodsItemEntity> removedThis = new ArrayList<>();
        for (Long id : ids) {
            for (GoodsItemEntity product : products) {
                if (id.longValue() == product.getGoodsExt().getGoodsId()) {
                    removedThis.add(product);
                }
            }
        }

        products.removeAll(removedThis);
        adapter.clearSelection();
        // If the removal empties the list, the empty message appears before the delayed reload.
        if (products.isEmpty()) {
            String errorMessage = activity.getString(R.string.product_list_empty);
            showErrorMessage(errorMessage);
        }
        exitMultipleChooseMode();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with this action reloads from page one.
                loadData(true);
            }
        }, "com.dornevik.pifa.marketing.customer.zone.selected.product");
    }

    @Override
    protected void loadData(boolean refresh) {
        loadProductPage(refresh);
    }

    @Override
    protected void chooseProduct() {
        startActivityClass(CustomerZoneChooseProductActivity.class, null);
    }

    @Override
    protected void lazyLoad() {
        refreshMultipleChooseButton();
    }
}

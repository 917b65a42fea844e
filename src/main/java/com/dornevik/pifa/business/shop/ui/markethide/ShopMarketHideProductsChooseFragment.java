/*
 * Lets the user pick products from a grouped product list that loads its pages from GoodsApi, then
 * sends the chosen set to ShopRemoteApi.setGoodsHidden. As each page is summarised, products
 * already flagged with a positive market-hide value are added to the inherited selectedIds. A
 * broadcast with the market-hide action reloads the list, and lazyLoad opens
 * ShopMarketHideProductsSearchActivity.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.List;
import java.util.Set;

public class ShopMarketHideProductsChooseFragment extends AbsProductChooseWithGroupFragment {
    public static ShopMarketHideProductsChooseFragment tryLoad() {
        return new ShopMarketHideProductsChooseFragment();
    }

    /**
     * Example: a page with id 11 (flag 1), id 12 (flag 0) and id 13 (flag 2) builds ",11,13".
     * Removing the first comma gives "11,13", and 11 and 13 join selectedIds. A page that is empty
     * or has no flagged items returns an empty string.
     */
    @Override
    protected String buildProductSummary(List<GoodsItemEntity> productList) {
        String extraFilter = "";
        for (GoodsItemEntity product : productList) {
            if (product.getGoodsExt().getMarketHide() > 0) {
                long id = product.getNumIid();
                extraFilter += "," + product.getNumIid();
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
            }
        }
        return extraFilter.replaceFirst(",", "");
    }

    @Override
    protected void requestProducts(int page, int pageSize, int type, String groupId, String keyword, ApiCallback<GoodsListEntity> callback) {
        GoodsApi goodsApi = new GoodsApi();
        goodsApi.getGoodsList(activity, page, pageSize, type, groupId, keyword, callback);
    }

    @Override
    public void bindListeners(View v) {
        super.bindListeners(v);


        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        }, "com.dornevik.pifa.business.shop.MARKET_HIDE_PRODUCTS_CHANGED");
    }

    /**
     * Example: old {1,2,3} and new {2,4} give "2,4" as the second argument, which is the whole new
     * selection, and "1,3" as the third, the ids dropped from it. The order follows each set's
     * iteration.
     */
    @Override
    protected void applySelection(Set<Long> oldIds, Set<Long> newIds) {
        String shown = "";
        String hidden = "";
        for (Long id : oldIds) {
            if (!newIds.contains(id)) {
                hidden = hidden + "," + id;
            }
        }
        hidden = hidden.replaceFirst(",", "");
        for (Long id : newIds) {
            shown = shown + "," + id;
        }
        shown = shown.replaceFirst(",", "");

        new ShopRemoteApi().setGoodsHidden(activity, shown, hidden, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean, int code) {
                // Only the success path closes the page and returns this result code to the
                // caller.
                activity.setResult(165);
                activity.finish();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        startActivity(new Intent(activity, ShopMarketHideProductsSearchActivity.class));
    }
}

/*
 * A product picker for choosing which products are hidden in the market, built on
 * AbsProductChooseWithGroupFragment. Pages come from ProductListRequest. While a page's ids are
 * turned into a string, any product already flagged as market-hidden is added to selectedIds. On
 * submit, the old and new selections are turned into comma-separated id strings and sent through
 * ShopCategoryLoader; on success the activity finishes with result code 165. A local broadcast
 * triggers onRefresh, and search opens a separate activity.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.entity.ProductListResponse;
import com.dornevik.pifa.business.product.service.ProductListRequest;
import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.dornevik.pifa.business.shop.service.ShopCategoryLoader;
import com.youzan.mobile.core.remote.ResponseCallback;

import java.util.List;
import java.util.Set;

public class ShopMarketHideProductsSelectFragment extends AbsProductChooseWithGroupFragment {

    public static ShopMarketHideProductsSelectFragment newInstance() {
        return new ShopMarketHideProductsSelectFragment();
    }

    @Override
    protected void loadProducts(int page, int pageSize, int groupId, String categoryName, String keyword,
                                ResponseCallback<ProductListResponse> loadListener) {
        ProductListRequest productLoader = new ProductListRequest();
        // Each call uses a new request object and hands results straight to the callback from the
        // base class.
        productLoader.loadProducts(activity, page, pageSize, groupId, categoryName, keyword, loadListener);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // 注册接受商品变化广播接收器
        registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        }, "com.dornevik.pifa.business.shop.MARKET_HIDE_PRODUCTS_CHANGED");
    }

    @Override
    protected String buildProductIdString(List<Product> products) {
        String productIdString = "";// 待提交的商品id, 用英文半角逗号分隔
        for (Product product : products) {
            // Only products with a positive market-hide flag contribute. Checking contains before
            // add keeps an id from entering selectedIds twice when a page is loaded again.
            if (product.getStatus().getMarketHide() > 0) {
                long productId = product.getId();
                productIdString += ("," + product.getId());
                if (!selectedIds.contains(productId)) {
                    selectedIds.add(productId);
                }
            }
        }
        // Every id was written with a comma in front, so dropping the first comma turns ",12,34"
        // into "12,34". An empty string stays empty.
        productIdString = productIdString.replaceFirst(",", "");
        return productIdString;
    }

    @Override
    protected void submitChanges(Set<Long> previouslySelectedProductIds,
                                 final Set<Long> currentlySelectedProductIds) {
        String idStringToRemove = "";
        // Ids that were checked before but are unchecked now go into the removal string.
        for (Long id : previouslySelectedProductIds) {
            if (!currentlySelectedProductIds.contains(id)) {
                idStringToRemove += ("," + id);
            }
        }
        idStringToRemove = idStringToRemove.replaceFirst(",", "");

        String idStringToAdd = "";
        // Every currently checked id is sent as an addition, including ids that were already
        // hidden.
        for (Long id : currentlySelectedProductIds) {
            idStringToAdd += ("," + id);
        }
        idStringToAdd = idStringToAdd.replaceFirst(",", "");

        ShopCategoryLoader loader = new ShopCategoryLoader();
        loader.updateMarketHideProducts(activity, idStringToAdd, idStringToRemove, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean product, int pos) {
                //finish current activity
                activity.setResult(165);
                // ShopProductsMarketHideFragment waits for result 165 on request 184 and reloads
                // its list when it arrives.
                activity.finish();
            }
        });
    }

    @Override
    protected void openSearchPage() {
        startActivity(new Intent(activity, ShopMarketHideProductsSearchActivity.class));
    }
}

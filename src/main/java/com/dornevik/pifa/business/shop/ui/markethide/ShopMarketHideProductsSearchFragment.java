/*
 * Searches products by keyword using the same selection rules as the grouped chooser: flagged
 * products are pre-selected, and applying sends the new selection and the dropped ids to
 * ShopRemoteApi.setGoodsHidden. A progress indicator shows while the request runs. On success, the
 * fragment waits a second, sends a local broadcast built by MarketIntents and closes the activity.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.os.Handler;

import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.dornevik.pifa.business.shop.market.MarketIntents;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.List;
import java.util.Set;

public class ShopMarketHideProductsSearchFragment extends AbsProductSearchFragment {
    public static ShopMarketHideProductsSearchFragment tryLoad() {
        return new ShopMarketHideProductsSearchFragment();
    }

    /**
     * Flagged ids join selectedIds and are returned comma-joined with no leading comma, for
     * example "11,13".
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
    protected void requestProducts(int page, int pageSize, String keyword, ApiCallback<List<GoodsItemEntity>> callback) {
        GoodsApi goodsApi = new GoodsApi();
        goodsApi.searchGoods(activity, page, pageSize, 0, keyword, callback);
    }

    @Override
    protected void applySelection(Set<Long> oldIds, Set<Long> newIds) {
        // A null set on either side closes the page without sending any request.
        if (oldIds == null || newIds == null) {
            activity.finish();
            return;
        }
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

        // Turned off again in the callback's onFinish.
        setProgressVisible(true);
        new ShopRemoteApi().setGoodsHidden(activity, shown, hidden, new ApiCallback<Boolean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                setProgressVisible(false);
            }

            @Override
            public void onSuccess(Boolean aBoolean, int code) {
                // Closing is delayed by 1000 ms, and the broadcast is sent just before the
                // activity finishes so that receivers can reload their lists.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendLocalIntent(MarketIntents.createMarketHideProductsIntent());
                        activity.finish();
                    }
                }, 1000);
            }
        });
    }
}

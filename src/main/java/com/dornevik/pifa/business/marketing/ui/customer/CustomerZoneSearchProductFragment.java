/*
 * Keyword search version of the customer zone picker. Results come from GoodsApi.searchGoods, and
 * buildProductSummary pre-selects goods that carry a level. applySelection sends the selection to
 * MarketingApi.editMemberGoods. One second after success it broadcasts refreshes for the picker,
 * the zone screen and the selected list, then closes. When there is nothing to send, or a set is
 * null, it closes at once.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.os.Handler;

import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.business.product.ui.AbsProductSearchFragment;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.List;
import java.util.Set;

public class CustomerZoneSearchProductFragment extends AbsProductSearchFragment {

    public static CustomerZoneSearchProductFragment newInstance() {
        return new CustomerZoneSearchProductFragment();
    }

    /**
     * Uses the same rule as the grouped picker: ids of levelled goods are comma-joined and added
     * once to selectedIds. Example: levelled goods 5 and 9 give "5,9".
     */
    @Override
    protected String buildProductSummary(List<GoodsItemEntity> goodsItemList) {
        String outerStoreId = "";
        for (GoodsItemEntity goodsItemEntity : goodsItemList) {
            if (goodsItemEntity.getGoodsExt().hasLevel()) {
                long id = goodsItemEntity.getNumIid();
                outerStoreId += ",";
                outerStoreId += goodsItemEntity.getNumIid();
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id);
                }
            }
        }

        return outerStoreId.replaceFirst(",", "");
    }

    @Override
    protected void requestProducts(int pageNo,
                                   int pageSize,
                                   String keyword,
                                   ApiCallback<List<GoodsItemEntity>> apiCallback) {
        GoodsApi goodsApi = new GoodsApi();
        // Page and keyword pass through, and results reach the caller's callback unchanged.
        goodsApi.searchGoods(activity, pageNo, pageSize, keyword, apiCallback);
    }

    @Override
    protected void applySelection(Set<Long> newSelectedSet, Set<Long> oldSelectedSet) {
        // If either set is null, the screen closes without a request.
        if (newSelectedSet == null || oldSelectedSet == null) {
            activity.finish();
            return;
        }
        String added = "";
        // added holds the new ids absent from the old set, and removed holds every old id.
        // Example: old {4} and new {4,7} give added "7" and removed "4".
        for (Long id : newSelectedSet) {
            if (!oldSelectedSet.contains(id)) {
                added += ",";
                added += id;
            }
        }
        added = added.replaceFirst(",", "");


        String removed = "";
        for (Long id : oldSelectedSet) {
            removed += ",";
            removed += id;
        }
        removed = removed.replaceFirst(",", "");

        // Both strings are blank only when both sets are empty; the screen then closes with no
        // request.
        if (StringUtils.isBlank(added) && StringUtils.isBlank(removed)) {
            activity.finish();
        } else {
            MarketingApi marketingApi = new MarketingApi();
            marketingApi.editMemberGoods(activity, removed, added, new ApiCallback<String>() {
                @Override
                public void onBeforeRequest(RequestParams params) {
                    super.onBeforeRequest(params);
                    setProgressVisible(true);
                }

                @Override
                public void onSuccess(String object, int id) {
                    // One second after success, three refresh broadcasts go out, the first to the
                    // grouped picker, and then this screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendLocalIntent(MarketingIntents.createCustomerZoneRefreshChooseProductIntent());
                            sendLocalIntent(MarketingIntents.createCustomerZoneIntent());
                            sendLocalIntent(MarketingIntents.createCustomerZoneSelectedProductIntent());
                            activity.finish();
                        }
                    }, 1000);
                }
            });
        }
    }
}

/*
 * Grouped product picker that edits which goods belong to the customer zone, through overrides of
 * AbsProductChooseWithGroupFragment hooks. requestProducts fetches one page of a goods group
 * through GoodsApi. buildProductSummary pre-selects goods that carry a level. applySelection sends
 * the selection to MarketingApi.editMemberGoods and, one second after success, broadcasts
 * refreshes and brings the selected-product screen forward. A local broadcast closes this picker,
 * and lazyLoad opens the keyword search screen.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.broadcast.MarketingIntents;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.api.ApiCallback;

import java.util.List;
import java.util.Set;

public class CustomerZoneChooseProductFragment extends AbsProductChooseWithGroupFragment {

    public static AbsProductChooseWithGroupFragment newInstance() {
        return new CustomerZoneChooseProductFragment();
    }

    /**
     * Joins the ids of items whose goods extension reports a level into a comma-separated string,
     * and adds each such id to the inherited selectedIds unless it is already there. Example:
     * items 11 (level), 12 (none) and 13 (level) build ",11,13". Dropping the first comma gives
     * "11,13". An empty list, or one with no levelled items, gives "".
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
    protected void requestProducts(int groupId,
                                   int pageNo,
                                   int pageSize,
                                   String summary,
                                   String keyword,
                                   ApiCallback<GoodsListEntity> apiCallback) {
        // A new GoodsApi is made per call; group, page, summary and keyword pass through
        // unchanged, and results go straight to the caller's callback.
        GoodsApi goodsApi = new GoodsApi();
        goodsApi.getGoodsList(activity, groupId, pageNo, pageSize, summary, keyword, apiCallback);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Any broadcast with this action finishes the host activity instead of reloading the list.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.finish();
            }
        }, "com.dornevik.pifa.marketing.customer.zone.refresh.choose.product");
    }

    /**
     * added holds the ids in the new set that are absent from the old one, and removed holds every
     * id of the old set; each is comma-joined with its leading comma dropped. Example: old {1,2}
     * and new {2,3} give added "3" and removed "1,2". The request is sent even when both strings
     * are empty.
     */
    @Override
    protected void applySelection(Set<Long> newSelectedSet, Set<Long> oldSelectedSet) {
        String added = "";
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

        MarketingApi marketingApi = new MarketingApi();
        marketingApi.editMemberGoods(activity, removed, added, new ApiCallback<String>() {
            @Override
            public void onBeforeRequest(RequestParams params) {
                super.onBeforeRequest(params);
                // Progress is shown as soon as the request is about to go out.
                setProgressVisible(true);
            }

            @Override
            public void onSuccess(String object, int id) {
                // One second after success, posted on the current thread's looper, this tells the
                // zone screen and the selected list to refresh. It then brings the
                // selected-product screen to the front, reusing an existing instance through
                // REORDER_TO_FRONT, and closes this picker.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendLocalIntent(MarketingIntents.createCustomerZoneIntent());
                        sendLocalIntent(MarketingIntents.createCustomerZoneSelectedProductIntent());

                        Intent intent = new Intent();
                        intent.setClass(activity, CustomerZoneSelectedProductActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivityWithExtras(intent, null);
                        activity.finish();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Opens CustomerZoneSearchProductActivity with a plain start, not for a result.
     */
    @Override
    protected void lazyLoad() {
        startActivity(new Intent(activity,CustomerZoneSearchProductActivity.class));
    }
}

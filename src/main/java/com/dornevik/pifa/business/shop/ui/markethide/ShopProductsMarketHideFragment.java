/*
 * Lists the products currently hidden from the market, 15 per page, and lets the user unhide
 * checked ones or open a picker to change the set. loadData pages through
 * ShopRemoteApi.listHiddenGoods: it resets pageNumber on a first load and advances it after each
 * success. lazyLoad copies the checked ids into pendingRemovals and sends them to setGoodsHidden
 * as the removal string; on success it removes them from the local list. The list reloads when the
 * market-hide broadcast arrives, or when the picker started with request 184 returns result 165.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShopProductsMarketHideFragment extends AbsSelectedProductFragment {
    private int entryType;
    /**
     * The ids sent in the current unhide request, kept apart from the adapter's selection. This
     * lets the success callback remove exactly the ids that were sent.
     */
    private Set<Long> pendingRemovals;

    public static ShopProductsMarketHideFragment newInstance(int entryType) {
        ShopProductsMarketHideFragment fragment = new ShopProductsMarketHideFragment();
        fragment.entryType = entryType;
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        addHeaderView();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData(true);
            }
        }, "com.dornevik.pifa.business.shop.MARKET_HIDE_PRODUCTS_CHANGED");
    }

    @Override
    protected void loadData(final boolean firstLoad) {
        if (firstLoad) {
            // A full reload starts again from page 1, and onSuccess then clears the old rows.
            pageNumber = 1;
        }
        new ShopRemoteApi().listHiddenGoods(activity, pageNumber, 15, new ApiCallback<GoodsListEntity>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Only a full reload stops the refresh indicator. Load-more is finished whenever
                // onFinish runs.
                if (firstLoad) {
                    setRefreshing(false);
                }
                finishLoadMore();
            }

            @Override
            public void onSuccess(GoodsListEntity goods, int pos) {
                if (pageNumber == 1) {//刷新情况下，之前遗留的商品列表需清空
                    products.clear();
                }
                // A null item list is treated as empty so that addAll gets a list.
                List<GoodsItemEntity> items = goods.getItems() == null ? new ArrayList<GoodsItemEntity>() : goods.getItems();
                products.addAll(items);
                // More pages exist while the server's total is larger than the number of rows
                // held. For example, a count of 40 with 30 loaded allows one more page.
                setCanLoadMore(goods.getCount() > products.size());
                if (products.size() == 0) {
                    showErrorMessage(activity.getString(R.string.product_list_empty));
                } else {
                    hideLoading();
                }
                // The page number advances only in onSuccess, so a page that fails is requested
                // again on the next load.
                pageNumber++;
                adapter.notifyDataSetChanged();
                adapter.clearSelection();
            }
        });
    }

    @Override
    protected void chooseProduct() {
        Intent i = new Intent(activity, ShopMarketHideProductsSelectActivity.class);
        activity.startActivityForResult(i, 184);
    }

    /** Removes the checked products from the hidden list. */
    @Override
    protected void lazyLoad() {
        // The checked ids, joined by the adapter, become the removal string sent to the server.
        String productIdStringToDelete = adapter.getSelectedIdsAsString();

        if (pendingRemovals == null) {
            pendingRemovals = new HashSet<>();
        }
        pendingRemovals.clear();
        pendingRemovals.addAll(adapter.getSelectedIds());
        // The add string is empty, so this call only unhides products.
        new ShopRemoteApi().setGoodsHidden(activity, "", productIdStringToDelete, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result, int code) {
                // If the result is false, the local list, the pending set and the choose mode all
                // stay as they were.
                if (result) {
                    ToastUtils.show(activity, R.string.update_success);
                    removeSelectedProducts();
                    pendingRemovals.clear();
                    exitMultipleChooseMode();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 184) {
            if (resultCode == 165) {
                // The reload is posted one second later through a Handler, rather than run at
                // once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(true);
                    }
                }, 1000);
            }
        }
    }

    /**
     * For each pending id, removes the first product whose getNumIid matches; ids that are not
     * found are skipped. The break is needed because removing shifts later indices and size was
     * read before the removal.
     */
    private void removeSelectedProducts() {
        if (pendingRemovals != null && pendingRemovals.size() > 0) {
            for (Long id : pendingRemovals) {
                int size = products.size();
                for (int i = 0; i < size; i++) {
                    if (id.longValue() == products.get(i).getNumIid()) {
                        products.remove(i);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void addHeaderView() {
        // Inflated without a parent and passed to the addHeaderView overload that takes a view.
        View header = LayoutInflater.from(activity).inflate(R.layout.layout_market_hide_product_list_header, null);
        addHeaderView(header);
    }
}

package com.dornevik.pifa.business.shop.ui.markethide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ProductListResponse;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;
import com.dornevik.pifa.business.shop.service.ShopCategoryLoader;
import com.youzan.metroplex.RequestError;
import com.youzan.mobile.core.remote.ResponseCallback;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows market-hidden products 15 per page. Checked ones can be removed, and the selection screen
 * is opened to add more.
 */
public class ShopProductsMarketHideFragment extends AbsSelectedProductFragment {
    private int entryType;
    private Set<Long> pendingRemovals;

    public static ShopProductsMarketHideFragment newInstance(int entryType) {
        ShopProductsMarketHideFragment fragment = new ShopProductsMarketHideFragment();
        fragment.entryType = entryType;
        return fragment;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        addHeaderView();
        // 注册接受商品变化广播接收器
        registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadProducts(true);
            }
        }, "com.dornevik.pifa.business.shop.MARKET_HIDE_PRODUCTS_CHANGED");
    }

    @Override
    protected void loadProducts(final boolean firstLoad) {
        // A first load restarts at page 1. Later loads continue from currentPage, which advances
        // only after a successful page.
        if (firstLoad) {
            currentPage = 1;
        }
        ShopCategoryLoader shopCategoryLoader = new ShopCategoryLoader();
        shopCategoryLoader.loadMarketHideProducts(activity, currentPage, 15, new ResponseCallback<ProductListResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
                if (firstLoad) {
                    setRefreshing(false);
                }
                showProgress(false);
            }

            @Override
            public void onError(RequestError e) {
                super.onError(e);
                if (!firstLoad && products.size() == 0) {
                    showProgress(true);
                }
            }

            @Override
            public void onSuccess(ProductListResponse productListResponse, int pos) {
                // Page 1 means a refresh, so previously loaded items are dropped before the new
                // page is added.
                if (currentPage == 1) {//刷新情况下，之前遗留的商品列表需清空
                    products.clear();
                }
                if (productListResponse.getTotal() > products.size()) {
                    setHasMore(true);
                } else {
                    setHasMore(false);
                }

                if (products.size() == 0) {
                    showEmptyView(activity.getString(R.string.product_list_empty));
                } else {
                    hideEmptyView();
                }
                // The page counter moves only on success, so a failed page is requested again on
                // the next load.
                currentPage++;
                products.addAll(productListResponse.getProducts());
                adapter.notifyDataSetChanged();
                // Check marks are cleared after every loaded page.
                adapter.clearChecked();
            }
        });

    }

    @Override
    protected void openProductSelect() {
        Intent i = new Intent(activity, ShopMarketHideProductsSelectActivity.class);
        activity.startActivityForResult(i, 184);
    }

    @Override
    protected void saveChanges() {
        // The checked ids are sent as removals, with an empty add string.
        String productIdStringToDelete = adapter.getSelectedIdString();

        // The set is created on first save. Ids stay in it until a save returns true.
        if (pendingRemovals == null) {
            pendingRemovals = new HashSet<>();
        }
        pendingRemovals.addAll(adapter.getSelectedIds());
        //提交移除商品，商户商品变更，移除列表刷新
        ShopCategoryLoader shopCategoryLoader = new ShopCategoryLoader();
        shopCategoryLoader.updateMarketHideProducts(activity, "", productIdStringToDelete, new ResponseCallback<Boolean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                showProgress(false);
            }

            @Override
            public void onError(RequestError e) {
                super.onError(e);
                showProgress(true);
            }

            @Override
            public void onSuccess(Boolean result, int code) {
                // Only a true result changes the local list and leaves edit mode. A false result
                // or an error keeps the items and the pending ids.
                if (result) {
                    ToastUtils.show(activity, R.string.update_success);
                    // Must run before pendingRemovals.clear(), because it iterates that set.
                    removeSelectedProducts();
                    pendingRemovals.clear();
                    finishEditing();
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 184: market hide product selection, 165: selection saved
        if (requestCode == 184) {
            if (resultCode == 165) {
                showProgress(true);
                // After the selection screen returns 165, the list reloads from page 1 after 1000
                // ms, with progress shown meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadProducts(true);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Removes at most one entry per pending id. Ids not in the list are ignored. Nothing happens
     * when the set is null or empty.
     */
    private void removeSelectedProducts() {
        if (pendingRemovals != null && pendingRemovals.size() > 0) {
            for (Long id : pendingRemovals) {
                int size = products.size();
                for (int i = 0; i < size; i++) {
                    if (id.longValue() == products.get(i).getId()) {
                        products.remove(i);
                        // The break is required. Removing an item shifts the later indices, and
                        // size was read before the removal, so continuing the loop could index
                        // past the end.
                        break;
                    }
                }
            }
            // The adapter is notified once, after all removals.
            adapter.notifyDataSetChanged();
        }
    }

    private void addHeaderView() {
        View header = LayoutInflater.from(activity).inflate(R.layout.layout_market_hide_product_list_header, null);
        setHeaderView(header);
    }
}

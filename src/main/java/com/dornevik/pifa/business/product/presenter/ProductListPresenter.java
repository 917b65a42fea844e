/*
 * Drives a keyword product search in which each result page is run through a ProductFilter, and
 * only accepted items are kept for the list. search and refresh restart at page 1 and chain page
 * requests through handlePage until enough items are kept or the results run out, while loadMore
 * fetches exactly one further page. The items list, the page counter and totalLoaded are shared by
 * all of these paths. returnSelectedItems hands back the kept items whose numIid is among the IDs
 * given to setSelectedIds.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.ProductSearchByKeywordContract;
import com.dornevik.pifa.business.product.data.ProductQuery;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.filter.ProductFilter;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductItemPageResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.DialogSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class ProductListPresenter implements ProductSearchByKeywordContract.Presenter {

    private final @NonNull
    ProductApi service;
    private final @NonNull
    ProductSearchByKeywordContract.View2 view;

    /**
     * Kept search results. They are cleared when a first page arrives, appended to by filterItems,
     * and the same instance is handed to the view in restoreItems.
     */
    private List<ProductItem> items;
    /**
     * IDs chosen for return. setSelectedIds replaces them, and returnSelectedItems and
     * onItemSelected read them.
     */
    private Set<Long> selectedIds;
    private ProductFilter filter;
    private String keyword;

    private boolean selectable;
    /**
     * Number of the next page to request. buildPageRequest reads it, and it is advanced after each
     * page is received.
     */
    private int page;
    /**
     * Running count of raw results received, counted before filtering, and compared with the
     * server's total count to decide whether more pages exist.
     */
    private int totalLoaded = 0;

    public ProductListPresenter(ProductSearchByKeywordContract.View2 view, ProductFilter filter, boolean selectable) {
        this.service = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);

        selectedIds = new HashSet<>();
        items = new ArrayList<>();
        this.filter = filter;
        this.selectable = selectable;
    }

    @Override
    public void onStart() {
        //NO_OP
    }

    @Override
    public void onStop() {
        //NO_OP
    }

    /**
     * Shows the kept items and resets the selected count.
     */
    @Override
    public void restoreItems() {
        view.updateSelectedCount(0);
        view.setupList(items);
    }

    /**
     * Add item pushed to this selected list.
     *
     * @param item chosen item.
     */
    @Override
    public void onItemSelected(ProductItem item) {
        view.toggleProduct(item);
        // The count comes from selectedIds, which this method does not change, so it reflects the
        // last setSelectedIds call.
        view.updateSelectedCount(selectedIds.size());
    }

    /**
     * Search items by keyword, starting from the first page.
     *
     * @param keyword search keyword.
     */
    @Override
    public void search(String keyword) {
        view.showLoadingView();
        this.keyword = keyword;
        // Page is reset before the request is built, so buildPageRequest asks for page 1.
        page = 1;
        buildPageRequest()
                .subscribe(new DialogSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage pageData) {
                        // The list is cleared only when the first page arrives, so the old results
                        // stay in the list until the new search answers.
                        totalLoaded = 0;
                        items.clear();
                        handlePage(pageData, false);
                    }
                });
    }

    /**
     * Create the paged search request for the current keyword and page.
     *
     * @return a request emitting the page data.
     */
    private Observable<ProductItemPageResponse.ProductItemPage> buildPageRequest() {
        ProductQuery.Builder builder = new ProductQuery.Builder();
        builder.setKeyword(keyword);
        // Uses a fixed page size of 20, and the query map carries only the keyword.
        return service.searchItems(page, 20, builder.build().toMap())
                .compose(new ResponseHandleTransformer<ProductItemPageResponse>())
                .map(new Func1<ProductItemPageResponse, ProductItemPageResponse.ProductItemPage>() {
                    @Override
                    public ProductItemPageResponse.ProductItemPage call(ProductItemPageResponse response) {
                        return response.page;
                    }
                });
    }

    /**
     * Keeps loading pages until more than 10 items passed the filter or all results are loaded.
     */
    private void handlePage(ProductItemPageResponse.ProductItemPage pageData, final boolean refresh) {
        // totalLoaded counts every received item, filtered or not, and page advances so the next
        // request asks for the following page.
        totalLoaded += pageData.list.size();
        page++;
        filterItems(pageData.list);

        // Stops when more than 10 items are kept or everything is loaded. For example, with count
        // 50: page 1 gives 20 raw items and keeps 6, so page 2 is requested; that brings 40 raw
        // and 12 kept, so it stops with hasMore true because 40 < 50.
        if (items.size() > 10 || totalLoaded >= pageData.count) {
            if (refresh) {
                view.setListRefreshStatus(false);
                view.setTouchEnabled(true);
            } else {
                view.hideLoadingView();
            }
            // hasMore is judged on raw results received, not on kept items.
            view.setListHasMore(totalLoaded < pageData.count);
            view.notifyListChanged();
            view.notifyListChanged();
        } else {
            // Each further page re-enters handlePage with the same refresh flag, so the refresh
            // state is reset only by the final page or by a failure.
            buildPageRequest().subscribe(new DialogSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                @Override
                public void onNext(ProductItemPageResponse.ProductItemPage items) {
                    handlePage(items, refresh);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                    // Only a refresh chain needs its refresh indicator and touch lock undone here.
                    if (refresh) {
                        view.setListRefreshStatus(false);
                        view.setTouchEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Filter item by condition.
     *
     * @param list current page items.
     */
    private void filterItems(List<ProductItem> list) {
        // Each item is checked against two separate filter rules: one decides whether it is kept
        // in items, the other whether the view is told to select it.
        if (filter != null) {
            for (ProductItem item : list) {
                if (filter.isSelectable(item)) {
                    items.add(item);
                }
                if (filter.isVisible(item)) {
                    view.selectProduct(item);
                }
            }
        }
    }

    @Override
    public void setSelectedIds(Set<Long> selectedIds) {
        // Copies into the presenter's own set, so later changes to the caller's set have no
        // effect, and null leaves the set empty.
        this.selectedIds.clear();
        if (selectedIds != null) {
            this.selectedIds.addAll(selectedIds);
        }
        view.notifyListChanged();
    }

    /**
     * Load more search results of this keyword.
     */
    @Override
    public void loadMore() {
        // Requests the current page value, which already points past the last received page.
        buildPageRequest()
                .subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
                    @Override
                    public void onNext(ProductItemPageResponse.ProductItemPage items) {
                        filterItems(items.list);
                        // Unlike handlePage, this accepts the page however few items pass the
                        // filter.
                        totalLoaded += items.list.size();
                        view.setListHasMore(totalLoaded < items.count);
                        view.notifyListChanged();
                        // Advanced only on success, so a failed load asks for the same page next
                        // time.
                        page++;
                    }
                });
    }

    @Override
    public void refresh() {
        page = 1;
        // Touch stays disabled for the whole refresh chain and is re-enabled in handlePage's final
        // step or in an onError handler.
        view.setTouchEnabled(false);
        buildPageRequest().subscribe(new LoadingSubscriber<ProductItemPageResponse.ProductItemPage>(view) {
            @Override
            public void onNext(ProductItemPageResponse.ProductItemPage pageData) {
                totalLoaded = 0;
                items.clear();
                handlePage(pageData, true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setListRefreshStatus(false);
                view.setTouchEnabled(true);
            }
        });
    }

    @Override
    public void returnSelectedItems() {
        // An empty selection shows a dialog instead of returning an empty list.
        if (selectedIds.isEmpty()) {
            view.showNoGoodsDialog();
        } else {
            ArrayList<ProductItem> items = new ArrayList<>();
            // Only items kept by the filter can be returned, and a selected ID with no matching
            // loaded item is dropped.
            for (ProductItem item : this.items) {
                if (selectedIds.contains(item.numIid)) {
                    items.add(item);
                }
            }
            view.returnResult(items);
        }
    }
}

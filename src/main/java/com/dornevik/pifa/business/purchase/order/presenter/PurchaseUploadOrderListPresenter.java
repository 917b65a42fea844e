/*
 * Pages through the uploaded orders of one check state in one market, 20 per page. Every page
 * loaded so far is kept in one list, and the whole list goes to the view after each response. A
 * refresh loads page 1 and replaces the list. Load-more asks for the page after the last one that
 * arrived, and only while the server reported a next page. A row tap opens the screen matching
 * that order's server status. All requests share one subscription set, which stop clears.
 */
package com.dornevik.pifa.business.purchase.order.presenter;

import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderListContract;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.business.purchase.order.remote.PurchaseOrderApi;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * One page of uploaded orders in one check state ("wait", "pass", "failed" are the server's 0, 1,
 * 2); a row opens the screen of its state.
 */
public class PurchaseUploadOrderListPresenter implements PurchaseUploadOrderListContract.Presenter {
    /**
     * A status string's index here is the number the server takes, so "wait" is 0, "pass" 1 and
     * "failed" 2.
     */
    static final List<String> STATUSES = Arrays.asList("wait", "pass", "failed");
    static final int PAGE_SIZE = 20;

    private final PurchaseUploadOrderListContract.View2 view;
    private final String status;
    private final long marketId;
    private final PurchaseOrderApi api = ServiceFactory.create(PurchaseOrderApi.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the loaded pages in order, so a row index from the view indexes straight into it.
     */
    private final List<PurchaseUploadOrderEntity> orders = new ArrayList<>();
    /**
     * Changes only when a page arrives, so a failed load-more leaves it at the last good page and
     * the next try asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * False until a response says otherwise, so load-more does nothing before the first page has
     * arrived.
     */
    private boolean hasMore;

    public PurchaseUploadOrderListPresenter(PurchaseUploadOrderListContract.View2 view, String status, long marketId) {
        this.view = Preconditions.requireNonNull(view);
        this.status = status;
        this.marketId = marketId;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // clear unsubscribes the pending requests but leaves the set open, so later loads can
        // still be added to it after stop.
        subscriptions.clear();
    }

    @Override
    public void firstLoad() {
        // the view shows its refresh, which loads the first page (onRefresh)
        view.onListStart();
    }

    @Override
    public void refreshData() {
        load(1);
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // With pageNo 2 and hasMore true, this requests page 3.
            load(pageNo + 1);
        }
    }

    @Override
    public void loadNextPage() {
        view.loadNextPage();
    }

    @Override
    public void onItemClick(int index) {
        // Indexes outside the loaded orders, such as -1, are ignored.
        if (index < 0 || index >= orders.size()) {
            return;
        }
        PurchaseUploadOrderEntity entity = orders.get(index);
        // Server status 1 opens the passed screen and 2 the failed one; anything else, 0 included,
        // opens the waiting screen.
        switch (entity.status) {
            case 1:
                view.openVerifyOk(entity);
                break;
            case 2:
                view.openVerifyFailed(entity);
                break;
            default:
                view.openChecking(entity);
                break;
        }
    }

    @Override
    public void onShopClick(String url) {
        view.openWebPage(url);
    }

    @Override
    public void onImageClick(String url) {
        // The single URL is wrapped in an ArrayList because the view's picker takes that type.
        view.pickImages(new ArrayList<>(Arrays.asList(url)));
    }

    private void load(final int page) {
        // indexOf returns -1 for a status not in STATUSES, and Math.max turns that into 0, so an
        // unknown status lists the waiting orders.
        subscriptions.add(api.list(Math.max(0, STATUSES.indexOf(status)), marketId, page, PAGE_SIZE)
                .compose(new ResponseHandleTransformer<PurchaseOrderApi.OrderListResponse>())
                .subscribe(new Subscriber<PurchaseOrderApi.OrderListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure keeps the current rows, pageNo and hasMore; only the refresh
                        // indicator stops and the error text is shown.
                        view.setListRefreshStatus(false);
                        view.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(PurchaseOrderApi.OrderListResponse response) {
                        // Page 1 replaces the list, and any later page appends to it.
                        if (page == 1) {
                            orders.clear();
                        }
                        // A response with no page or list adds no rows but still updates paging
                        // and the view.
                        if (response.page != null && response.page.list != null) {
                            orders.addAll(response.page.list);
                        }
                        pageNo = page;
                        // A missing page counts as no further pages, which stops load-more.
                        hasMore = response.page != null && response.page.hasNext;
                        view.showOrders(orders);
                        // Based on the whole list, so a refresh that returns nothing shows the
                        // empty state even if rows were there before.
                        view.showEmptyState(orders.isEmpty(), status, marketId);
                        view.setListHasMore(hasMore);
                        view.setListRefreshStatus(false);
                    }
                }));
    }
}

/*
 * Loads the deliveries PAGE_SIZE rows per request into one list that the view shows. pageNo tracks
 * the next page to ask for. The loading flag keeps loadMore from starting a second request.
 * loadGeneration rises on each refresh, so replies to requests made before it are ignored.
 */
package com.dornevik.pifa.business.order.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.order.contract.TradeDeliverListContract;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.DeliverListResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the shop's deliveries ten at a time into one list that the view's adapter shows: page 1
 * replaces it, later pages append.
 */
public class TradeDeliverListPresenter implements TradeDeliverListContract.Presenter {
    private static final int PAGE_SIZE = 10;

    @NonNull
    private final OrderApi orderApi = ServiceFactory.create(OrderApi.class);
    @NonNull
    private final TradeDeliverListContract.View view;
    /**
     * The same instance handed to the view in init; it is only changed in place, never replaced.
     */
    private final ArrayList<DeliverInfoEntity> deliverList = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Moves forward only when a reply for the current generation arrives.
     */
    private int pageNo = 1;
    private boolean loading;
    /**
     * Each request captures this value; a callback whose captured value no longer matches leaves
     * the list, pageNo and loading alone.
     */
    private int loadGeneration;

    public TradeDeliverListPresenter(@NonNull TradeDeliverListContract.View view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        subscriptions.clear();
        // Cleared requests deliver no further callbacks, so the flag is reset here or loadMore
        // would stay blocked after a restart.
        loading = false;
    }

    @Override
    public void init() {
        view.showDeliverList(deliverList);
    }

    @Override
    public void refresh() {
        pageNo = 1;
        // Example: pages 1 and 2 loaded gives pageNo 3; refresh sets pageNo 1 and generation 0 to
        // 1, so a late page-3 reply tagged 0 is dropped.
        loadGeneration++;
        loadDeliverList();
    }

    @Override
    public void loadMore() {
        if (loading) {
            return;
        }
        loadDeliverList();
    }

    @Override
    public void loadDeliverList() {
        // Captured so the reply knows which page it answers, even if pageNo changes meanwhile.
        final int page = pageNo;
        final int generation = loadGeneration;
        loading = true;
        subscriptions.add(orderApi.getLogisticsList(page, PAGE_SIZE)
                .compose(new ResponseHandleTransformer<DeliverListResponse>())
                .subscribe(new LoadingSubscriber<DeliverListResponse>(view) {
                    @Override
                    public void onNext(DeliverListResponse reply) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            deliverList.clear();
                        }
                        deliverList.addAll(reply.response.list);
                        // Set from the captured page, so page 2's reply always leads next to page
                        // 3.
                        pageNo = page + 1;
                        view.notifyDeliverListChanged();
                        view.setListHasMore(reply.response.hasNext);
                        // The empty view depends on the whole list, not just this page.
                        view.setShowListEmptyView(deliverList.isEmpty());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // A stale completion must not clear the flag that the newer refresh
                        // request set.
                        if (generation == loadGeneration) {
                            loading = false;
                        }
                        // The refresh indicator stops on every completion, stale or not.
                        view.setListRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (generation == loadGeneration) {
                            loading = false;
                        }
                        view.setListRefreshStatus(false);
                    }
                }));
    }

    @Override
    public void openDeliverDetails(DeliverInfoEntity deliverInfoEntity) {
        view.showDeliverDetails(deliverInfoEntity);
    }
}

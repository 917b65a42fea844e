/*
 * Loads one buyer's sold orders, filtered by a status tag, in pages of 1000 with buy way ALL, and
 * gathers them in a list that the view's adapter reads. loadFirstPage resets the page counter to 1
 * and loadNextPage increments it before asking; both go through requestOrders. Its subscriber
 * clears the list only for page 1, and it ends the list's paging when a page is empty or reports
 * no more.
 */
package com.dornevik.pifa.business.customer.presenter;

import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.response.OrderSummaryResponse;
import com.dornevik.pifa.business.customer.contract.CustomerOrderListContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.entity.TradePage;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class CustomerOrderListPresenter implements CustomerOrderListContract.CustomerOrderListPresenter {

    /**
     * Shared with the view by bindOrders; updates happen in place.
     */
    private List<Trade> orders;
    private CustomerApi service;
    private int page;
    private CustomerOrderListContract.CustomerOrderListView view;

    public CustomerOrderListPresenter(CustomerOrderListContract.CustomerOrderListView view) {
        this.orders = new ArrayList<>();
        this.page = 1;
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.service = ServiceFactory.create(CustomerApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void bindOrders() {
        view.setOrders(orders);
    }

    @Override
    public void openOrder(int pos) {
        Trade entity = orders.get(pos);
        if (entity != null) {
            view.openTradeDetail(entity);
        }
    }

    @Override
    public void loadFirstPage(String buyerId, String tag) {
        this.page = 1;
        this.requestOrders(1000, this.page, tag, "ALL", buyerId);
    }

    /**
     * pageno is final so the subscriber checks the page this request asked for, even if page has
     * changed by the time the response arrives.
     */
    private void requestOrders(int pageSize, final int pageno, String tag, String sellWay, String buyerId) {

        Map<String, String> params = new HashMap<>();
        params.put("use_has_next", "true");
        params.put("page_size", pageSize + "");
        params.put("page_no", pageno + "");
        params.put("status", tag);
        params.put("buy_way", sellWay);
        params.put("buyer_id", buyerId);

        service.getSoldTrade(params)
                .compose(new ResponseHandleTransformer<OrderSummaryResponse>())
                .map(new Func1<OrderSummaryResponse, TradePage>() {
                    @Override
                    public TradePage call(OrderSummaryResponse watchResponse) {
                        return watchResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<TradePage>(view) {
                    @Override
                    public void onNext(TradePage tradePage) {
                        // A null page body changes nothing in the view.
                        if (tradePage != null) {
                            List<Trade> orderEntityList = tradePage.getOrderEntityList();
                            if (orderEntityList != null && !orderEntityList.isEmpty()) {
                                if (pageno == 1) {
                                    orders.clear();
                                }
                                view.setShowListEmptyView(false);
                                orders.addAll(orderEntityList);
                                view.hideLoading();
                                if (!tradePage.hasMore()) {
                                    view.setListHasMore(false);
                                }
                            } else {
                                // An empty later page keeps the rows already shown and only stops
                                // paging; an empty first page also shows the empty view, without
                                // clearing old orders.
                                if (pageno == 1) {
                                    view.setShowListEmptyView(true);
                                }
                                view.setListHasMore(false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The refresh indicator is reset only on completion; the error path has
                        // only the default handling.
                        super.onCompleted();
                        view.setListRefreshStatus(false);
                    }
                });
    }

    @Override
    public void loadNextPage(String buyerId, String tag) {
        // page goes up before the request, so after loadFirstPage the first call here sends
        // page_no 2; the counter is not rolled back if that page comes back empty.
        this.page++;
        this.requestOrders(1000, this.page, tag, "ALL", buyerId);
    }
}

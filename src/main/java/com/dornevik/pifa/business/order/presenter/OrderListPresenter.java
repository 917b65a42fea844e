/*
 * Drives an order list screen: it builds paged sold-trade queries, fetches them through OrderApi,
 * and feeds the results into a list it keeps and shares with its view. Each load method writes its
 * keys into the single queryParams map and calls loadOrders. The subscriber in loadOrders replaces
 * the list on page 1, appends on later pages and advances pageNo. Between onStart and onStop it
 * also listens for OrderEvent posts on the event bus and applies them to the matching trade
 * already in the list.
 */
package com.dornevik.pifa.business.order.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.order.contract.TradeOperationContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.entity.TradePage;
import com.dornevik.pifa.business.order.event.OrderEvent;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.CancelPackResponse;
import com.dornevik.pifa.business.order.remote.response.SoldTradesResponse;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the order list, registered on the OperationView it is given. One queryParams
 * map is shared by every load, so any key a call puts stays in all later requests until it is
 * overwritten.
 */
public class OrderListPresenter implements TradeOperationContract.OperationPresenter {
    private String statusFilter = "";
    @NonNull
    private final OrderApi orderApi = ServiceFactory.create(OrderApi.class);
    /**
     * The one list instance the view receives from initTradeList. After the constructor it is only
     * cleared and refilled in place, never reassigned, so that reference keeps seeing each new
     * page.
     */
    private List<Trade> orderList;
    @NonNull
    private final TradeOperationContract.OperationView view;
    private CompositeSubscription subscriptions;
    /**
     * showLoading is called only while this is true. onCompleted clears it, so a load that ends in
     * an error leaves it true and the next load shows loading again.
     */
    private boolean firstLoad = true;
    private Map<String, String> queryParams = null;
    /**
     * pageNo starts at 1. It advances only when a page reports more results; refresh and
     * searchTrades (a new search) reset it to 1.
     */
    private int pageNo = 1;
    /**
     * Sent as buy_way, only by loadTrades, and then kept in the shared map for later refresh and
     * loadMore requests.
     */
    private String buyWay = "";

    public OrderListPresenter(TradeOperationContract.OperationView mView,
                              String status,
                              String mode) {
        view = Preconditions.requireNonNull(mView);
        view.setPresenter(this);
        orderList = new ArrayList<>();
        queryParams = new HashMap<>();
        // These two keys are set once and sent with every request; page_size is 10.
        queryParams.put("use_has_next", "true");
        queryParams.put("page_size", "10");
        statusFilter = status;
        buyWay = mode;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Runs one request with the given map and routes the page to handlePage. Every list caller
     * passes queryParams itself, so the map must already hold the page_no wanted.
     */
    private void loadOrders(Map<String, String> query) {
        if (firstLoad) {
            view.showLoading();
        }
        orderApi.getSoldTrades(query)
                .compose(new ResponseHandleTransformer<SoldTradesResponse>())
                .map(new Func1<SoldTradesResponse, TradePage>() {
                    @Override
                    public TradePage call(SoldTradesResponse soldTradesResponse) {
                        return soldTradesResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<TradePage>(view) {
                    @Override
                    public void onNext(TradePage o) {
                        handlePage(o);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        firstLoad = false;
                        // Reached only on successful completion, so the list refresh status is
                        // reset here but not after an error.
                        view.setListRefreshStatus(false);
                    }

                    void handlePage(TradePage page) {
                        List<Trade> list = page.getOrderEntityList();
                        // An empty first page clears the list and hasMore and shows the empty view.
                        // It leaves the loading state untouched. An empty later page takes the else
                        // branch and appends nothing.
                        if (list.isEmpty() && pageNo == 1) {
                            orderList.clear();
                            view.refreshTradeList();
                            view.setListHasMore(false);
                            view.setShowListEmptyView(true);
                        } else {
                            // On page 1 the old items are dropped first, so a refresh or new
                            // search replaces the list. Later pages append: a second page of 10
                            // after a first of 10 leaves 20 items.
                            if (pageNo == 1 && !orderList.isEmpty()) {
                                orderList.clear();
                            }
                            view.setShowListEmptyView(false);
                            orderList.addAll(list);
                            view.refreshTradeList();
                            boolean more = page.hasMore();
                            view.setListHasMore(more);
                            // Example: page 1 loads with hasMore true, so pageNo becomes 2 and the
                            // next loadMore sends page_no 2. With hasMore false, pageNo stays
                            // where it is.
                            if (more) {
                                pageNo++;
                            }
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Linear scan that returns the first trade in orderList whose tid equals the given one. It
     * returns null when none matches or the list is empty.
     */
    private Trade findOrderByTid(String tid) {
        Iterator iterator = orderList.iterator();
        Trade trade;
        do {
            if(!iterator.hasNext()) {
                return null;
            }
            trade = (Trade)iterator.next();
        } while(!trade.getTid().equals(tid));

        return trade;
    }

    private void subscribeOrderEvents() {
        // Added to subscriptions so onStop can cancel it; each onStart adds one such subscription.
        this.subscriptions.add(EventBus.getInstance().observe(OrderEvent.class)
                .subscribe(new Action1<OrderEvent>() {
                    @Override
                    public void call(OrderEvent orderEvent) {
                        handleEvent(orderEvent);
                    }

                    void handleEvent(OrderEvent event) {
                        String action = event.getEvent();
                        Trade trade = event.getTrade();
                        // Only the tid of the posted trade is used for matching. An event whose
                        // trade has nothing but its tid set, as ShipOrderPresenter posts, still
                        // finds the local copy, and events for trades not in the list are dropped.
                        Trade local = findOrderByTid(trade.getTid());
                        if(local != null) {
                            // Memo and price events copy that one field from the posted trade into
                            // the local one before notifying the view. The other known actions
                            // pass the local trade unchanged, and unknown actions do nothing.
                            if(event.getEvent().equals("order_update_memo")) {
                                local.setTradeMemo(trade.getTradeMemo());
                                view.onMemoUpdated(local);
                            } else if(action.equals("order_send_goods")) {
                                view.onGoodsSent(local);
                            } else if(action.equals("order_close")) {
                                view.onTradeClosed(local);
                            } else if(action.equals("order_modify_price")) {
                                local.setPayment(trade.getPayment());
                                view.onPriceModified(local);
                            } else if(action.equals("order_refund")) {
                                view.onRefunded(local);
                            }
                        }

                    }
                }));
    }

    @Override
    public void initTradeList() {
        view.handleTrades(orderList);
    }

    @Override
    public void closeTrade(Trade order) {
        view.showCloseTrade(order);
    }

    @Override
    public void searchTrades(String orderNo) {
        // A new keyword restarts at page 1. The keyword stays in queryParams, so later refresh and
        // loadMore calls keep searching for it.
        pageNo = 1;
        queryParams.put("page_no", pageNo + "");
        queryParams.put("keyword", orderNo);
        loadOrders(queryParams);
    }

    @Override
    public void loadBuyerTrades(String wxId, String buyerId) {
        // Unlike refresh and searchTrades, this keeps the current pageNo, and the buyer keys stay
        // in the map for every later load.
        queryParams.put("page_no", pageNo + "");
        queryParams.put("weixin_user_id", wxId);
        queryParams.put("buyer_id", buyerId);
        loadOrders(queryParams);
    }

    @Override
    public void refresh() {
        // Resets to page 1 but keeps every other key, so the current status, keyword or buyer
        // filter is requested again and page 1 replaces the list in handlePage.
        pageNo = 1;
        queryParams.put("page_no", pageNo + "");
        loadOrders(queryParams);
    }

    @Override
    public void sendGoods(Trade data) {
        view.showSendGoods(data);
    }

    @Override
    public void confirmCancelPack(final String orderNo, final String buyer) {
        // A fresh map, not queryParams, so none of the list filters or paging keys go with the
        // cancel request.
        Map<String, String> query = new HashMap<>();
        query.put("order_no", orderNo);
        query.put("pack_user_name", buyer);
        orderApi.cancelPackOrder(query)
                .compose(new ResponseHandleTransformer<CancelPackResponse>())
                .map(new Func1<CancelPackResponse, Boolean>() {
                    @Override
                    public Boolean call(CancelPackResponse cancelPackResponse) {
                        return cancelPackResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean o) {
                        handleCancel(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    void handleCancel(Boolean success) {
                        // The outcome is the response's success flag. On true the view gets the
                        // order number captured from the call; on false it gets only a failure
                        // notice.
                        if (success) {
                            view.onPackCancelled(orderNo);
                        } else {
                            view.showCancelPackFailed();
                        }
                    }
                });
    }

    @Override
    public void loadTrades() {
        // Sends the current pageNo, which stays 1 until a page reports more results.
        queryParams.put("page_no", pageNo + "");
        queryParams.put("status", statusFilter);
        queryParams.put("buy_way", buyWay);
        loadOrders(queryParams);
    }

    @Override
    public void editTradeMemo(Trade order) {
        view.showTradeMemo(order);
    }

    @Override
    public void onStart() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so
        // after onStop a fresh one is needed before the event subscription is added again.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscribeOrderEvents();
    }

    @Override
    public void contactBuyer(Trade order) {
        String receiverMobile = order.getReceiverMobile();
        view.showContactDialog(receiverMobile);
    }

    @Override
    public void onStop() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            // Ends the event bus subscription. List loads are never added to subscriptions, so
            // they are not cancelled here.
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void openTradeDetail(Trade order) {
        view.showTradeDetail(order);
    }

    @Override
    public void loadMore() {
        // Requests whatever pageNo handlePage left, one past the last page that reported more
        // results. The keyword, status and buyer keys already in the map are sent again.
        queryParams.put("page_no", pageNo + "");
        loadOrders(queryParams);
    }

    @Override
    public void showBuyerProfile(Trade order) {
        view.showCustomerProfile(order);
    }

    @Override
    public void shareShop() {
        view.openShopSpread();
    }

    @Override
    public void changePrice(Trade order) {
        view.showModifyPrice(order);
    }

    @Override
    public void openUserGuide() {
        view.showUserGuide(PageUrls.WholesaleUrls.getNewUserRuleUrl());
    }

    @Override
    public void cancelPack(Trade order) {
        view.showCancelPackConfirm(order.getTid());
    }

    @Override
    public void contactService() {
        view.showContactDialog("12300000000");
    }

    @Override
    public void refund(Trade order) {
        String orderNo = order.getTid();
        double total = (double)order.getPrice();
        view.showRefund(orderNo, total);
    }

    @Override
    public void takePack(Trade order) {
        view.showPackTaking();
    }
}

/*
 * Backs the order detail page for one trade id. loadTradeDetail hands the view a page URL, and
 * loadTrade keeps the trade object in memory. Most action methods forward that trade, or its id,
 * to view methods that open other screens. While started, the presenter listens on the event bus
 * for OrderEvents from the memo, close, price and other presenters; it patches the held trade or
 * asks the view to reload the page. Apart from loading the trade, confirmCancelPack is the only
 * action that calls the server itself.
 */
package com.dornevik.pifa.business.order.presenter;

import static com.dornevik.pifa.medium.service.ServiceFactory.create;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.CancelPackResponse;
import com.dornevik.pifa.business.order.remote.response.TradeInfoResponse;
import com.dornevik.pifa.business.order.contract.TradeActionContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.event.OrderEvent;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.cache.PageUrls.WholesaleUrls;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * desc 详情页面
 */
public class OrderDetailPresenter implements TradeActionContract.ActionPresenter {

    @NonNull
    private final OrderApi orderApi = create(OrderApi.class);

    @NonNull
    private final TradeActionContract.ActionView view;

    /**
     * Null until loadTrade's request delivers. cancelPack, showBuyerProfile, changePrice, refund,
     * takePack, contactBuyer and editTradeMemo all read or pass it, so they depend on that load
     * having finished.
     */
    private Trade trade;

    private String tid = "";
    private CompositeSubscription subscriptions;

    public OrderDetailPresenter(@NonNull final TradeActionContract.ActionView view, final String tid) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);

        this.tid = tid;
        // Created once. onStop clears it, so it can take new subscriptions on the next onStart.
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Events for every order reach this presenter; memo and payment are applied only for this tid.
     */
    private void subscribeEvents() {
        // Each call adds a new observer to the set, so every onStart must be balanced by onStop;
        // otherwise each event would be handled once per extra observer.
        subscriptions.add(EventBus.getInstance().observe(OrderEvent.class).subscribe(
                new Action1<OrderEvent>() {
                    @Override
                    public void call(final OrderEvent event) {
                        final String operation = event.getEvent();
                        final Trade updatedTrade = event.getTrade();
                        if (event.getEvent().equals("order_update_memo")) {
                            // Copies the memo from a partial trade into trade, which is null until
                            // loadTrade delivers. The view is not refreshed.
                            if (trade != null && tid.equals(updatedTrade.getTid())) {
                                trade.setTradeMemo(updatedTrade.getTradeMemo());
                            }
                        } else if (operation.equals("order_send_goods")) {
                            // Send goods, close and refund reload the page for an event about any
                            // order, without checking the tid.
                            view.reloadPage();
                        } else if (operation.equals("order_close")) {
                            view.reloadPage();
                        } else if (operation.equals("order_modify_price")) {
                            // Copies the new payment from the event's trade when the event is for
                            // this order, then reloads the page whichever order changed.
                            if (trade != null && tid.equals(updatedTrade.getTid())) {
                                trade.setPayment(updatedTrade.getPayment());
                            }
                            view.reloadPage();
                        } else if (operation.equals("order_refund")) {
                            view.reloadPage();
                        }
                    }
                }));
    }

    @Override
    public void onStart() {
        subscribeEvents();
    }

    @Override
    public void loadTrade() {
        orderApi.getTradeInfo(tid).compose(new ResponseHandleTransformer<TradeInfoResponse>()).map(
                new Func1<TradeInfoResponse, Trade>() {
                    @Override
                    public Trade call(final TradeInfoResponse trade) {
                        return trade.getTrade();
                    }
                }).subscribe(new LoadingSubscriber<Trade>(view) {
            @Override
            public void onNext(final Trade loadedTrade) {
                // Only stores the trade and shows nothing; the page itself comes from the URL
                // built in loadTradeDetail.
                trade = loadedTrade;
            }
        });
    }

    @Override
    public void loadTradeDetail() {
        // Builds the detail page URL from the tid alone, so it works before loadTrade has
        // delivered.
        final String url = WholesaleUrls.getTradeDetailUrl(tid);
        view.loadTradePage(url);
    }

    @Override
    public void closeTrade() {
        // closeTrade and sendGoods pass the constructor's tid, so unlike the trade-based actions
        // they work before loadTrade delivers.
        view.showCloseTrade(tid);
    }

    @Override
    public void cancelPack() {
        final String id = trade.getTid();
        view.showCancelPackConfirm(id);
    }

    @Override
    public void showBuyerProfile() {
        view.showCustomerProfile(trade);
    }

    @Override
    public void changePrice() {
        view.showModifyPrice(trade);
    }

    @Override
    public void refund() {
        final String tradeId = trade.getTid();
        // The trade's price is passed as the refund total.
        final double total = trade.getPrice();
        view.showRefund(tradeId, total);
    }

    @Override
    public void takePack() {
        final String id = trade.getTid();
        view.showPackTaking(id);
    }

    @Override
    public void contactBuyer() {
        view.showContactBuyer(trade);
    }

    @Override
    public void sendGoods() {
        view.showSendGoods(tid);
    }

    @Override
    public void editTradeMemo() {
        view.showTradeMemo(trade);
    }

    @Override
    public void openLogistics(final String route) {
        // The session id is appended first and the shop id onto that result, so the final route
        // carries both.
        final String normalRoute = UrlUtils
                .appendSessionId(route, UserStorage.getSessionId());
        final String appRoute = UrlUtils.appendShopId(normalRoute, ShopPreferences
                .getShopId());
        view.showLogistics(appRoute);
    }

    @Override
    public void confirmCancelPack(final String orderNo, final String packUserName) {
        // Sent as the two request fields order_no and pack_user_name.
        final Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("pack_user_name", packUserName);
        orderApi.cancelPackOrder(params)
                .compose(new ResponseHandleTransformer<CancelPackResponse>())
                .map(new Func1<CancelPackResponse, Boolean>() {
                    @Override
                    public Boolean call(final CancelPackResponse response) {
                        return response.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(final Boolean success) {
                        // If the response passed the transformer but reports success as false, the
                        // failure notice is shown; if true, the order number is passed back to the
                        // view.
                        if (!success) {
                            view.showCancelPackFailed();
                        } else {
                            view.onPackCancelled(orderNo);
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        // Stops only the event subscription. The requests started in loadTrade and confirmCancelPack
        // are not in this set.
        subscriptions.clear();
    }

}

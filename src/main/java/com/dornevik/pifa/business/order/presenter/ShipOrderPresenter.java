/*
 * Handles shipping one order, whose tid is fixed at construction: loadTrade fetches that trade for
 * display, and sendGoods sends a delivery request for it. When the request reports success, an
 * OrderEvent is put on the event bus so a list presenter can mark its copy of the order as
 * shipped. The view is told the request finished either way.
 */
package com.dornevik.pifa.business.order.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.order.contract.TradeShipContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.event.OrderEvent;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.DeliverGoodsResponse;
import com.dornevik.pifa.business.order.remote.response.TradeInfoResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class ShipOrderPresenter implements TradeShipContract.ShipPresenter {
    /**
     * Every request and the express detail use this tid; it is never changed after the
     * constructor.
     */
    private String tid = "";
    @NonNull
    private final OrderApi orderApi = ServiceFactory.create(OrderApi.class);
    @NonNull
    private final TradeShipContract.ShipView view;

    public ShipOrderPresenter(@NonNull TradeShipContract.ShipView mView, String orderNo) {
        this.view = Preconditions.requireNonNull(mView);
        view.setPresenter(this);
        this.tid = orderNo;
    }

    private void postShipEvent(Trade order) {
        OrderEvent event = new OrderEvent();
        // OrderListPresenter matches this action and calls onGoodsSent on its own copy of the
        // trade.
        event.setEvent("order_send_goods");
        event.setTrade(order);
        EventBus.getInstance().post(event);
    }

    @Override
    public void loadTrade() {
        orderApi.getTradeInfo(tid)
                .compose(new ResponseHandleTransformer<TradeInfoResponse>())
                .map(new Func1<TradeInfoResponse, Trade>() {
                    @Override
                    public Trade call(TradeInfoResponse tradeInfoResponse) {
                        return tradeInfoResponse.getTrade();
                    }
                })
                .subscribe(new LoadingSubscriber<Trade>(view) {
                    @Override
                    public void onNext(Trade o) {
                        handleTrade(o);
                    }

                    // The fetched trade goes straight to the view and is not kept; sendGoods
                    // builds its own query from tid alone.
                    void handleTrade(Trade order) {
                        view.showTrade(order);
                    }
                });
    }

    @Override
    public void sendGoods(String oids, String isNoExpress, String outStype, String outSid,
                                 String expressName) {
        // All values are passed through as the strings given, so flags such as is_no_express must
        // already be in the form the server expects.
        Map<String, String> query = new HashMap<>();
        query.put("tid", tid);
        query.put("oids", oids);
        query.put("is_no_express", isNoExpress);
        query.put("out_stype", outStype);
        query.put("out_sid", outSid);
        query.put("express_name", expressName);
        orderApi.deliverGoods(query)
                .compose(new ResponseHandleTransformer<DeliverGoodsResponse>())
                .map(new Func1<DeliverGoodsResponse, Boolean>() {
                    @Override
                    public Boolean call(DeliverGoodsResponse deliverGoodsResponse) {
                        return deliverGoodsResponse.isSuccess();
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean o) {
                        handleShip(o);
                    }

                    void handleShip(Boolean success) {
                        // Only the tid is set on the posted trade, which is enough because the
                        // list side matches events by tid. onShipped is called whether success is
                        // true or false.
                        if (success) {
                            Trade order = new Trade();
                            order.setTid(tid);
                            postShipEvent(order);
                        }
                        view.onShipped();
                    }
                });
    }

    @Override
    public void openExpressDetail() {
        view.showExpressDetail(tid);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}

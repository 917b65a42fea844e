/*
 * Drives the close-order screen for one trade id. loadTrade fetches and shows the trade and keeps
 * it for showBuyerProfile. loadCloseReasons fills two parallel lists of reason texts and keys.
 * pickReason shows the texts, selectReason records the key at a chosen index, and closeTrade sends
 * that key with OrderApi.sellerClose. After a successful close the presenter posts an order_close
 * event carrying a trade with only the id, then tells the view the trade is closed.
 */
package com.dornevik.pifa.business.order.presenter;

import static com.dornevik.pifa.medium.service.ServiceFactory.create;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.CloseReasonsResponse;
import com.dornevik.pifa.business.order.remote.response.TradeInfoResponse;
import com.dornevik.pifa.business.order.contract.TradeCloseContract;
import com.dornevik.pifa.business.order.entity.CloseReason;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.event.OrderEvent;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class OrderClosePresenter implements TradeCloseContract.ClosePresenter {

    @NonNull
    private final TradeCloseContract.CloseView view;

    @NonNull
    private final OrderApi orderApi = create(OrderApi.class);

    /**
     * The trade last delivered by loadTrade; it is null until then and is replaced on each reload.
     */
    private Trade trade;

    private String tid = "";

    /**
     * Parallel to reasonKeys: the text at index i belongs to the key at index i. Both lists are
     * filled together in loadCloseReasons.
     */
    private List<String> reasonTexts;

    /**
     * Close reason keys as they are sent to the server, in the same order as reasonTexts.
     */
    private List<Integer> reasonKeys;

    /**
     * Sent as the close type; for example, a selected key 3 becomes the string "3" in the
     * sellerClose request.
     */
    private int reasonKey;

    public OrderClosePresenter(@NonNull final TradeCloseContract.CloseView view, final String trade) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.tid = trade;
        reasonTexts = new ArrayList<>();
        reasonKeys = new ArrayList<>();
    }

    private void postCloseEvent(final Trade trade) {
        final OrderEvent event = new OrderEvent();
        event.setEvent("order_close");
        event.setTrade(trade);
        EventBus.getInstance().post(event);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadTrade() {
        orderApi.getTradeInfo(tid).compose(new ResponseHandleTransformer<TradeInfoResponse>()).map(new Func1<TradeInfoResponse, Trade>() {
            @Override
            public Trade call(final TradeInfoResponse trade) {
                return trade.getTrade();
            }
        }).subscribe(new LoadingSubscriber<Trade>(view) {
            @Override
            public void onNext(final Trade trade) {
                // Stored before it is shown, so that showBuyerProfile can read the buyer id
                // afterwards.
                OrderClosePresenter.this.trade = trade;
                OrderClosePresenter.this.view.showTrade(trade);
            }
        });
    }

    @Override
    public void onStop() {
    }

    @Override
    public void selectReason(int position) {
        // position is an index into both reason lists. Until loadCloseReasons's request has filled them,
        // any index throws IndexOutOfBoundsException.
        reasonKey = reasonKeys.get(position);
        String reason = reasonTexts.get(position);
        view.showReason(reason);
    }

    @Override
    public void loadCloseReasons() {
        // Shows loading before the request starts. loadTrade starts its request without this call.
        view.showLoading();
        orderApi.getCloseReasons().compose(new ResponseHandleTransformer<CloseReasonsResponse>())
                .map(new Func1<CloseReasonsResponse, List<CloseReason>>() {
                    @Override
                    public List<CloseReason> call(final CloseReasonsResponse reasons) {
                        return reasons.getCloseReasons();
                    }
                })
                .subscribe(new LoadingSubscriber<List<CloseReason>>(view) {
                    @Override
                    public void onNext(final List<CloseReason> reasons) {
                        // A null or empty result leaves the previously loaded reasons in place
                        // rather than clearing them, so a picker that was already filled keeps
                        // working.
                        if (reasons == null || reasons.isEmpty()) {
                            return;
                        }

                        // Entries already held are replaced by the fetched reasons.
                        reasonTexts.clear();
                        reasonKeys.clear();
                        // Text and key are added in one loop, so index i in both lists points at
                        // the same reason. For example, reasons {key 2, text A} and {key 5, text
                        // B} give texts [A, B] and keys [2, 5], and selectReason(1) then picks key
                        // 5.
                        for (final CloseReason reason : reasons) {
                            reasonTexts.add(reason.getStrReason());
                            reasonKeys.add(reason.getKey());
                        }
                    }
                });
    }

    @Override
    public void closeTrade() {
        // reasonKey stays 0 until selectReason picks a reason. String.valueOf never yields an empty
        // string, so only the "0" test can match here.
        final String type = String.valueOf(reasonKey);

        if (StringUtils.isEmpty(type) || "0".equals(type)) {
            view.showNoReasonNotice();
            return;
        }

        // The trade in the response is mapped out, but onNext does not use it.
        orderApi.sellerClose(tid, type).compose(new ResponseHandleTransformer<TradeInfoResponse>())
                .map(new Func1<TradeInfoResponse, Trade>() {
                    @Override
                    public Trade call(final TradeInfoResponse trade) {
                        return trade.getTrade();
                    }
                })
                .subscribe(new LoadingSubscriber<Trade>(view) {
                    @Override
                    public void onNext(final Trade trade) {
                        // The event carries only the id. The detail presenter reloads its whole
                        // page on order_close instead of reading fields from the event.
                        final Trade partialTrade = new Trade();
                        partialTrade.setTid(OrderClosePresenter.this.tid);
                        postCloseEvent(partialTrade);
                        OrderClosePresenter.this.view.onTradeClosed();
                    }
                });
    }

    @Override
    public void pickReason() {
        // Passes the live list. Until loadCloseReasons has delivered, that list is empty.
        view.showReasons(reasonTexts);
    }

    @Override
    public void showBuyerProfile() {
        // trade is null until loadTrade's request has delivered, so this must run after that.
        view.openBuyerProfile(trade.getUserId());
    }

}

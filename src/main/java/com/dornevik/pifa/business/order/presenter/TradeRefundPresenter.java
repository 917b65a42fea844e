/*
 * Backs a refund form: it fetches refund reasons into a list of selectable options, tracks which
 * reason is chosen, checks amounts against a limit, and submits the refund. loadTrade stores the
 * order so that a successful refund can be broadcast on the event bus as an order_refund event
 * carrying it.
 */
package com.dornevik.pifa.business.order.presenter;

import android.text.TextUtils;

import com.dornevik.pifa.business.order.contract.TradeRefundContract;
import com.dornevik.pifa.business.order.event.OrderEvent;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.RefundResponse;
import com.dornevik.pifa.business.order.remote.response.RefundReasonResponse;
import com.dornevik.pifa.business.order.remote.response.TradeInfoResponse;
import com.dornevik.pifa.business.order.entity.OptionItem;
import com.dornevik.pifa.business.order.entity.RefundReasons;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * Presenter for the refund form. setRefundInfo and a reason chosen through selectReason must both
 * be set before submitRefund can submit a refund.
 */
public class TradeRefundPresenter implements TradeRefundContract.RefundPresenter {
    private OrderApi orderApi;
    private TradeRefundContract.RefundView view;
    /**
     * Starts with one local option, so the view has something to show if loading reasons fails; a
     * successful load replaces it entirely.
     */
    private ArrayList<OptionItem> reasonList;
    private Trade refundOrder;

    private String refundReason = "";
    private String orderNo;
    /**
     * Stays 0 until setRefundInfo, so before that isAboveLimit is true for any positive amount.
     */
    private double refundLimit;
    private String refundUser;

    public TradeRefundPresenter(TradeRefundContract.RefundView mView) {
        this.view = mView;
        mView.setPresenter(this);
        reasonList = new ArrayList<>();
        buildReasonList();
        orderApi = ServiceFactory.create(OrderApi.class);

    }

    private void buildReasonList() {
        OptionItem item = new OptionItem();
        item.name = "缺货";
        item.checked = false;
        reasonList.add(item);
    }
    private void showReasons() {
        view.showReasons(reasonList);
    }

    @Override
    public void loadReasons() {
        orderApi.getRefundReasons()
                .compose(new ResponseHandleTransformer<RefundReasonResponse>())
                .map(new Func1<RefundReasonResponse, RefundReasons>() {
                    @Override
                    public RefundReasons call(RefundReasonResponse refundReasonResponse) {
                        return refundReasonResponse.reasonData;
                    }
                })
                .subscribe(new LoadingSubscriber<RefundReasons>(view) {
                    @Override
                    public void onNext(RefundReasons o) {
                        handleReasons(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling is not run here. The view is shown whatever
                        // reasonList holds, which is the single local option unless an earlier
                        // load replaced it.
                        showReasons();
                        e.printStackTrace();
                    }

                    void handleReasons(RefundReasons reasons) {
                        // Cleared first so repeated loads do not duplicate options. Every reason
                        // starts unchecked, so any earlier check mark is lost although
                        // refundReason keeps its value.
                        reasonList.clear();
                        for(String reason : reasons.refundReasons) {
                            OptionItem item = new OptionItem();
                            item.name = reason;
                            item.checked = false;
                            reasonList.add(item);
                        }
                        showReasons();
                    }
                });
    }

    @Override
    public void selectReason(String msg) {
        // refundReason is stored even if no option has that exact name. Every option whose name
        // equals msg is checked and all others are unchecked.
        this.refundReason = msg;
        for(OptionItem item : this.reasonList) {
            if (item.name.equals(msg)) {
                item.checked = true;
            } else {
                item.checked = false;
            }
        }
    }

    @Override
    public void setRefundInfo(String no, double limit, String user) {
        this.orderNo = no;
        this.refundLimit = limit;
        this.refundUser = user;
    }

    @Override
    public boolean isAboveLimit(double amount1) {
        // Strict comparison: with a limit of 50.0, an amount of 50.0 is allowed and 50.01 is above
        // it.
        if (amount1 > this.refundLimit) {
            return true;
        }
        return false;
    }

    @Override
    public void unselectReason(String reason) {
        // Clears the chosen reason and every check mark, so submitRefund shows the no-reason notice
        // until a reason is picked again.
        refundReason = "";
        for (OptionItem item : reasonList) {
            item.checked = false;
        }
    }

    @Override
    public void submitRefund(String desc) {
        // With no reason chosen, nothing is sent and showNoReasonNotice is called instead.
        if (TextUtils.isEmpty(refundReason)) {
            view.showNoReasonNotice();
        } else {
            Map<String, String> query = new HashMap<>();
            query.put("refund_user_name", refundUser);
            query.put("refund_reason", refundReason);
            // The amount text is parsed, scaled to hundredths and rounded, then written as a
            // double: "3.456" gives about 345.6, rounds to 346 and is sent as "346.0". Text that
            // is not a number makes parseDouble throw before any request is made.
            query.put("refund_amount", String.valueOf((double) Math.round(Double.parseDouble(desc)*100)));
            query.put("order_no", orderNo);
            orderApi.refund(query)
                    .compose(new ResponseHandleTransformer<RefundResponse>())
                    .map(new Func1<RefundResponse, Boolean>() {
                        @Override
                        public Boolean call(RefundResponse refundResponse) {
                            return refundResponse.success;
                        }
                    })
                    .subscribe(new LoadingSubscriber<Boolean>(view) {
                        @Override
                        public void onNext(Boolean o) {
                            handleRefund(o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The view's hideLoading runs after the base error handling.
                            view.hideLoading();
                        }

                        void handleRefund(Boolean success) {
                            // The event lets the list presenter call onRefunded on its copy of the
                            // order; the view's own onRefunded follows.
                            if (success) {
                                OrderEvent event = new OrderEvent();
                                event.setEvent("order_refund");
                                // refundOrder is set only when the loadTrade fetch has delivered a
                                // trade. Before that, the event carries null.
                                event.setTrade(refundOrder);
                                EventBus.getInstance().post(event);
                                view.onRefunded();
                            } else {
                                view.showRefundFailed();
                            }
                        }
                    });
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadTrade(String tid) {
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

                    void handleTrade(Trade order) {
                        // The trade is only stored for the refund event; the view is not updated
                        // with it.
                        refundOrder = order;
                    }
                });
    }
}

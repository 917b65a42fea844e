/*
 * Changes the price of one trade. submitPrice screens the input and stores it. loadPrice fetches
 * the last price log to choose the base amount the change is measured against. changePrice then
 * sends the difference as price_change through OrderApi.updatePrice. On success the returned trade
 * is posted as an order_modify_price event and the view is told the price changed. The steps run
 * in this fixed order: inputPrice is set before loadPrice, and changePrice runs only from
 * loadPrice's callback.
 */
package com.dornevik.pifa.business.order.presenter;

import static com.dornevik.pifa.medium.service.ServiceFactory.create;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.remote.response.TradeInfoResponse;
import com.dornevik.pifa.business.order.contract.TradeEditContract.EditPresenter;
import com.dornevik.pifa.business.order.contract.TradeEditContract.EditView;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.event.OrderEvent;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class PricePresenter implements EditPresenter {

    private String tid = "";

    @NonNull
    private final OrderApi orderApi = create(OrderApi.class);

    @NonNull
    private final EditView view;

    /**
     * The price given at construction as a string; it must parse as a double, because
     * showOriginalPrice and loadPrice both parse it.
     */
    private String originalPrice;

    private String newPrice;

    /**
     * Set by submitPrice just before loadPrice and read later in changePrice.
     */
    private String inputPrice;

    public PricePresenter(@NonNull final EditView view, final String id, final String oPrice,
                          final String nPrice) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.tid = id;
        this.originalPrice = oPrice;
        this.newPrice = nPrice;
    }

    private void changePrice(final double operationPrice) {
        // The change is the new price minus the base, so it can be negative; for example, input
        // "90" with a base of 100 gives -10 before formatting.
        final String change = DecimalUtils.formatDecimal(Double.parseDouble(inputPrice) - operationPrice);

        final Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("price_change", change);
        // Postage change and preference permission are always sent as "0"; only the price
        // difference varies.
        params.put("post_fee", "0");
        params.put("is_allow_preference", "0");
        orderApi.updatePrice(params)
                .compose(new ResponseHandleTransformer<TradeInfoResponse>())
                .map(new Func1<TradeInfoResponse, Trade>() {
                    @Override
                    public Trade call(final TradeInfoResponse trade) {
                        return trade.getTrade();
                    }
                })
                .subscribe(new LoadingSubscriber<Trade>(view) {
                    @Override
                    public void onNext(final Trade trade) {
                        postPriceEvent(trade);
                        PricePresenter.this.view.onPriceChanged();
                    }
                });
    }

    private void postPriceEvent(final Trade trade) {
        final OrderEvent event = new OrderEvent();
        event.setEvent("order_modify_price");
        event.setTrade(trade);
        EventBus.getInstance().post(event);
    }

    private void loadPrice() {
        orderApi.getLastPrice(tid).compose(new ResponseHandleTransformer<JsonResponse>())
                .map(new Func1<JsonResponse, JsonObject>() {
                    @Override
                    public JsonObject call(final JsonResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(final JsonObject priceLog) {
                        // When operation_id is 0 the base is originalPrice; otherwise it is the
                        // log's origin_payment. For example, original "100", a log with
                        // operation_id 7 and origin_payment 95, and input "90" give a change of 90
                        // - 95 = -5.
                        final boolean isOriginalPriceUsed = (0L == priceLog.get("operation_id").getAsLong());
                        final double operationPrice =
                                isOriginalPriceUsed ? Double.parseDouble(originalPrice) : priceLog.get(
                                        "origin_payment").getAsDouble();

                        changePrice(operationPrice);
                    }
                });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void showOriginalPrice() {
        // The same formatted string fills both the editable price and the original-price label.
        final String price = DecimalUtils.formatDecimal(Double.parseDouble(originalPrice));
        view.setPriceText(price);
        view.setOriginalPriceText(price);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void submitPrice(final String input) {
        // A lone "." is rejected along with empty input, since Double.parseDouble(".") would throw
        // later in changePrice.
        if (StringUtils.isEmpty(input) || ".".equals(input)) {
            view.showPriceEmptyTip();
            return;
        }

        // This is a plain string comparison: with originalPrice "100", the input "100" is stopped
        // here, but "100.00" goes on to the server.
        if (originalPrice.equals(input)) {
            view.showPriceNotChangedTip();
            return;
        }

        inputPrice = input;
        loadPrice();
    }

}

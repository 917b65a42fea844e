/*
 * Edits the memo of one trade. The constructor takes the trade id and the current memo, loadMemo
 * shows that memo, and submitMemo or deleteMemo send the new text through OrderApi.updateMemo. On
 * a successful response the presenter posts an order_update_memo event and then tells the view the
 * memo is saved. The event holds a partial Trade with only the id and the text that was sent. The
 * order detail presenter listens for that event to patch its own copy of the trade.
 */
package com.dornevik.pifa.business.order.presenter;

import static com.dornevik.pifa.medium.service.ServiceFactory.create;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dornevik.pifa.business.order.remote.OrderApi;
import com.dornevik.pifa.business.order.contract.TradeMemoContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.event.OrderEvent;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

public class MemoPresenter implements TradeMemoContract.MemoPresenter {

    private String tid = "";
    /**
     * Holds the memo given at construction and is not reassigned after a save, so isMemoChanged
     * keeps comparing against that starting value.
     */
    private String memo = "";

    @NonNull
    private final OrderApi orderApi = create(OrderApi.class);

    @NonNull
    private final TradeMemoContract.MemoView view;

    public MemoPresenter(@NonNull final TradeMemoContract.MemoView view, final String id, final String value) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.tid = id;
        this.memo = value;
    }

    private void postMemoEvent(final Trade trade) {
        final OrderEvent event = new OrderEvent();
        event.setEvent("order_update_memo");
        event.setTrade(trade);
        EventBus.getInstance().post(event);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadMemo() {
        view.showMemo(memo);

        // Runs after showMemo, and only when a memo already exists.
        if (!StringUtils.isEmpty(memo)) {
            view.showDeleteButton();
        }
    }

    @Override
    public boolean isMemoChanged(final String input) {
        // Plain string equality: with a held memo "abc", the input "abc " counts as changed, and
        // so does a null input, since equals(null) is false.
        return !memo.equals(input);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void deleteMemo() {
        // Sends an empty string straight to saveMemo and so skips the empty check in submitMemo;
        // this is the only path that clears the memo.
        saveMemo("");
    }

    @Override
    public void submitMemo(final String input) {
        // Empty input never clears the memo on this path; deleteMemo does that instead.
        if (StringUtils.isEmpty(input)) {
            view.showMemoEmptyTip();
        } else {
            saveMemo(input);
        }
    }

    /**
     * The data object mapped out of the response is not used. onNext rebuilds the memo from the
     * text that was sent, so the event reflects the request, not what the server returned.
     */
    private void saveMemo(final String text) {
        orderApi.updateMemo(tid, text).compose(new ResponseHandleTransformer<JsonResponse>())
                .map(new Func1<JsonResponse, JsonObject>() {
                    @Override
                    public JsonObject call(final JsonResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(final JsonObject trade) {
                        final Trade partialTrade = new Trade();
                        partialTrade.setTid(MemoPresenter.this.tid);
                        partialTrade.setTradeMemo(text);
                        postMemoEvent(partialTrade);
                        MemoPresenter.this.view.onMemoSaved();
                    }
                });
    }

}

/*
 * Fills the bank picker from the server and reports the chosen bank on the event bus. start hands
 * the view the presenter's own list. loadBanks clears and refills that same list from a JSON
 * object of bank code to bank name, then asks the view to refresh. selectBank posts an
 * AccountChangedEvent for the entry at the picked position.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.dornevik.pifa.business.cash.event.AccountChangedEvent;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.business.cash.withdraw.CashOutBankListContract;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.JsonResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * presenter of bank list
 */

public class CashOutBankListPresenter implements CashOutBankListContract.BankListPresenter {

    private CashOutBankListContract.BankListView view;
    private CashApi api;
    /**
     * Each load replaces the entries; the adapter holds this same instance.
     */
    private List<BankAccountInfo> items;

    /**
     * The list is created here so that start can hand it out before any load.
     */
    public CashOutBankListPresenter(final CashOutBankListContract.BankListView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.api = ServiceFactory.createOauthService(CashApi.class);
        items = new ArrayList<>();
    }

    @Override
    public void start() {
        view.showBankList(items);
    }

    @Override
    public void selectBank(int position) {
        // position indexes the list as last loaded; a position outside it makes ArrayList.get
        // throw IndexOutOfBoundsException.
        BankAccountInfo accountInfo = items.get(position);
        String bankName = accountInfo.getBankName();
        // Posted with the bank code as key and the bank name as account id; CashOutBankSettingsPresenter
        // reads both.
        EventBus.getInstance().post(new AccountChangedEvent(accountInfo.getRegisterBank(), bankName));
    }

    @Override
    public void loadBanks() {
        api.getNoVerifyBankList()
                .compose(new ResponseHandleTransformer<JsonResponse>())
                .map(new Func1<JsonResponse, JsonObject>() {
                    @Override
                    public JsonObject call(JsonResponse jsonResponse) {
                        return jsonResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Clearing and refilling in place keeps the list the view already holds
                        // current; assigning a new list would leave the view with the old entries.
                        items.clear();
                        // Each entry becomes one bank, key to register bank and value to bank
                        // name: the entry "B01": "Some Bank" yields registerBank B01 and bankName
                        // Some Bank.
                        for(Map.Entry<String, JsonElement> entry : jsonObject.entrySet()){
                            BankAccountInfo accountInfo = new BankAccountInfo();
                            accountInfo.setBankName(entry.getValue().getAsString());
                            accountInfo.setRegisterBank(entry.getKey());
                            items.add(accountInfo);
                        }
                        // The view is told to refresh once, after every entry has been added.
                        view.refreshAdapter();
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

}

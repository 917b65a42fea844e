/*
 * Validates and submits a withdrawal. The page feeds in the withdrawable amount and the chosen
 * account, the check methods compare an amount against that amount and a fixed maximum and show a
 * warning when a check fails, and withdraw posts the request. Between onStart and onStop the
 * presenter also listens for BankChangedEvent on the app event bus and asks the view to refresh.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.business.cash.contract.CashOutContract;
import com.dornevik.pifa.business.cash.event.BankChangedEvent;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.StringResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class WithdrawPresenter implements CashOutContract.CashOutPresenter {
    private CashOutContract.CashOutView view;

    private CashApi cashApi;

    /**
     * The maximum is fixed here. withdrawableMoney stays 0 until setWithdrawableMoney parses a value.
     */
    private float maximumMoney = 20000;
    private float withdrawableMoney;

    /**
     * Both are set by saveAccount from the picked account, and withdraw sends accountType as the
     * type field.
     */
    private String accountType;
    private String accountInfo;

    /**
     * Created anew in each onStart, because an unsubscribed CompositeSubscription cannot take new
     * subscriptions.
     */
    private CompositeSubscription subscriptions;

    public WithdrawPresenter(CashOutContract.CashOutView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);

        cashApi = ServiceFactory.create(CashApi.class);
    }

    @Override
    public void setWithdrawableMoney(String withdrawable) {
        // An unparsable or null string, such as "abc", keeps the previous amount and skips
        // showCanCashOut. "12.5" sets it to 12.5f.
        try {
            withdrawableMoney = Float.parseFloat(withdrawable);
            view.showCanCashOut(withdrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAccount(Map<String, String> map) {
        accountType = map.get("account_type");
        accountInfo = map.get("account_info");
        // An empty type or empty info shows the hint instead of account details.
        if (StringUtils.isEmpty(accountInfo)
                || StringUtils.isEmpty(accountType)) {
            view.showAccountHint();
        } else {
            // A bank account shows its details, and any other type shows the account name.
            if ("bank".equals(accountType)) {
                view.showAccountInfo(accountInfo);
            } else {
                view.showAccountName(accountInfo);
            }
            view.showAccountTextNormal();
        }
    }

    @Override
    public boolean isAccountMissing() {
        boolean flag;

        // Uses the same emptiness test as saveAccount. When it fails the view is told the account
        // is required, so this check has a visible side effect.
        if (StringUtils.isEmpty(accountInfo)
                || StringUtils.isEmpty(accountType)) {
                view.showAccountRequired();
                flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean isAboveWithdrawable(float money) {
        boolean flag;
        // The comparison is strict. An amount equal to the withdrawable money returns false.
        if (money > withdrawableMoney) {
            flag = true;
            view.showNotEnoughMoney();
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public boolean isAboveLimit(float money) {
        boolean flag;
        // Compared against the fixed 20000: an amount of 20000 passes, while 20000.5 returns true
        // and shows the out-of-range notice.
        if (money > maximumMoney) {
            flag = true;
            view.showOutOfRange();
        } else {
            flag = false;
        }

        return flag;
    }

    @Override
    public void withdraw(float money) {
        view.onLoadingStart();
        Map<String, String> map = new HashMap<>();
        map.put("type", accountType);
        // String.valueOf on a float keeps a decimal part, so 100f is sent as "100.0".
        map.put("money", String.valueOf(money));
        cashApi
                .applyWithdraw(map)
                .compose(new ResponseHandleTransformer<StringResponse>())
                .map(new Func1<StringResponse, String>() {
                    @Override
                    public String call(StringResponse stringResponse) {
                        // Only the message is passed on, and onNext ignores it. Success is
                        // signalled by the value arriving.
                        return stringResponse.message;
                    }
                })
            .subscribe(new LoadingSubscriber<String>(view) {
                @Override
                public void onNext(String s) {
                view.onCashOutSuccess();
                }

                @Override
                public void onError(Throwable throwable) {
                    // The default handling runs first, and then the view gets its own failure
                    // callback.
                    super.onError(throwable);
                    view.onCashOutError();
                }
            });
    }

    @Override
    public void onStart() {
        subscriptions = new CompositeSubscription();

        subscriptions.add(EventBus
                .getInstance()
                .observe(BankChangedEvent.class)
                .subscribe(new Action1<BankChangedEvent>() {
                    @Override
                    public void call(BankChangedEvent bankChangedEvent) {
                        view.refreshData();
                    }
                }));
    }

    @Override
    public void onStop() {
        // The null check covers onStop being called without a prior onStart.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}

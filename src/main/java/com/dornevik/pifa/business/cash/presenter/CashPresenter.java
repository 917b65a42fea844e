/*
 * Loads the shop's cash balance and, when a withdrawal is requested, picks which page or dialog to
 * show from the server's withdraw state. loadAccountMoney caches the balance in cashInfo, and
 * requestWithdrawState reads it to open the cash-out page, so the balance must load first for
 * state 0 to have any effect. Both calls unwrap a response envelope through
 * ResponseHandleTransformer and report to the view through LoadingSubscriber.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.business.cash.contract.CashOutIncomeContract;
import com.dornevik.pifa.business.cash.entity.AccountMoney;
import com.dornevik.pifa.business.cash.entity.WithdrawState;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.business.cash.remote.response.AccountMoneyResponse;
import com.dornevik.pifa.business.cash.remote.response.WithdrawStateResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.RemoteApiException;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

public class CashPresenter implements CashOutIncomeContract.IncomePresenter {

    private CashOutIncomeContract.IncomeView view;

    private CashApi cashApi;

    /**
     * Last balance received. It stays null until a non-null response arrives, and a later null
     * reply clears it again.
     */
    private AccountMoney cashInfo;

    public CashPresenter(CashOutIncomeContract.IncomeView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);

        cashApi = ServiceFactory.create(CashApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadAccountMoney() {
        cashApi
                .getAccountMoney()
                .compose(new ResponseHandleTransformer<AccountMoneyResponse>())
                .map(new Func1<AccountMoneyResponse, AccountMoney>() {
                    @Override
                    public AccountMoney call(AccountMoneyResponse accountMoneyResponse) {
                        return accountMoneyResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<AccountMoney>(view) {
                    @Override
                    public void onNext(AccountMoney info) {
                        cashInfo = info;
                        // A null payload is still stored but not shown, so the displayed summary
                        // stays as it was.
                        if (cashInfo != null) {
                            view.showAmountSummary(cashInfo);
                        }
                    }
                });
    }

    @Override
    public void requestWithdrawState() {
        cashApi
                .getWithdrawState()
                .compose(new ResponseHandleTransformer<WithdrawStateResponse>())
                .map(new Func1<WithdrawStateResponse, WithdrawState>() {
                    @Override
                    public WithdrawState call(WithdrawStateResponse withdrawStateResponse) {
                        return withdrawStateResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<WithdrawState>(view) {
                    @Override
                    public void onNext(WithdrawState withdrawState) {
                        // Each known state picks one view call: 0 opens the cash-out page, 1 the
                        // certify dialog, 2 the shop lock warning and 3 the forbidden notice. Any
                        // other value shows nothing.
                        switch (withdrawState.state) {
                            case 0:
                                // If the balance has not loaded yet, state 0 does nothing visible.
                                if (cashInfo != null) {
                                    view.openCashOutPage(cashInfo.getAccount());
                                }
                                break;
                            case 1:
                                view.showCertifyDialog();
                                break;
                            case 2:
                                view.showShopLockWarning();
                                break;
                            case 3:
                                view.showForbiddenCashOut();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only a RemoteApiException carried as the cause is examined. Anything else,
                        // including a RemoteApiException thrown directly, gets the default handling.
                        if (throwable.getCause() instanceof RemoteApiException) {
                            // error code 50300 is handled like withdraw state 1
                            if (50300 == ((RemoteApiException) throwable.getCause()).getCode()) {
                                view.showCertifyDialog();
                            } else {
                                // Other remote error codes get the default error display.
                                super.onError(throwable);
                            }
                        } else {
                            super.onError(throwable);
                        }
                    }
                });
    }
}

/*
 * Loads the withdrawal accounts and turns row clicks into view navigation. start fetches the cash
 * account, copies the bank card details and the Weixin account name into fields, and shows each
 * part as set or unset. The click handlers then read those fields, so they pass nulls if called
 * before a load has delivered. subscribe and unsubscribe do nothing.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.business.cash.entity.CashAccountInfo;
import com.dornevik.pifa.business.cash.entity.WeixinAccount;
import com.dornevik.pifa.business.cash.entity.WithdrawInfo;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.business.cash.remote.response.CashAccountResponse;
import com.dornevik.pifa.business.cash.withdraw.CashOutAccountSettingContract;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

/**
 * presenter of withdraw account
 */

public class CashOutAccountSettingPresenter implements CashOutAccountSettingContract.AccountSettingPresenter {

    /**
     * Bank and Weixin parts of the last loaded account; the string fields below are copied from
     * them in start and stay null until a load succeeds.
     */
    private WithdrawInfo bankAccount;
    private WeixinAccount cashInfo;
    private String bankCode;
    private String accountNumber;
    private String holderName;
    private String bankBranch;
    private String bankId;
    private String cardNumber;
    private CashOutAccountSettingContract.AccountSettingView view;
    private CashApi api;

    /**
     * Registers itself as the view's presenter and creates the CashApi service that start uses.
     */
    public CashOutAccountSettingPresenter(CashOutAccountSettingContract.AccountSettingView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.api = ServiceFactory.createOauthService(CashApi.class);
    }

    @Override
    public void start() {
        api.getCashAccount()
                .compose(new ResponseHandleTransformer<CashAccountResponse>())
                .map(new Func1<CashAccountResponse, CashAccountInfo>() {
                    @Override
                    public CashAccountInfo call(CashAccountResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<CashAccountInfo>(view) {
                    @Override
                    public void onNext(CashAccountInfo info) {
                        // A bank part in the response overwrites all five bank fields; when the
                        // part is absent, the fields keep any values from an earlier load.
                        bankAccount = info.getBank();
                        cashInfo = info.getWeixin();
                        if (null != bankAccount) {
                            bankCode = bankAccount.getBankCode();
                            accountNumber = bankAccount.getAccountNumber();
                            holderName = bankAccount.getHolderName();
                            bankBranch = bankAccount.getBankBranch();
                            bankId = bankAccount.getBankId();
                            String tail;
                            // The tail is the last four characters of the account number, or the
                            // whole number when it has four or fewer: "1234567890" gives "7890",
                            // and "123" stays "123". A blank bank code gives an empty tail
                            // whatever the number.
                            if (StringUtils.isBlank(bankCode)) {
                                tail = "";
                            } else {
                                int length = accountNumber.length();
                                tail = accountNumber;
                                if (length > 4) {
                                    tail = accountNumber.substring(accountNumber.length() - 4,
                                            accountNumber.length());
                                }
                            }
                            view.showBankCard(tail, holderName, bankCode);
                        } else {
                            view.showBankCardUnset();
                        }
                        // The Weixin row counts as unset both when the part is missing and when
                        // its account name is blank; cardNumber keeps that name for onWeixinClick.
                        if (null != cashInfo) {
                            cardNumber = cashInfo.getAccountName();
                            if (StringUtils.isBlank(cardNumber)) {
                                view.showWeixinUnset();
                            } else {
                                view.showWeixinNickName(cardNumber);
                            }
                        } else {
                            view.showWeixinUnset();
                        }
                    }
                });
    }


    @Override
    public void onChoiceConfirmed(String accountInfo) {
        // Passes the stored bank branch together with the chosen account text.
        view.saveChosenAccount(bankBranch, accountInfo);
    }

    @Override
    public void onBankCardClick() {
        // A non-blank number goes to confirmBankCard masked to its tail; a blank or null number
        // goes to navigateToBankSettings as is.
        if (!StringUtils.isBlank(accountNumber)) {
            String tail;
            int length = accountNumber.length();
            tail = accountNumber;
            if (length > 4) {
                tail = accountNumber.substring(accountNumber.length() - 4,
                        accountNumber.length());
            }
            view.confirmBankCard(holderName, tail, bankCode);
        } else {
            view.navigateToBankSettings(holderName, accountNumber, bankCode, bankBranch, bankId);
        }
    }

    @Override
    public void onModifyClick() {
        // Opens the settings with the stored values as they stand, the unmasked number included.
        view.openChosenSettings(holderName, accountNumber, bankCode, bankBranch, bankId);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onWeixinClick() {
        // Hands over the Weixin account name from the last load, or null before any load.
        view.confirmWeixin(cardNumber);
    }

    @Override
    public void openBankSettings() {
        // Sends the same arguments as the blank-number branch of onBankCardClick, but whatever the
        // number is.
        view.navigateToBankSettings(holderName, accountNumber, bankCode, bankBranch, bankId);
    }


}

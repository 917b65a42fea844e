/*
 * Drives the bank card page through the SMS code step and the card save. initBankInfo seeds the
 * card fields and start shows them. subscribe listens for AccountChangedEvent, so a bank picked in
 * the bank list replaces bankName and bankCode. sendCaptcha and verifyCaptcha run the SMS steps,
 * and a verified code sends the view to the add or the update path depending on whether aid is
 * blank. bindBank and updateBank post the card to the server using the current fields.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.contract.BankCardContract;
import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.dornevik.pifa.business.cash.event.AccountChangedEvent;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.business.cash.remote.response.BankAccountResponse;
import com.dornevik.pifa.business.cash.remote.response.BooleanResponse;
import com.dornevik.pifa.medium.manager.sms.SmsService;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.BaseSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * presenter of bank card account
 */

public class CashOutBankSettingsPresenter implements BankCardContract.BankCardPresenter {

    /**
     * Card fields seeded by initBankInfo; each AccountChangedEvent received while subscribed
     * overwrites bankName and bankCode.
     */
    private String bankName;
    private String account;
    private String name;
    private String bankCode;
    /**
     * Id of the bound card: a blank aid means there is no card yet, so a verified code leads to
     * adding one; otherwise updateBank sends it to identify the card.
     */
    private String aid;
    private boolean captchaPassed;
    /**
     * Created only in subscribe; calling unsubscribe before that throws
     * NullPointerException.
     */
    private CompositeSubscription subscription;
    /**
     * Set by setBound and reset to false when verifyCaptcha fails.
     */
    private boolean captchaRequired;
    private BankCardContract.BankCardView view;
    private CashApi remoteService;

    /**
     * Registers itself as the view's presenter and creates the CashApi service used by bindBank
     * and updateBank.
     */
    public CashOutBankSettingsPresenter(final BankCardContract.BankCardView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.remoteService = ServiceFactory.createOauthService(CashApi.class);
    }

    @Override
    public void start() {
        // captchaPassed is the value given to initBankInfo, not the one given to setBound.
        view.showBankDetails(bankName, account, name, captchaPassed);
    }


    @Override
    public void sendCaptcha(String phone, String purpose) {
        // Only a true result reports success; false produces no callback, and errors go to
        // showCaptchaError.
        SmsService.sendSms(phone, purpose)
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showCaptchaError(throwable);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            view.startCountDown();
                        }
                    }
                });
    }

    /**
     * Only stores the values. Call it before start, which shows them, and before bindBank or
     * updateBank, which send them.
     */
    @Override
    public void initBankInfo(String bankName, String account, String name, String bankCode,
                                  String aid, boolean captchaPassed) {
        this.bankName = bankName;
        this.account = account;
        this.name = name;
        this.bankCode = bankCode;
        this.aid = aid;
        this.captchaPassed = captchaPassed;
    }

    @Override
    public void setBound(boolean bound) {
        this.captchaRequired = bound;
    }

    @Override
    public String getBankName() {
        // Returns the name from initBankInfo or from the latest AccountChangedEvent, whichever
        // came last.
        return bankName;
    }

    @Override
    public void verifyCaptcha(String account, String captcha) {
        // The account parameter hides the account field and is passed as the phone; the purpose is
        // always set_trade_captcha, whatever purpose the send step used.
        SmsService.verifySms(account, captcha, "set_trade_captcha")
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a verified code goes on: with a blank aid the card is added,
                        // otherwise the bound card is updated.
                        if (!Boolean.TRUE.equals(aBoolean)) {
                            view.showToastRes(R.string.cash_bank_verify_error);
                        } else if (StringUtils.isBlank(aid)) {
                            view.sendBankBindRequest();
                        } else {
                            view.submitBankInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base error handling runs first; then captchaRequired is cleared and
                        // the view gets the error.
                        super.onError(throwable);
                        captchaRequired = false;
                        view.showSubmitError(throwable);
                    }
                });
    }

    @Override
    public void bindBank(String accountName,String account) {
        // Sends name, account and bank_code but no aid, since this adds a new card; the server's
        // account info goes to onBankBound, and errors are left to LoadingSubscriber.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", accountName);
        map.put("account", account);
        // bankCode comes from initBankInfo and stays null if that was never called.
        map.put("bank_code", bankCode);
        remoteService.addWithdrawBank(map)
                .compose(new ResponseHandleTransformer<BankAccountResponse>())
                .map(new Func1<BankAccountResponse, BankAccountInfo>() {
                    @Override
                    public BankAccountInfo call(BankAccountResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<BankAccountInfo>(view) {
                    @Override
                    public void onNext(BankAccountInfo info) {
                        view.onBankBound(info);
                    }
                });
    }

    @Override
    public void subscribe() {
        subscription = new CompositeSubscription();
        // Each call creates a new CompositeSubscription, so pair every call with unsubscribe.
        subscription.add(EventBus.getInstance().observe(AccountChangedEvent
                .class)
                .subscribe(new Action1<AccountChangedEvent>() {
                    @Override
                    public void call(AccountChangedEvent event) {
                        // The bank chosen in CashOutBankListPresenter.selectBank: its code is the key
                        // and its name the account id.
                        bankName = event.getAccountId();
                        bankCode = event.getKey();
                        view.showBankName(event.getAccountId());
                    }
                })
        );
    }

    @Override
    public void updateBank(String accountName,String account) {
        HashMap<String, String> map = new HashMap<>();
        // Builds the card locally from the trimmed name and account and the current bank fields.
        // The same object goes to the view on success, so the view shows what was sent, not
        // anything from the response. account and accountName must not be null, since both are
        // trimmed.
        final BankAccountInfo accountInfo = new BankAccountInfo();
        accountInfo.setAccount(account.trim());
        accountInfo.setRegisterBank(bankCode);
        accountInfo.setAccountName(accountName.trim());
        accountInfo.setBankName(bankName);
        // aid identifies which bound card is changed.
        map.put("aid", aid);
        map.put("name", accountInfo.getAccountName());
        map.put("account", accountInfo.getAccount());
        map.put("bank_code", accountInfo.getRegisterBank());
        remoteService.updateWithdrawBank(map)
                .compose(new ResponseHandleTransformer<BooleanResponse>())
                .map(new Func1<BooleanResponse, Boolean>() {
                    @Override
                    public Boolean call(BooleanResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The returned Boolean is not read. The view gets the card and the last
                        // four characters of the trimmed account: "1234567890" gives "7890", while
                        // an account of four or fewer characters is passed whole.
                        String tail=accountInfo.getAccount();
                        tail = tail.length() > 4 ? tail.substring(tail.length() - 4, tail
                                .length()) : tail;
                        view.onBankUpdated(accountInfo,tail);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Failures reach onBindFailed after the base handling.
                        view.onBindFailed(throwable);
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Does nothing if subscribe was never called.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}

/*
 * Creates payment QR codes through CashApi and remembers the cash desk's code. initQrCode creates
 * a code and stores its URL for loadQrCode and saveQrPoster. startCashier creates a separate code
 * and only passes its URL on to the cashier detail view. subscribeEvents and unsubscribe do
 * nothing.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.business.cash.contract.QrCodeContract;
import com.dornevik.pifa.business.cash.entity.QrCodeInfo;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.business.cash.remote.response.QrCodeResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * presenter of qr code
 */

public class QrCodePresenterImpl implements QrCodeContract.QrCodePresenter {

    /**
     * URL from the last successful initQrCode; it is null before then, and startCashier never
     * changes it.
     */
    private String qrCode;
    private QrCodeContract.QrCodeView view;
    private CashApi api;

    public QrCodePresenterImpl(QrCodeContract.QrCodeView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.api = ServiceFactory.createOauthService(CashApi.class);

    }

    @Override
    public void loadQrCode() {
        // Nothing is shown while no code is stored, so a call made before initQrCode delivers does
        // nothing.
        if (!StringUtils.isBlank(qrCode)) {
            view.showQrCode(qrCode);
        }
    }

    @Override
    public void startCashier(int type, String name, final String amount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("qr_name", name);
        params.put("qr_price", amount);
        // type 1 asks for a fixed-price code, and any other value, 0 or 2 alike, asks for an
        // unlimited one; qr_price is sent as given.
        params.put("qr_type", type == 1 ? "QR_TYPE_FIXED" : "QR_TYPE_NOLIMIT");
        api.createQrCode(params)
                .compose(new ResponseHandleTransformer<QrCodeResponse>())
                .map(new Func1<QrCodeResponse, QrCodeInfo>() {
                    @Override
                    public QrCodeInfo call(QrCodeResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<QrCodeInfo>(view) {
                    @Override
                    public void onNext(QrCodeInfo info) {
                        // The amount comes from the caller, not from the response, and the new
                        // code's URL is passed as the second argument.
                        view.showCashierDetail(amount, info.getQrUrl());
                    }
                });
    }

    @Override
    public void initQrCode(String name, final String amount, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("qr_name", name);
        params.put("qr_price", amount);
        params.put("qr_type", type == 1 ? "QR_TYPE_FIXED" : "QR_TYPE_NOLIMIT");
        api.createQrCode(params)
                .compose(new ResponseHandleTransformer<QrCodeResponse>())
                .map(new Func1<QrCodeResponse, QrCodeInfo>() {
                    @Override
                    public QrCodeInfo call(QrCodeResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new LoadingSubscriber<QrCodeInfo>(view) {
                    @Override
                    public void onNext(QrCodeInfo info) {
                        // Stored before it is shown, so a later loadQrCode or saveQrPoster uses
                        // this code.
                        qrCode = info.getQrUrl();
                        view.showQrCode(info.getQrUrl());
                    }
                });
    }

    @Override
    public void saveQrPoster() {
        // Passes the stored URL as it is, which is null if no code has been created yet.
        view.openSaveQrCode(qrCode);
    }

    @Override
    public void subscribeEvents() {

    }

    @Override
    public void unsubscribe() {

    }
}

/*
 * Keeps the mode, amount and link of a fixed-amount QR page and hands them on to the view. The
 * constructor registers this presenter with the view, and init stores the three values. Each load,
 * init or poster call then passes the stored values to one view method. subscribe and unsubscribe
 * do no work.
 */
package com.dornevik.pifa.business.cash.presenter;

import android.graphics.Bitmap;

import com.dornevik.pifa.business.cash.contract.QrImageContract;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * presenter of the fixed-amount payment QR page
 */
public class QuotaCashierPresenter implements QrImageContract.QrImagePresenter {

    private QrImageContract.QrImageView view;

    private int mode;
    private String amount;
    private String link;

    public QuotaCashierPresenter(QrImageContract.QrImageView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Must run before the other calls; until then they pass mode 0 and null strings to the view.
     */
    @Override
    public void init(int mode, String amount, String link) {
        this.mode = mode;
        this.amount = amount;
        this.link = link;
    }

    @Override
    public void loadQrCode() {
        view.showQrCode(link);
    }

    @Override
    public void initSaveButton() {
        view.setupSaveButton(mode);
    }

    @Override
    public void initAmount() {
        view.showAmount(mode, amount);
    }

    @Override
    public void initDistributeButton() {
        view.setupDistributeButton(mode, link, amount);
    }

    @Override
    public Bitmap getPosterBitmap() {
        return view.createPosterBitmap(mode, amount, link);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}

/*
 * Registers itself with the view when built and keeps one string that the view sets and reads
 * back; onStart and onStop do nothing.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.business.cash.contract.SaveQrCodeContract;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Holds one text value for the view. getQrCode returns null until setQrCode has been called.
 */
public class SaveQrCodePresenter implements SaveQrCodeContract.PosterPresenter {
    private SaveQrCodeContract.PosterView view;

    private String text;

    public SaveQrCodePresenter(SaveQrCodeContract.PosterView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public String getQrCode() {
        return text;
    }

    /**
     * Overwrites any earlier value; a null is stored as given, not rejected.
     */
    @Override
    public void setQrCode(String text) {
        this.text = text;
    }
}

package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.business.cash.contract.RemarkContract;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Holds one text value for the view. getQrCode returns null until setQrCode has been called.
 */
public class SaveQrCodePresenter implements RemarkContract.RemarkPresenter {
    private RemarkContract.RemarkView view;

    private String text;

    public SaveQrCodePresenter(RemarkContract.RemarkView view) {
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

    @Override
    public void setQrCode(String text) {
        this.text = text;
    }
}

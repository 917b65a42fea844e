package com.dornevik.pifa.business.cash.contract;

import android.graphics.Bitmap;

import com.youzan.mobile.core.base.BaseView;

/**
 * contract of the fixed-amount payment QR page
 */

public interface QrImageContract {

    /**
     * The payment QR page (QuotaCashierDetailFragment): the QR code, the amount, the poster and
     * the share button.
     */
    interface QrImageView extends BaseView<Object> {
        void showQrCode(String qrUrl);

        void showAmount(int mode, String moneyAmount);

        void setupSaveButton(int mode);

        void setupDistributeButton(int mode, String qrUrl, String moneyAmount);

        Bitmap createPosterBitmap(int model, String amount, String link);

        void showMessage(String message);

        void showMessage(int resId);

        void showLoading();

        void hideLoading();
    }

    /**
     * Keeps the page's mode, amount and link and hands them to the view (QuotaCashierPresenter).
     * Mode 1 is the open-amount code: no amount and no share button.
     */
    interface QrImagePresenter {
        void init(int mode, String amount, String link);

        void loadQrCode();

        void initSaveButton();

        void initAmount();

        void initDistributeButton();

        Bitmap getPosterBitmap();

        void subscribe();

        void unsubscribe();
    }
}

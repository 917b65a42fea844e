package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.mvp.MvpView;

/**
 * contract of the shop QR poster page: the QR content it draws
 */

public interface SaveQrCodeContract {

    /**
     * The poster page (SaveQrCodeFragment).
     */
    interface PosterView extends MvpView<PosterPresenter> {

        void showPrompt(int resId);

        void showMessage(String content);

        void onRetry();

        void dismissDialog();
    }

    /**
     * Keeps the QR content the poster is drawn from (SaveQrCodePresenter).
     */
    interface PosterPresenter {

        void onStart();

        void onStop();

        String getQrCode();

        void setQrCode(String qrCode);
    }
}

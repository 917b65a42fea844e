package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.base.BaseView;

/**
 * contract
 */

public interface QrCodeContract {

    /**
     * The cash desk (CashDeskFragment): the shop's open-amount QR code and the pages it opens.
     */
    interface QrCodeView extends BaseView<QrCodePresenter> {
        void showQrCode(String qrUrl);

        void showCashierDetail(String payAmount, String payReason);

        void openSaveQrCode(String qrCode);

        void showMessage(String message);

        void showMessageRes(int resId);

        void hideLoading2();

        void onNoData();
    }

    /**
     * Creates the payment QR codes (QrCodePresenterImpl).
     */
    interface QrCodePresenter {
        void initQrCode(String name, String amount, int type);

        void loadQrCode();

        void startCashier(int type, String name, String amount);

        void saveQrPoster();

        void subscribeEvents();

        void unsubscribe();
    }
}

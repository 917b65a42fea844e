package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * contract
 */

public interface QrCodeContract {

    interface QrCodePresenter extends LoadView<QrCodeView> {

        void generateQrCode(String name);

        void createQr(String amount,String url);

        void loadQrCode(String qrCode);

    }

    interface QrCodeView extends Lifecycle {

        void showLoading();

        /**
         * type 1 requests a fixed-price code; any other value requests one with no price limit.
         */
        void createQrCode(int type, String name, String amount);

        void updateQrCode(String name, String amount, int type);
    }
}

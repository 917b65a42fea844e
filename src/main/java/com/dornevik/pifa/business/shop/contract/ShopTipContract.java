package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the tip screen.
 */
public interface ShopTipContract {

    /** Implemented by ShopLicenseCertifySuccessFragment; called by ShopAgreementPresenter. */
    interface ShopTipView extends BaseView<ShopTipPresenter> {
        void showSuccessTitle();
        void showDone();
        void showTip(String url);
        void showProgress();
        void hideProgress();
        void showErrorMessage(String errorMessage);
    }

    /** Implemented by ShopAgreementPresenter; called by ShopLicenseCertifySuccessFragment. */
    interface ShopTipPresenter extends BasePresenter<ShopTipView> {
        void load();
        SpannableString buildTip(String text,String tip,int colorRes);
        void onResume();
        void onDestroy();
        void release();
    }
}

package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page shown once the business license certification has succeeded, with a link
 * to the community forum in its tips.
 */
public interface ShopTipContract {

    /** Implemented by ShopLicenseCertifySuccessFragment; called by ShopAgreementPresenter. */
    interface ShopTipView extends BaseView<ShopTipPresenter> {
        void showSuccessTitle();
        void showSuccessTips();
        void openWebPage(String url);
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
        void openBbs();
    }
}

package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter receives all three prices as Strings.
 */
public interface ShopPriceFormatContract {

    /** Implemented by StoreCertifyWaitFragment; called by ShopHighlightPresenter. */
    interface View extends BaseView<Presenter> {
        void setPrice(String price);
        void setOriginalPrice(String price);
        void showBbsLink();
        void setDiscountPrice(String price);
        void showMessage(int message);
        void showLoadingView();
        void hideLoadingView();
        void showToast(String message);
    }

    /** Implemented by ShopHighlightPresenter; called by StoreCertifyWaitFragment. */
    interface Presenter extends BasePresenter<View> {
        SpannableString formatPrice(String source, String keyword, int rgb);
        void showLoading();
        void hideLoading();
        void onStart();
        void onStop();
    }
}

package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter receives all three prices as Strings.
 */
public interface ShopPriceFormatContract {

    interface Presenter extends BasePresenter<View2> {

        void setPrice(String price);

        void setOriginalPrice(String originalPrice);

        void requestCaptcha();
        void setDiscountPrice(String discountPrice);
    }

    interface View2 extends BaseView {
        /**
         * Returns the styled text to the caller. discountPrice is an int here, while
         * setDiscountPrice takes a String.
         */
        SpannableString formatPrice(String price, String originalPrice, int discountPrice);


        void showLoading();

        void hideLoading();
    }
}

package com.dornevik.pifa.business.shop.contract;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Locations come in as StoreLocation objects. The view receives the form as separate fields.
 */
public interface ShopCreateContract {

    interface Presenter extends BasePresenter<View2> {

        void selectCreateLocation(StoreLocation location);

        void saveCreateLocation(StoreLocation location);

        void requestCaptcha();

        void submitCreate();

        void validateCreate(String text);

        void toggleCreate(boolean enabled);

        void showMessage(@StringRes int resId);
    }

    interface View2 extends BaseView {

        void showLoading();

        /**
         * Five String parameters in a fixed order, so swapped values still compile. lng and lat
         * are boxed Double, so either can be null, and unboxing a null throws
         * NullPointerException.
         */
        void showCreateForm(String title, String text, String detail, String value, String description, Double lng, Double lat);

        /**
         * The error and success texts arrive together in one call.
         */
        void showCreateResult(String error, String success);
    }
}

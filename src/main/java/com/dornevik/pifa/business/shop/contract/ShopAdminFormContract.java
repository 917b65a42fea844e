package com.dornevik.pifa.business.shop.contract;

import android.os.Bundle;

import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The view both displays state and supplies arguments back through getFormArguments.
 */
public interface ShopAdminFormContract {

    interface Presenter extends BasePresenter<View2> {

        void setFormEnabled(boolean formEnabled);

        void updateFormPhone(String mobile);

        void setFormRequired(boolean formRequired);

        /**
         * The int index has no range in the signature.
         */
        void removeFormIndex(int formItem);

        void setFormVisible(boolean formVisible);

        void updateFormName(String realname);

        /**
         * submitForm and validateForm take the same userId String.
         */
        void submitForm(String userId);

        void saveForm(ShopAdminItem shopAdminItem);

        void selectFormIndex(int formItem);

        void validateForm(String userId);

        void updateFormEmail(String email);

        void requestCaptcha();

        void toggleFormField(boolean formField);
    }

    interface View2 extends BaseView {

        void showLoading();

        void showError();

        void hideLoading();

        void showFormState(boolean formEnabled);

        void showFormIndex(int adminIndex);

        /**
         * Unlike the show methods, this returns a Bundle from the view to the caller.
         */
        Bundle getFormArguments();


        void showSuccess();

    }
}

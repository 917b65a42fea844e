/*
 * Declares both halves of the shop admin edit screen, each typed to the other through BaseView and
 * BasePresenter. The view takes form values and flags, and the presenter covers loading, form
 * state, deletion and the screen's arguments as a Bundle.
 */
package com.dornevik.pifa.business.shop.contract;

import android.os.Bundle;
import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

public interface ShopAdminEditContract {

    /** Implemented by ShopAdminEditFragment; called by ShopAdminItemPresenter. */
    interface View extends BaseView<Presenter> {
        /**
         * Deletion spans both sides: the presenter's askDeleteAdmin and deleteAdmin sit beside
         * this confirmation, and the signatures fix no order among them.
         */
        void confirmDeleteAdmin();
        void showLoading();
        void saveForm(ShopAdminItem shopAdmin);
        void updateFormName(String name);
        void selectFormIndex(int level);
        void updateFormEmail(String avatar);
        void validateForm(String creator);
        void submitForm(String createdAt);
        void updateFormPhone(String name);
        void setFormEnabled(boolean enabled);
        void toggleFormField(boolean enabled);
        void setFormRequired(boolean required);
        void setFormVisible(boolean visible);
        void showError(int error);
        void removeFormIndex(int level);
    }

    /** Implemented by ShopAdminItemPresenter; called by ShopAdminEditFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void showFormState(boolean status);
        void askDeleteAdmin();
        void hideLoading();
        void showFormIndex(int index);
        void deleteAdmin();
        void loadData();
        void release();
        /**
         * The only member in both interfaces that returns a value.
         */
        Bundle getFormArguments();
    }
}

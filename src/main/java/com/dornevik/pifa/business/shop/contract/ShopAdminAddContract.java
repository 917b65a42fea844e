package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Declares the presenter and the view for this screen together. The presenter's type argument
 * binds it to this contract's own View.
 */
public interface ShopAdminAddContract {

    /** Implemented by ShopAdminAddFragment; called by AdminAddPresenter. */
    interface View extends BaseView<Presenter> {
        void showSuperAdminSign();
        void showNormalAdminSign();
        void saveAdmin(ShopAdminItem shopAdminItem);
    }

    /** Implemented by AdminAddPresenter; called by ShopAdminAddFragment. */
    interface Presenter extends BasePresenter<View> {
        void selectSuperAdmin();
        void selectNormalAdmin();
        void showEditResult(String account, boolean serveStatus);
        void attach();
        void detach();
    }
}

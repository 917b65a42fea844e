package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Declares the presenter and the view for this screen together. The presenter's type argument
 * binds it to this contract's own View2.
 */
public interface ShopAdminEditContract {

    /** Implemented by ShopAdminAddFragment; called by AdminAddPresenter. */
    interface Presenter extends BaseView<View2> {
        void showSuperAdminSign();
        void showNormalAdminSign();
        void saveAdmin(ShopAdminItem shopAdminItem);
    }

    /** Implemented by AdminAddPresenter; called by ShopAdminAddFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void selectSuperAdmin();
        void selectNormalAdmin();
        void showEditResult(String account, boolean serveStatus);
        void attach();
        void detach();
    }
}

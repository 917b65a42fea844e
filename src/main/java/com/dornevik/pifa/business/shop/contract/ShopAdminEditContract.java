package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Declares the presenter and the view for this screen together. The presenter's type argument
 * binds it to this contract's own View2.
 */
public interface ShopAdminEditContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * Receives the whole ShopAdminItem, not separate fields.
         */
        void saveAdmin(ShopAdminItem shopAdminItem);

        void deleteAdmin();

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showProgress();

        /**
         * The result text and the needFinish flag travel in the same call, so neither can reach
         * the view without the other.
         */
        void showEditResult(String result, boolean needFinish);

        void hideProgress();
    }
}

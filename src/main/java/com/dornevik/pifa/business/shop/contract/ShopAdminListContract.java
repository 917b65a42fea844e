package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopAdminItem;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.ListPresenter;

import java.util.List;

/**
 * The presenter extends ListPresenter rather than BasePresenter.
 */
public interface ShopAdminListContract {

    interface Presenter extends ListPresenter<View2> {

        /**
         * Receives a whole ShopAdminItem rather than an index.
         */
        void selectAdminItem(ShopAdminItem appInfo);

        void refreshAdminList();

        void updateAdminList(List<ShopAdminItem> adminItems);

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showAdminItem(ShopAdminItem item);

        void hideLoading();

        void showError();

        /**
         * These three methods take the same ShopAdminItem type as showAdminItem, each as a
         * separate call.
         */
        void showAdminItemStatus(ShopAdminItem appInfo);

        void showEmpty();

        void showAdminItemDetail(ShopAdminItem appInfo);

        void showAdminItemUpdated(ShopAdminItem appInfo);
    }
}

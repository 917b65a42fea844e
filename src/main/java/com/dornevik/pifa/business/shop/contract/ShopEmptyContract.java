package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Presenter and view pair that adds nothing beyond the base types.
 */
public interface ShopEmptyContract {

    /** Implemented by ShopActivity; called by ShopBasePresenter. */
    interface ShopEmptyView extends BaseView<ShopEmptyPresenter> {
        void showMessage(int stringId);
        void unsubscribeEvents();
        void showMessageText(String s);
    }

    /** Implemented by ShopBasePresenter; called by ShopActivity. */
    interface ShopEmptyPresenter extends BasePresenter<ShopEmptyView> {
        void release();
    }
}

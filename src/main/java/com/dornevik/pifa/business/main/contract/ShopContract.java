package com.dornevik.pifa.business.main.contract;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.main.entity.ToolItem;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

public interface ShopContract {

    interface View2 extends BaseView<ShopContract.Presenter> {

        void openLoginPage();

        void requestCaptcha();

        void showNotification(String text);

        void showMenuWholeSale(List<ToolItem> menuWholeSale);

        void showMenus(List<ToolItem> menus);

        void notifyMenusChanged();

        void showOrderStatus(String orderStatus);

        /**
         * Overloaded: the server text is shown as given, while the int form takes a string
         * resource id.
         */
        void showShopState(String shopState);

        void showShopState(@StringRes int resId);

        void setRefreshing(boolean refreshing);

        void openNotificationPage();

        void openDisclaimerPage();
    }

    interface Presenter extends BasePresenter {

        void initialize();

        void loadShop();

        void refreshShop();

        void onLoginClick();

        void onNotificationViewClick();

        void onDisclaimerTextViewClick();

        void onNotificationCloseClick();
    }
}

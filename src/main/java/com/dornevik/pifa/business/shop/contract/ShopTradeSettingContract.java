package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Boolean options come as a whole-setting variant and an ...At variant with an int index. Both
 * saveTradeSetting and submitTradeSetting take the full ShopTradeSetting.
 */
public interface ShopTradeSettingContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * The index is unbounded in the signature, so callers and implementations must agree on
         * its range.
         */
        void setTradeOptionAt(boolean tradeOption, int index);

        void saveTradeSetting(ShopTradeSetting shopTradeSetting);

        void setTradeOption(boolean tradeOption);

        void toggleTradeOption(boolean tradeOption);

        void submitTradeSetting(ShopTradeSetting shopTradeSetting);

        void toggleTradeOptionAt(boolean tradeOption, int index);

        void requestCaptcha();

        void refreshTradeSetting();
    }

    interface View2 extends BaseView {

        void showTradeOption(boolean tradeOption);

        void showLoading();

        void showTradeEnabled(boolean tradeEnabled);

        void showSuccess();

        void showError();

        void hideLoading();
    }
}

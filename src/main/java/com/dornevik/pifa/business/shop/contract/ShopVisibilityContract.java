package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Whole-shop methods take just a boolean. The ...At variants add an int index, whose range the
 * signature does not state.
 */
public interface ShopVisibilityContract {

    interface Presenter extends BasePresenter<View2> {

        void setVisible(boolean visible);

        /**
         * In every ...At method the boolean comes first and the index second.
         */
        void setHiddenAt(boolean hidden, int index);

        void resetVisibility();

        void updateVisibilityAt(boolean visible, int index);

        void setVisibleAt(boolean visible, int index);

        void saveVisibilityAt(boolean visible, int index);

        void cancelVisibility();

        void requestCaptcha();

        void refreshVisibility();
    }

    interface View2 extends BaseView {

        void showVisible(boolean visible);

        void showHiddenAt(boolean hidden, int index);

        /**
         * Takes a boolean that is separate from the visible and hidden values.
         */
        void showChanged(boolean changed);

        void showLoading();

        void hideLoading();

        void showVisibleAt(boolean visible, int index);

        void showHidden(boolean hidden);
    }
}

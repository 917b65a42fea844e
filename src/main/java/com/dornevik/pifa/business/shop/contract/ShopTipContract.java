package com.dornevik.pifa.business.shop.contract;

import android.text.SpannableString;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the tip screen.
 */
public interface ShopTipContract {

    interface ShopTipPresenter extends BasePresenter {

        void load();

        void release();

        /**
         * Returns styled text built from the name, job and rank.
         */
        SpannableString buildTip(String name, String job, int rank);
    }

    interface ShopTipView extends BaseView<ShopTipPresenter> {

        void showTip(String tip);

        void showDone();

        void requestCaptcha();
    }
}

/*
 * Declares the calls between the combine-package tips screen and its presenter. The presenter side
 * loads the tips and handles the two user actions. The view side sets the title, description, post
 * fee and contact as separate strings and can open the combine-package screen or dial a number.
 */
package com.dornevik.pifa.business.order.contract;


import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeCombinePackageTipsContract {

    /**
     * Each field of the combine-package tips is set on its own as a string.
     */
    interface TipsView extends BaseView {

        void openCombinePackage();

        /**
         * The number to dial is passed in as a string.
         */
        void dialPhone(String mobile);

        void setTitleText(String title);

        void setDescriptionText(String description);

        void setPostFeeText(String fee);

        void setContactText(String contact);
    }

    interface TipsPresenter extends BasePresenter<TipsView> {

        void onStart();

        void onStop();

        void loadTips();

        void startCombinePackage();

        void dialContact();
    }
}

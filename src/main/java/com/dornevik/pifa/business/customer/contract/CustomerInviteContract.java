package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerContactEntity;

/**
 * MVP pair for the invite screen: it loads the share links and shares them to WeChat.
 */
public interface CustomerInviteContract {

    interface CustomerInvitePresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void loadShareLinks();

        void shareToSession();

        void shareToTimeline();

        void onStart();

        void onStop();
    }

    interface CustomerInviteView extends com.youzan.mobile.core.mvp.BaseView {

        void hideInvitation();

        /**
         * Both share calls take the same four strings in the same order: shop name, invitation
         * title, shop logo and the link.
         */
        void shareToSession(String shopName, String title, String logo, String link);

        void showInvitation(CustomerContactEntity links);

        void shareToTimeline(String shopName, String title, String logo, String link);

        void showProgress();

        void hideLoading8();

        void showLoading7();

        void showToast4(int resId);

        void showToastMessage4(String message);
    }
}

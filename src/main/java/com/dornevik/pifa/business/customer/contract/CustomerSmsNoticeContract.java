/*
 * Declares the presenter and view of the SMS notice. The presenter shortens a shop URL and sends
 * the invitation. The view shows a notice for one member or for a count of members, the SMS text
 * with its link, and a sent state.
 */
package com.dornevik.pifa.business.customer.contract;

/**
 * MVP pair for the SMS notice shown after members are added or invited.
 */
public interface CustomerSmsNoticeContract {

    interface CustomerSmsNoticePresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void showInviteNotice();

        void shortenShopUrl(String shopUrl);

        void sendInvitationMessage();

        void onPause();

        void onResume();
    }

    interface CustomerSmsNoticeView extends com.youzan.mobile.core.mvp.BaseView {

        void showSingleMemberNotice();

        void showSmsContent(String link);

        void showSmsSent();

        void showMultiMemberNotice(int size);

        void showLoading();

        void onHide();

        void onShow();

        void showMessage(int msgId);

        void showTextMessage(String msg);

        void bindPresenter(CustomerSmsNoticePresenter presenter);
    }
}

package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;

/**
 * MVP pair for viewing and editing a customer's info.
 */
public interface CustomerInfoContract {

    interface CustomerInfoPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void openMarkAndTags();

        void loadCustomer(String buyerId);

        void showNickName();

        void setRemark(String remark);

        void openChat(String conversationId);

        /**
         * Whether the loaded customer is a member; the view is told of a change through
         * showMembershipChanged.
         */
        boolean isMember();

        void cancelMember();

        void addMember();

        void sendSms();

        void startConversation();

        void makePhoneCall();

        /**
         * The view reads the presenter's current customer back.
         */
        CustomerEntity getCustomer();

        void onPause();

        void onResume();
    }

    interface CustomerInfoView extends com.youzan.mobile.core.mvp.BaseView {

        void setCustomer(CustomerEntity customer);

        /**
         * Opens the chat with the customer in the given conversation.
         */
        void openChat(CustomerEntity customer, String conversationId);

        void setName(String name);

        void showMembershipChanged(boolean isMember);

        void openMarkAndTags(CustomerEntity customer);

        void sendSms(String phone);

        void requestConversation(String fansId);

        void dialPhone(String phone);

        void onHide();

        void onShow();

        void showMessage(int messageId);

        void showTextMessage(String msg);
    }
}

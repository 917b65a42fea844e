/*
 * On the presenter side, most calls are requests that take no arguments: show names, membership,
 * member info and orders, or start a call, an SMS or a chat. The view side receives the resolved
 * values: names, a membership flag, a phone number, a buyer id or a fans id. Avatar calls pass the
 * Context and the TextAvatar widget from presenter to view.
 */
package com.dornevik.pifa.business.customer.contract;

import android.content.Context;

import com.dornevik.pifa.medium.view.TextAvatar;

/**
 * MVP pair for a member's page: avatar and names, membership, call, SMS, chat and orders.
 */
public interface CustomerMemberOrderContract {

    interface CustomerMemberOrderPresenter extends com.youzan.mobile.core.mvp.BasePresenter {

        void startConversation();

        void showAvatar(Context context, TextAvatar view);

        /**
         * The count travels with the avatar; the view's renderAvatar and renderAvatarCount both
         * take the same int.
         */
        void showAvatarWithCount(Context context, TextAvatar view, int count);

        void setAvatarCount(TextAvatar view, int count);
        void makePhoneCall();

        void sendSms();

        void showMemberInfo();

        void showNames();

        void showMembership();

        void showOrders();

        void onStart();

        void onStop();
    }

    interface CustomerMemberOrderView extends com.youzan.mobile.core.mvp.BaseView {

        /**
         * Receives the fans id, while the presenter's startConversation takes none.
         */
        void requestConversation(String fansId);

        void loadAvatar(String url, Context context, TextAvatar view);

        void renderAvatar(String name, String avatar, Context context, TextAvatar view, int count);

        void showNames(String displayName, String remark, String nickName);

        void renderAvatarCount(String imageUrl, String name, TextAvatar view, int count);

        void showMembership(boolean isMember);

        void dialPhone(String phone);

        void sendSms(String phone);

        void showMember(String phone);

        void showOrders(String buyerId);

        void hideLoadingView();

        void showLoadingView();

        void showMessage(int message);

        void showSnackbar(String msg);
    }
}

package com.dornevik.pifa.business.main.contract;

import com.dornevik.pifa.business.customer.entity.CustomerNoteEntity;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;

import java.util.List;

public interface ConversationListContract {

    /**
     * The customer messages page (CustomerMessageFragment): the member-apply header and the IM
     * conversations.
     */
    interface View extends BaseListView<Object> {

        void initHeaderView();

        void showConversations(List<ConversationEntity> conversations);

        void notifyConversationsChanged();

        void showConversationDetail(CustomerNoteEntity note);

        void showConversation(ConversationEntity conversation);

        void showConversationAt(ConversationEntity conversation, int position);

        void showUnreadBadge();

        void setUnreadCount(int unreadCount);

        void setRefreshing(boolean active);

        void showImConnected();

        void onLoadFinished();

        void onListEmpty();

        void showToast(String msg);
    }

    /**
     * Follows the IM conversation list and the member applications (ConversationListPresenter).
     */
    interface Presenter extends BasePresenter {

        void restoreView();

        void registerImListener();

        void loadData();

        void destroy();

        void onResume();

        void setLoading(boolean refresh);

        void loadImMessages();

        void refreshConversations();

        void loadShopStatus();

        void loadMore();

        void onConversationClick(ConversationEntity conversation, int position);

        void openConversation(ConversationEntity conversation);

        void setCurrentConversation(String conversationId);
    }
}

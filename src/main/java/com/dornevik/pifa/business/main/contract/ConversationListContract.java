/*
 * Pairs the customer messages view with the presenter that drives it. The presenter passes its own
 * conversation list to the view once through showConversations and afterwards only calls
 * notifyConversationsChanged. The list flags it also sets, setListHasMore, setShowListEmptyView
 * and setListRefreshStatus, are not declared here and are inherited through BaseListView. Clicks
 * and long clicks go to the presenter, which answers with openChat or confirmDeleteConversation,
 * and a confirmed delete comes back as deleteConversation.
 */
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

        /**
         * The presenter changes this same list in place afterwards, so the view keeps the
         * reference rather than a copy.
         */
        void showConversations(List<ConversationEntity> conversations);

        void notifyConversationsChanged();

        void showRecentApply(CustomerNoteEntity note);

        void confirmDeleteConversation(ConversationEntity conversation);

        void openChat(ConversationEntity conversation, int position);

        void openApplyPage();

        void setUnreadCount(int unreadCount);

        void setImServing(boolean serving);

        void showLoadError();

        void showLoadingView();

        void hideLoadingView();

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

        void loadRecentApply(boolean refresh);

        void loadImMessages();

        void refreshConversations();

        void loadImServeStatus();

        void onApplyClick();

        void onConversationClick(ConversationEntity conversation, int position);

        void onConversationLongClick(ConversationEntity conversation);

        /**
         * Takes only the id; the presenter keeps it until the IM client reports that the delete
         * succeeded.
         */
        void deleteConversation(String conversationId);
    }
}

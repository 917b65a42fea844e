package com.dornevik.pifa.business.main.contract;

import com.dornevik.pifa.business.customer.entity.CustomerNoteEntity;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;

import java.util.List;

public interface ConversationListContract {

    /**
     * The list paging and empty-view hooks come from BaseListView; the methods below are
     * screen-specific.
     */
    interface View2 extends BaseListView<ConversationListContract.Presenter> {

        void initViews();

        void showUnreadBadge();

        /**
         * ConversationListPresenter passes the server's IM serving flag here, not a
         * pull-to-refresh state.
         */
        void setRefreshing(boolean isServing);

        void showImConnected();

        void showConversations(List<ConversationEntity> conversations);

        /**
         * Carries the adapter position so the view can tie the opened conversation to the clicked
         * row.
         */
        void showConversationAt(ConversationEntity entity, int position);

        void showConversation(ConversationEntity entity);

        void showConversationDetail(CustomerNoteEntity note);
    }

    interface Presenter extends BasePresenter {

        void initialize();

        void registerImListener();

        void onUnreadBadgeClick();

        void onResume();

        void loadImServeStatus();

        void loadConversations();

        void refreshConversations();

        void loadRecentApply(boolean refresh);

        void onConversationItemClick(ConversationEntity entity, int position);

        void openConversation(ConversationEntity entity);

        /**
         * Only starts the request. The entry leaves the list when the IM client reports the
         * deletion succeeded.
         */
        void deleteConversation(String conversationId);
    }
}

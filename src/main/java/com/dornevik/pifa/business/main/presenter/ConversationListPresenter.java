/*
 * Keeps the IM conversation list for the customer messages page in step with the IM client, and
 * loads the recent member application and the IM serving status from MainApi. registerImListener
 * connects and attaches the inner ImListener, whose callbacks page conversations in, apply
 * incoming messages and drop a deleted conversation; destroy detaches it. The conversations list
 * is shared with the view, so every change is made in place and followed by a notify call on the
 * view.
 */
package com.dornevik.pifa.business.main.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dornevik.pifa.business.customer.entity.CustomerNoteEntity;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.main.contract.ConversationListContract;
import com.dornevik.pifa.business.main.api.MainApi;
import com.dornevik.pifa.business.main.api.response.ImServeStatusResponse;
import com.dornevik.pifa.business.main.api.response.RecentApplyResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public class ConversationListPresenter implements ConversationListContract.Presenter {

    /**
     * The view holds this same instance (see restoreView), so it must be mutated in place, never
     * reassigned.
     */
    private List<ConversationEntity> conversations = new ArrayList<>();
    @NonNull
    private final MainApi repository;
    @NonNull
    private final ConversationListContract.View view;
    private final ImListener imListener;
    /**
     * Offset sent with requestConversationList: 0 after refreshConversations, then 20, 40 and so
     * on as non-empty pages arrive.
     */
    private int offset = 0;
    /**
     * Id of the conversation most recently asked to be deleted; onDeleteConversationSuccess
     * removes the entry with this id, so only the latest pending delete is tracked.
     */
    private String currentConversationId = "";
    /**
     * Set by the first onResume and never cleared.
     */
    private boolean started = false;

    /**
     * The IM listener is created here but only attached by registerImListener.
     */
    public ConversationListPresenter(@NonNull ConversationListContract.View view) {
        this.repository = ServiceFactory.create(MainApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        imListener = new ImListener();
    }

    @Override
    public void registerImListener() {
        // Connect first, then add the listener. The same listener instance is removed in
        // destroy.
        ImClient.connectToServer();
        ImClient.addListener(imListener);
        Log.e("ImConversation", "registerImCustomListener");
    }

    @Override
    public void loadData() {
    }

    @Override
    public void destroy() {
        ImClient.removeListener(imListener);
    }

    @Override
    public void onResume() {
        // The first call does not refresh
        if (started) {
            refreshConversations();
        }
        started = true;
    }

    @Override
    public void loadImServeStatus() {
        repository
                .getImServeStatus()
                .compose(new ResponseHandleTransformer<ImServeStatusResponse>())
                .map(new Func1<ImServeStatusResponse, Boolean>() {
                    @Override
                    public Boolean call(ImServeStatusResponse response) {
                        return response.isServing();
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean isServing) {
                        view.setImServing(isServing);
                    }
                });
    }

    @Override
    public void loadImMessages() {
        // Only sends the request; the page arrives later through
        // ImListener.onReceiveConversationList, or the failure through
        // onReceiveConversationListFailed.
        ImClient.requestConversationList(offset);
    }

    @Override
    public void refreshConversations() {
        // When the client is not connected, the list is left as it was and only the refresh
        // indicator is stopped.
        if (ImClient.isConnected()) {
            offset = 0;
            // Cleared before the request so the first page is not appended to old rows; the view
            // is not notified until that page arrives.
            conversations.clear();
            Log.e("ImConversation", "refreshMessageConversionList");
            loadImMessages();
        } else {
            view.setListRefreshStatus(false);
        }
    }


    @Override
    public void restoreView() {
        view.showConversations(conversations);
        view.initHeaderView();
    }

    @Override
    public void onConversationLongClick(ConversationEntity entity) {
        view.confirmDeleteConversation(entity);
    }

    @Override
    public void onConversationClick(ConversationEntity entity, int position) {
        if (entity != null) {
            // Only a conversation with unread messages is reset to 0, marked read through ImClient
            // and redrawn; the chat opens in either case.
            if (entity.unread != 0) {
                entity.unread = 0;
                resetUnread(entity.conversationId);
                view.notifyConversationsChanged();
            }
            view.openChat(entity, position);
        }

    }

    @Override
    public void deleteConversation(String conversationId) {
        // Stored before the request because the success callback carries no id and relies on this
        // one to find the entry.
        currentConversationId = conversationId;
        ImClient.deleteConversation(conversationId);
    }

    /**
     * Appends one page from the IM client. A null or empty page ends paging without moving offset.
     * Otherwise offset grows by 20 and more pages are expected only when the page held at least 20
     * entries: 20 rows keep paging on, 7 rows end it. The empty view follows the whole list, not
     * the page.
     */
    public void addConversations(List<ConversationEntity> list) {
        if (list == null || list.isEmpty()) {
            view.setListHasMore(false);
        } else {
            offset += 20;
            conversations.addAll(list);
            view.notifyConversationsChanged();
            view.setListHasMore(list.size() >= 20);
        }
        view.setShowListEmptyView(conversations.isEmpty());
    }

    @Override
    public void loadRecentApply(boolean refresh) {
        // When refresh is true, no loading view is shown; onCompleted or onError stops the refresh
        // indicator in both modes.
        if (!refresh) {
            view.showLoadingView();
        }

        repository
                .getRecentPendingApply()
                .compose(new ResponseHandleTransformer<RecentApplyResponse>())
                .map(new Func1<RecentApplyResponse, CustomerNoteEntity>() {
                    @Override
                    public CustomerNoteEntity call(RecentApplyResponse response) {
                        return response.response;
                    }
                }).subscribe(new LoadingSubscriber<CustomerNoteEntity>(view) {
            @Override
            public void onNext(CustomerNoteEntity note) {
                view.showRecentApply(note);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setListRefreshStatus(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setListRefreshStatus(false);
            }
        });
    }

    @Override
    public void onApplyClick() {
        view.openApplyPage();
    }

    public void resetUnread(String conversationId) {
        ImClient.markConversationRead(conversationId);
    }

    /**
     * Removes the first entry whose id equals currentConversationId. The break right after remove
     * stops the for-each loop from stepping on over the changed list. With no match, only the
     * empty-view flag is updated.
     */
    public void removeCurrentConversation() {
        for (ConversationEntity entity : conversations) {
            if (entity.conversationId.equals(currentConversationId)) {
                conversations.remove(entity);
                view.notifyConversationsChanged();
                break;
            }

        }
        view.setShowListEmptyView(conversations.isEmpty());
    }

    /**
     * Applies IM client callbacks to the same conversations list that the presenter methods use.
     */
    final class ImListener extends ImListenerAdapter {

        @Override
        public void onAuthSuccess() {
            // ImClient drops a request made before the connection is up: ask again once it is
            refreshConversations();
        }

        @Override
        public void onReceiveConversationList(List<ConversationEntity> conversations) {
            Log.e("ImConversation", "onReceiveConversationList");
            addConversations(conversations);
        }

        @Override
        public void onReceiveMessage(MessageEntity message) {
            // A message for a known conversation adds one to its unread count and replaces its
            // content, time and type; an unknown id becomes a new entry with unread 1 and the
            // sender's avatar and nickname.
            if (message != null) {
                ConversationEntity conversationEntity = null;
                for (ConversationEntity entity : conversations) {
                    if (entity.conversationId.equals((message.getConversationId()))) {
                        conversationEntity = entity;
                        break;
                    }
                }
                if (conversationEntity != null) {
                    conversationEntity.unread += 1;
                    conversationEntity.content = message.getContent();
                    conversationEntity.time = message.getCreateTime();
                    conversationEntity.msgType = message.getMsgType();
                } else {
                    conversationEntity = new ConversationEntity();
                    conversationEntity.conversationId = message.getConversationId();
                    conversationEntity.avatar = message.getSenderAvatar();
                    conversationEntity.nickname = message.getSenderNickname();
                    conversationEntity.unread = 1;
                    conversationEntity.content = message.getContent();
                    conversationEntity.time = message.getCreateTime();
                    conversationEntity.msgType = message.getMsgType();
                    conversations.add(conversationEntity);
                }
                // Sorted by ConversationEntity's own ordering after each message, since the
                // changed or new entry may belong elsewhere in the list.
                Collections.sort(conversations);
                Log.e("ImConversation", "message notifyRecyclerDataChanged");
                view.notifyConversationsChanged();
                // The list holds at least one entry here, so the empty view is hidden.
                view.setShowListEmptyView(false);
            } else {
                Logger.error("onReceiveMessage MessageEntity is NULL");
            }
        }

        @Override
        public void onDeleteConversationSuccess() {
            removeCurrentConversation();
        }

        @Override
        public void onReceiveConversationListFailed() {
            // Only the error is shown; offset and the list stay as they were.
            view.showLoadError();
        }
    }


}

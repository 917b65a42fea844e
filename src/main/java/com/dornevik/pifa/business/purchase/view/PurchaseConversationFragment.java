/*
 * Lists IM conversations in a refreshable, pageable list and keeps that list in step with
 * ImClient. Requests go out to ImClient as calls: fetch a page by offset, delete, and mark read.
 * The results come back asynchronously through ConversationListener, which is registered in
 * initView and removed in onDestroy. The shared conversations list is backed by the adapter and
 * written by every callback. An incoming message either updates an existing entry or adds a new
 * one, and then the list is re-sorted. A tap opens the chat screen, and a long press asks whether
 * to delete the conversation.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerMessageAdapter;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.im.ui.PurchaseImChatActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.entity.ChatShopInfo;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 采购易 会话列表页面
 */
public class PurchaseConversationFragment extends BaseRefreshAndLoadMoreListFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private CustomerMessageAdapter conversationAdapter;


    /**
     * Runs when ImClient reports a delete as successful. The success callback carries no id, so it
     * removes the entry whose id deleteConversation stored in selectedConversationId. The break
     * right after remove is needed, because continuing the for-each loop after removing an element
     * could throw ConcurrentModificationException.
     */
    private void tryLoad() {
        for (final ConversationEntity entity : conversations) {
            if (entity.conversationId.equals(selectedConversationId)) {
                conversations.remove(entity);
                conversationAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (conversations.isEmpty()) {
            showErrorMessage(context.getResources().getString(R.string.im_has_no_message));
        }
    }

    /**
     * If the conversation has unread messages, the count is cleared locally and the server is told
     * before the chat opens, so the badge is already zero on return. The chat screen gets kdtId,
     * the nickname as shop name, and the conversation id as name. REORDER_TO_FRONT brings an
     * existing chat activity forward instead of stacking a new one.
     */
    private void openChat(final ConversationEntity entity, final int position) {
        if (entity.unread != 0) {
            entity.unread = 0;
            markRead(entity.conversationId);
            conversationAdapter.notifyDataSetChanged();
        }
        ChatShopInfo mEntity = new ChatShopInfo();
        mEntity.setKdtId(entity.kdtId);
        mEntity.setShopName(entity.nickname);
        mEntity.setName(entity.conversationId);
        Intent intent = new Intent();
        intent.setClass(context, PurchaseImChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(PurchaseConstants.messageEntityKey, mEntity);
        startActivityWithExtras(intent, null);
    }

    private void confirmDelete(final String conversationId) {
        DialogUtils.showConfirmCallback(context, R.string.delete_conversation, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                deleteConversation(conversationId);
            }
        });
    }

    /**
     * Receives ImClient events for this list. Each callback mutates the shared conversations list
     * and then notifies the adapter.
     */
    private class ConversationListener extends ImListenerAdapter {
        @Override
        public void onReceiveMessage(final MessageEntity message) {
            // Entries are matched by conversationId. A match gets its unread count incremented and
            // its last content, time and type replaced. An unknown id becomes a new entry with
            // unread set to 1. Collections.sort then uses ConversationEntity's own ordering, so
            // the updated entry can move. hideLoading is called because the list now holds at
            // least one entry.
            if (message != null) {
                ConversationEntity cachedEntity = null;
                // try to find cache conversation entity
                for (final ConversationEntity entity : conversations) {
                    if (entity.conversationId.equals(message.getConversationId())) {
                        cachedEntity = entity;
                        break;
                    }
                }
                if (cachedEntity != null) {
                    // update conversation info
                    cachedEntity.unread++;
                    cachedEntity.content = message.getContent();
                    cachedEntity.time = message.getCreateTime();
                    cachedEntity.msgType = message.getMsgType();
                } else {
                    // new conversation, add item.
                    final ConversationEntity entity = new ConversationEntity();
                    entity.conversationId = message.getConversationId();
                    entity.avatar = message.getSenderAvatar();
                    entity.nickname = message.getSenderNickname();
                    entity.unread = 1;
                    entity.content = message.getContent();
                    entity.time = message.getCreateTime();
                    entity.msgType = message.getMsgType();
                    conversations.add(entity);
                }
                Collections.sort(conversations);
                conversationAdapter.notifyDataSetChanged();
                hideLoading();
            } else {
                Logger.log("onReceiveMessage MessageEntity is NULL");
            }
        }

        @Override
        public void onReceiveConversationList(List<ConversationEntity> entities) {
            onConversationsLoaded(entities);
        }

        @Override
        public void onDeleteConversationSuccess() {
            tryLoad();
        }

        /**
         * Stops the refresh spinner so a failed load does not leave the list spinning.
         */
        @Override
        public void onReceiveConversationListFailed() {
            setRefreshing(false);
            showErrorMessage(context.getResources().getString(R.string.im_message_error));
        }
    }

    /**
     * Created in initList. It must exist before any listener callback or load runs, because all of
     * them read or write it.
     */
    private List<ConversationEntity> conversations;
    /**
     * Offset sent with the next page request. It grows by 20 for each non-empty page and is reset
     * to 0 by lazyLoad. For example, after two non-empty pages the next request asks from offset
     * 40.
     */
    private int pageOffset = 0;

    private String selectedConversationId = "";

    /**
     * A non-empty page enables load-more, advances the offset and appends the entries. A null or
     * empty page disables load-more. Either way, the refresh and load-more indicators are ended,
     * and the empty message appears only if no conversations are held at all.
     */
    private void onConversationsLoaded(final List<ConversationEntity> entities) {
        if (entities != null && !entities.isEmpty()) {
            setCanLoadMore(true);
            pageOffset += 20;
            conversations.addAll(entities);
            conversationAdapter.notifyDataSetChanged();
        } else {
            setCanLoadMore(false);
        }
        if (conversations.isEmpty()) {
            showErrorMessage(context.getResources().getString(R.string.im_has_no_message));
        } else {
            hideLoading();
        }
        setRefreshing(false);
        finishLoadMore();
    }

    /**
     * Reloads from the first page. The offset is reset and the list cleared first, so a refresh
     * does not append duplicates. When ImClient is not connected, it only stops the spinner and
     * keeps the current list.
     */
    private void lazyLoad() {
        if (ImClient.isConnected()) {
            pageOffset = 0;
            conversations.clear();
            conversationAdapter.notifyDataSetChanged();
            loadConversations();
        } else {
            setRefreshing(false);
        }
    }

    /**
     * The id is stored before the request because tryLoad needs it when the success callback
     * arrives.
     */
    private void deleteConversation(final String conversationId) {
        selectedConversationId = conversationId;
        ImClient.deleteConversation(conversationId);
    }

    private void loadConversations() {
        ImClient.requestConversationList(pageOffset);
    }

    private void markRead(final String conversationId) {
        ImClient.markConversationRead(conversationId);
    }

    @Override
    public void onLoadMore() {
        loadConversations();
    }

    /**
     * Skips the first resume, since initView already requests the first page. Every later resume
     * reloads the list from scratch.
     */
    private boolean resumed = false;

    @Override
    public void onRefresh() {
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            lazyLoad();
        }
        resumed = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initList() {
        conversations = new ArrayList<ConversationEntity>();
        conversationAdapter = new CustomerMessageAdapter(context, conversations);

        setAdapter(conversationAdapter);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        hideDivider();
    }

    /**
     * The order matters. The list and adapter must exist before the listener is added and the
     * first page is requested, because callbacks write into them.
     */
    @Override
    public void initView(View pContextView) {
        super.initView(pContextView);
        initList();
        ImClient.addListener(imListener);
        loadConversations();
    }

    private ConversationListener imListener = new ConversationListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImClient.removeListener(imListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ConversationEntity entity = (ConversationEntity) parent.getAdapter().getItem(
                position);
        if (entity != null) {
            openChat(entity, position);
        }
    }

    /**
     * Returning true marks the long press as consumed. A null item returns false and shows no
     * dialog.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ConversationEntity entity = (ConversationEntity) parent.getAdapter().getItem(
                position);
        if (entity == null) {
            return false;
        } else {
            confirmDelete(entity.conversationId);
        }
        return true;
    }
}

package com.dornevik.pifa.business.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerAdapter;
import com.dornevik.pifa.business.im.model.Conversation;
import com.dornevik.pifa.business.im.model.ImChatMessage;
import com.dornevik.pifa.business.im.constant.ImChatExtras;
import com.dornevik.pifa.business.im.manager.ImManager;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.dornevik.pifa.medium.utils.LogUtils;
import com.dornevik.yz_im.interfaces.IMListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 采购tab 消息列表
 */
public class PurchaseConversionFragment extends BaseRefreshAndLoadMoreListFragment
        implements AdapterView.OnItemClickListener, IMListener {

    private CustomerAdapter adapter;
    private List<Conversation> conversations;
    /**
     * Start position of the next page request; reload sets it back to 0.
     */
    private int offset = 0;

    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQ_TO_CHAT = 5;

    private static final int RESULT_OK = Activity.RESULT_OK;

    private void openChat(Conversation conversation, int position) {
        // Unread is cleared both locally and through ImManager before the chat opens, so the row
        // shows zero at once.
        if (conversation.getUnreadCount() != 0) {
            conversation.setUnreadCount(0);
            markConversationRead(conversation.getConversationId());
            adapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImChatExtras.EXTRA_CONVERSATION, conversation);
        bundle.putInt(ImChatExtras.EXTRA_POSITION, position);
        // A RESULT_OK from the chat screen reloads the whole list.
        openActivityForResult(ImChatActivity.class, REQ_TO_CHAT, bundle);
    }


    private void onConversationsLoaded(List<Conversation> result) {
        if (result == null || result.isEmpty()) {
            // An empty or null batch turns paging off. finishLoadMore runs in both branches.
            setLoadMoreEnabled(false);
        } else {
            setLoadMoreEnabled(true);
            // The offset moves by 20 for each non-empty batch, whatever its size: after two
            // batches the next request starts at 40.
            offset += 20;
            conversations.addAll(result);
            adapter.notifyDataSetChanged();
        }
        finishLoadMore();
    }

    private void reload() {
        // The list is cleared before loading again so the first page is not appended to old rows.
        offset = 0;
        conversations.clear();
        adapter.notifyDataSetChanged();
        loadConversations();
    }

    private void markConversationRead(String conversationId) {
        ImManager.clearUnread(conversationId);
    }

    private void loadConversations() {
        ImManager.loadConversations(offset);
    }

    /**
     * 初始化适配器
     */
    private void initList() {
        conversations = new ArrayList<Conversation>();
        adapter = new CustomerAdapter(context, conversations);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void onConnected() {
        LogUtils.log("IMService", "disconnect");
    }


    @Override
    public void onMessage(String msg) {
        // A message for a listed conversation bumps its unread count and last message. An unknown
        // id adds a new entry with one unread.
        if (msg != null) {
            Gson gson = new Gson();
            ImChatMessage imChatMessage
                    = gson.fromJson(msg, ImChatMessage.class);
            Conversation conversation = null;
            for (Conversation tmpConversation : conversations) {
                if (tmpConversation.getConversationId().equals(imChatMessage.getConversationId())) {
                    conversation = tmpConversation;
                    break;
                }
            }
            if (conversation != null) {
                conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                conversation.setLastMessage(imChatMessage.getContent());
                conversation.setLastTime(imChatMessage.getCreateTime());
            } else {
                conversation = new Conversation();
                conversation.setConversationId(imChatMessage.getConversationId());
                conversation.setNickname(imChatMessage.getNickname());
                conversation.setAvatar(imChatMessage.getAvatar());
                conversation.setUnreadCount(1);
                conversation.setLastMessage(imChatMessage.getContent());
                conversation.setLastTime(imChatMessage.getCreateTime());
                conversations.add(conversation);
            }
            // Re-sorted by Conversation's own ordering after every change.
            Collections.sort(conversations);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void sendMessageCallback(String s, boolean b) {

    }

    @Override
    public void onAuthResult(boolean b) {

    }

    @Override
    public void onHistoryMessage(String s) {

    }

    @Override
    public void onUnreadCount(String unreadCounts) {
        // Conversation lists arrive here as a JSON array. A non-empty one is appended as the next
        // page, while null or an empty array shows the no-message text.
        if (unreadCounts != null) {
            Type typeMessageList
                    = new MessageListTypeToken(this).getType();
            Gson gson = new Gson();
            ArrayList<Conversation> pullCountsBeanList = gson.fromJson(unreadCounts, typeMessageList);
            if (pullCountsBeanList != null && !pullCountsBeanList.isEmpty()) {
                showContent();
                onConversationsLoaded(pullCountsBeanList);
                setRefreshing(false);
            } else {
                showEmptyMessage(context.getResources().getString(R.string.im_has_no_message));
            }
        } else {
            showEmptyMessage(context.getResources().getString(R.string.im_has_no_message));
        }

    }

    @Override
    public void onConversationId(String s) {

    }

    @Override
    public void onReconnect() {

    }

    @Override
    public void onLoadMore() {
        loadConversations();
    }


    @Override
    public void onClearUnread() {

    }


    @Override
    public void onCustomer(String msg) {

    }


    // 消息发送失败
    @Override
    public void onSendFailure(String msg) {

    }

    // 自动回复提醒
    @Override
    public void onAutoReplyTip(String s) {

    }

    @Override
    public void initData() {
        super.initData();
        initList();
        // Resets the shared count that BasePurchaseFragment shows as its badge.
        ImManager.unreadCount = "0";
        showLoading();
        // The list is built and the listener set before the first load, so loaded rows have a list
        // and an adapter to go to.
        ImManager.setListener(this);
        loadConversations();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_TO_CHAT && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows with no item are ignored.
        Conversation conversation = (Conversation) adapterView.getAdapter().getItem(
                position);
        if (conversation != null) {
            openChat(conversation, position);
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume so events come back to this fragment if another screen set its
        // own listener in the meantime.
        ImManager.setListener(this);
    }

}

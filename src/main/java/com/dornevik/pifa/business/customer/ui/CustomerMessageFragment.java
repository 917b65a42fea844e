/*
 * Shows the customer message list: a header row for member applications, then chat conversations
 * from ImManager. initData builds the header and list, loads the applications and starts the IM
 * client with this fragment as listener. onAuthResult loads the first page of conversations, and
 * onUnreadCount appends each page that arrives. Live messages in onMessage update or add a
 * conversation and re-sort the list. messages and offset are shared by paging, refresh and live
 * updates, so a reload must reset both together.
 */
package com.dornevik.pifa.business.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerAdapter;
import com.dornevik.pifa.business.customer.api.CustomerApi;
import com.dornevik.pifa.business.customer.model.CustomerApplyInfo;
import com.dornevik.pifa.business.im.constant.ImChatExtras;
import com.dornevik.pifa.business.im.manager.ImManager;
import com.dornevik.pifa.business.im.model.Conversation;
import com.dornevik.pifa.business.im.model.ImChatMessage;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.youzan.mobile.core.utils.DateUtils;
import com.dornevik.pifa.medium.utils.LogUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.dornevik.yz_im.interfaces.IMListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerMessageFragment extends BaseRefreshAndLoadMoreListFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IMListener {

    private TextView applyTimeText;
    private TextView applyContentText;
    private TextView unreadCountText;
    private CustomerAdapter adapter;
    /**
     * The paging position passed to ImManager.loadHistory. It is reset to 0 only by
     * reloadMessages.
     */
    private int offset = 0;
    private List<Conversation> messages;

    /**
     * Hides the badge for empty, "0" or non-numeric counts. Otherwise any count longer than two
     * digits shows as "99". For example, "7" shows "7" and "150" shows "99".
     */
    private void setBadgeText(TextView badgeText, String unreadCount) {
        if (StringUtils.isEmpty(unreadCount) || "0".equals(unreadCount) || !TextUtils.isDigitsOnly(unreadCount)) {
            badgeText.setVisibility(View.GONE);
        } else {
            String count = unreadCount;
            if (unreadCount.length() > 2) {
                count = "99";
            }
            badgeText.setText(count);
            badgeText.setVisibility(View.VISIBLE);
        }
    }

    private void showApplyInfo(CustomerApplyInfo applyInfo) {
        applyTimeText.setText(DateUtils.formatTime(applyInfo.getApplyTime()));
        applyContentText.setText(applyInfo.getContent());
        setBadgeText(unreadCountText, applyInfo.getUnreadCount());
    }

    /**
     * Clears unread state both locally and in ImManager before opening the chat. Request code 5 is
     * matched in onActivityResult, which reloads the list when the chat returns OK.
     */
    private void openChat(Conversation conversation, int position) {
        int unreadCount = conversation.getUnreadCount();
        if (unreadCount != 0) {
            conversation.setUnreadCount(0);
            clearUnread(conversation.getConversationId());
            adapter.notifyDataSetChanged();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(ImChatExtras.EXTRA_CONVERSATION, conversation);
        bundle.putInt(ImChatExtras.EXTRA_POSITION, position);
        startActivityForResult(ImChatActivity.class, 5, bundle);
    }

    /**
     * An empty or null batch only turns off load-more. A non-empty batch appends and moves offset
     * forward by a fixed 20, whatever the batch size, so after two batches offset is 40.
     * finishLoading runs in both cases.
     */
    private void onMessagesLoaded(List<Conversation> currentMessages) {
        if (currentMessages == null || currentMessages.isEmpty()) {
            setHasMoreData(false);
        } else {
            setHasMoreData(true);
            offset += 20;
            messages.addAll(currentMessages);
            adapter.notifyDataSetChanged();
        }
        finishLoading();
    }

    private void loadApplies() {
        //加载申请信息
        CustomerApi.getApplyList(activity, new ApplyListCallback(this));
    }

    private void clearUnread(String conversationId) {
        ImManager.clearUnread(conversationId);
    }

    /**
     * offset and the list are cleared together, and the adapter is notified before the new
     * request, so the old rows disappear at once.
     */
    private void reloadMessages() {
        offset = 0;
        messages.clear();
        adapter.notifyDataSetChanged();
        //load data
        loadMessages();
    }

    private void loadMessages() {
        //加载聊天会话
        ImManager.loadHistory(offset);
    }

    private void openApplyPage() {
        unreadCountText.setVisibility(View.GONE);
        startActivity(CustomerApplyMemberActivity.class, null);
    }


    /**
     * Must run before any message arrives, because messages and adapter are created here and the
     * IM callbacks use them.
     */
    private void initHeader() {
        View header = LayoutInflater.from(activity).inflate(R.layout.layout_customer_message_header, null);
        header.findViewById(R.id.customer_member_apply_view).setOnClickListener(this);
        addHeaderView(header);
        applyTimeText = (TextView) header.findViewById(R.id.member_apply_time);
        applyContentText = (TextView) header.findViewById(R.id.member_apply_content);
        unreadCountText = (TextView) header.findViewById(R.id.member_apply_unread_count);

        messages = new ArrayList<>();
        adapter = new CustomerAdapter(activity, messages);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void onConnected() {
        LogUtils.debug("IMService", "disconnect");
    }

    /**
     * Finds the conversation by id and, if found, increments its unread count and updates its last
     * message and time. An unknown id starts a new conversation with one unread message.
     */
    @Override
    public void onMessage(String body) {
        if (body != null) {
            Gson gson = new Gson();
            ImChatMessage msg = gson.fromJson(body, ImChatMessage.class);
            Conversation conversation = null;
            for (Conversation existConversation : messages) {
                if (existConversation.getConversationId().equals(msg.getConversationId())) {
                    conversation = existConversation;
                    break;
                }
            }

            if (conversation != null) {
                int unreadCount = conversation.getUnreadCount() + 1;
                conversation.setUnreadCount(unreadCount);
                conversation.setLastMessage(msg.getContent());
                conversation.setLastTime(msg.getTime());
            } else {
                conversation = new Conversation();
                conversation.setConversationId(msg.getConversationId());
                conversation.setCustomerName(msg.getCustomerName());
                conversation.setCustomerAvatar(msg.getCustomerAvatar());
                conversation.setUnreadCount(1);
                conversation.setLastMessage(msg.getContent());
                conversation.setLastTime(msg.getTime());
                messages.add(conversation);
            }
            // Collections.sort uses Conversation's natural ordering, so the updated conversation
            // moves to its sorted place.
            Collections.sort(messages);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onHistoryMessage(String body) {
    }

    @Override
    public void onAuthResult(boolean successful) {
        // History is requested only after authentication succeeds.
        if (successful) {
            loadMessages();
        }
    }

    /**
     * showRefreshing shows the refresh indicator before the first loads. ImManager.init receives
     * this fragment as its listener.
     */
    @Override
    public void initData() {
        super.initData();
        initHeader();
        showRefreshing();
        loadApplies();

        ImManager.init(activity, this);
    }

    /**
     * The body is parsed as a JSON list of Conversation and handled as the next page.
     */
    @Override
    public void onUnreadCount(String body) {
        //消息列表
        if (body != null) {
            Type type = new ConversationListTypeToken(this).getType();
            Gson gson = new Gson();
            List<Conversation> currentMessages = gson.fromJson(body, type);
            onMessagesLoaded(currentMessages);
        }
    }

    @Override
    public void onConversationId(String body) {
    }

    @Override
    public void onClearUnread() {
    }

    @Override
    public void onStatusMessage(String body) {
    }

    @Override
    public void onSystemMessage(String body) {
    }

    @Override
    public void onErrorMessage(String body) {
    }

    /**
     * Loads from the current offset without clearing, so this appends rather than reloading.
     */
    @Override
    public void refreshUnread() {
        loadMessages();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the chat screen opened in openChat triggers a full reload.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            reloadMessages();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_member_apply_view:
                openApplyPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onResume.
        ImManager.unregisterListener();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter is used rather than the field, so position is resolved against the
        // list as shown, header included. A null item is not opened.
        Adapter adapter = parent.getAdapter();
        Conversation conversation = (Conversation) adapter.getItem(position);
        if (conversation != null) {
            openChat(conversation, position);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the application header and restarts conversations from offset
        // 0.
        loadApplies();
        reloadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImManager.registerListener(this);
    }

    @Override
    public void sendMessageCallback(String body, boolean sentOnline) {
    }

}

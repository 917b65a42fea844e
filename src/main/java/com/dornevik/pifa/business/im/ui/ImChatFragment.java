/*
 * Shows one instant-messaging conversation as a scrolling list and lets the user send text, emoji,
 * images and product cards into it. On first layout, the fragment registers a listener with
 * ImClient, marks the conversation read and requests history. The listener's callbacks then add
 * history, new messages and send results to the shared messages list behind MessageAdapter. Each
 * outgoing message is shown at once and kept in pendingMessages under a time-based id until a
 * success or failure callback gives it a final state. A second path loads customer phone settings,
 * which control whether the call and call-back buttons appear.
 */
package com.dornevik.pifa.business.im.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.imdb.model.ChatMessageModel;
import com.dornevik.imdb.model.error.ResultModel;
import com.dornevik.imsdk.business.callback.FullCallback;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.PhoneVisibility;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.service.SettingsService;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.task.CustomerInfoTask;
import com.dornevik.pifa.business.im.adapter.MessageAdapter;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.proxy.ui.NotificationHelper;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.emojicon.EmojiWeiXinFragment;
import com.dornevik.pifa.medium.emojicon.Emojicon;
import com.dornevik.pifa.medium.emojicon.EmojiconEditText;
import com.dornevik.pifa.medium.emojicon.EmojiconInputHelper;
import com.dornevik.pifa.medium.emojicon.OnEmojiconClickListener;
import com.dornevik.pifa.medium.emojicon.OnViewClickListener;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.api.ApiException;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        MessageAdapter.OnRetryListener, OnEmojiconClickListener, OnViewClickListener,
        PermissionCallbacks {


    /**
     * Request code for the CALL_PHONE permission; onPermissionsDenied checks it, and callPhone's
     * annotation carries the same value.
     */
    private static final int RC_PHONE = 4;
    /**
     * Static, so one Handler is shared by all instances; it runs the delayed scroll, emoji-box
     * resize and tip-hiding tasks.
     */
    private static Handler uiHandler = new Handler();
    /**
     * Zero until the first history batch arrives; after that it holds the msg id of the first
     * message in the sorted batch, and the next history request is sent from that id.
     */
    private int pageCursor = 0;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    /**
     * The same list object is handed to the adapter in findViews, so every change here must be
     * followed by notifyDataSetChanged.
     */
    private List<MessageEntity> messages = new ArrayList<>();
    private TextView receptionView;
    private Button sendButton;
    private ImageView productButton;
    private EmojiconEditText inputEdit;
    private String conversationId;
    /**
     * Read from the arguments in onCreate and passed to the MessageAdapter constructor.
     */
    private int chatType = 0;
    /**
     * Maps the string form of a message's createTime to the message while its send result is still
     * unknown; updateSendStatus removes the entry once a result arrives.
     */
    private Map<String, MessageEntity> pendingMessages;
    private String emptyMessage;
    private String errorMessage;
    private TextView emptyMessageView;
    private View emptyView;
    private MessageCallback messageCallback;
    private FrameLayout weixinEmojiContainer;
    private View emojiContainer;
    /**
     * Set by showEmojiPanel and cleared by lazyLoad; callers read it through isEmojiShowing.
     */
    private boolean emojiShowing;
    /**
     * Becomes true once any message is sent or received; callers read it through isMessageAdded.
     */
    private boolean messageAdded = false;
    private ImageView phoneCallView;
    private View callBackView;
    private View newMsgExceptionTip;
    /**
     * Cleared while the user drags or flings the list, and set again when scrolling stops with the
     * last row visible; only while it is true does an incoming message scroll the list to the
     * bottom.
     */
    private boolean autoScroll = true;
    private TextView phoneTipView;
    /**
     * Defaults to true; only an explicit "im_for_market" argument can turn it off, and doing so
     * enables the customer profile, the product attachment and the call buttons.
     */
    private boolean forMarket = true;
    /**
     * Both of these come from the PhoneVisibility settings in loadCustomerInfo; on a load error
     * both are forced to false.
     */
    private boolean callBackEnabled = true;
    private boolean showPhoneTip = false;
    private String customerPhone = "";
    private String customerId = "";
    /**
     * Guards loadCustomerInfo so the settings request succeeds at most once per fragment; error
     * and success both set it, so a failed load is not retried automatically.
     */
    private boolean customerLoaded = false;
    /**
     * Flipped by toggleCallMode; when true, the call-back button is shown and the phone icon
     * becomes a keyboard icon.
     */
    private boolean phoneMode = false;
    /**
     * Set when a message from the other side is seen; together with forMarket it decides in
     * updateCallButton whether the phone button shows.
     */
    private boolean hasHistory = false;
    /**
     * True between onStart and onDestroy; card sending is ignored outside that window.
     */
    private boolean resumed = false;
    /**
     * Format string for card messages, read from resources in onCreate; the order of its arguments
     * is title, URL, label or price, then image URL.
     */
    private String cardTemplate = "";
    /**
     * File URI string of the last image picked through the gallery; onActivityResult sets it just
     * before calling sendImage.
     */
    private String imageUri = "";

    public ImChatFragment() {
        // The callback is created once per instance so the same object can be added in initView
        // and removed in onDestroyView.
        messageCallback = new MessageCallback();
    }

    public static ImChatFragment newInstance() {
        return new ImChatFragment();
    }

    /**
     * 设置高度.
     */
    private void setEmojiBoxHeight(int height) {
        // Changing the height of the layout params and setting them back resizes the emoji panel;
        // a height of 0 hides it.
        ViewGroup.LayoutParams layoutParamsOld = emojiContainer.getLayoutParams();
        layoutParamsOld.height = height;
        emojiContainer.setLayoutParams(layoutParamsOld);
    }

    /**
     * Appends a message the local user has just sent, clears the input box and jumps to the last
     * row.
     */
    private void addMessage(MessageEntity message) {
        messageAdded = true;
        // A timestamp shows only when the list is empty or at least five minutes (300000 ms) have
        // passed since the previous message. For example, with the previous message at 1,000,000
        // ms and this one at 1,200,000 ms, the gap is 200,000 ms, so no time is shown.
        if (messages.size() != 0 && message.getCreateTime()
                - messages.get(messages.size() - 1).getCreateTime()
                < 5 * 60 * 1000) {
            message.setShowTime(false);
        } else {
            message.setShowTime(true);
        }
        messages.add(message);

        adapter.notifyDataSetChanged();
        inputEdit.setText("");
        listView.setSelection(adapter.getCount());
    }

    /**
     * Builds a card message from a product chosen in the picker. A null product sends nothing.
     */
    private void sendProductCard(GoodsItemEntity product) {
        if (product != null) {
            String imageUrl = product.getPicThumbUrl();
            String productTitle = product.getTitle();
            String productUrl = product.getDetailUrl();

            // No card is sent while the fragment is not started or when the template is empty; the
            // third format argument is a fixed label rather than a price.
            if (resumed && !StringUtils.isEmpty(cardTemplate)) {
                String content = String.format(cardTemplate,
                        productTitle,
                        productUrl,
                        "点击查看批发价",
                        imageUrl);
                sendMessage(content, "card");
            }
        }
    }

    /**
     * Sends an image message whose content is the local URI. The message is shown at once with
     * state 0 and is then updated through the FullCallback given to ImClient.sendMessage.
     */
    private void sendImage(final String imageUri) {

        // the last picked image must exist, whatever is being sent
        if (StringUtils.isEmpty(this.imageUri)) {
            ToastUtils.show(context, R.string.im_image_message_error);
            return;
        }

        final MessageEntity message = new MessageEntity();

        message.setState(0);

        message.setConversationId(conversationId);

        message.setContent(imageUri);

        // The creation time also serves as the pendingMessages key, which lets each callback below
        // find this message again.
        final long createTime = System.currentTimeMillis();

        message.setCreateTime(createTime);

        message.setMsgType("image");

        message.setSenderNickname(UserStorage.getNickName());
        message.setSenderAvatar(UserStorage.getAvatar());

        message.setSelf(true);

        addMessage(message);
        // The message is stored before sending starts, so updateSendStatus can find it even if a
        // callback comes back right away.
        pendingMessages.put(createTime + "", message);

        ImClient.sendMessage(message, new FullCallback() {
            @Override
            public void onIdReceived(String s) {
                // nothing
            }

            @Override
            public void onSuccess(ChatMessageModel chatMessageModel) {

                // Success sets the stored message's state to 1. onError and onFailure both set it
                // to -1 and only differ in their log text.
                updateSendStatus(createTime + "", true);
            }

            @Override
            public void onError(ResultModel resultModel) {

                Logger.d("ImChatFragment", (resultModel == null ? "onError NULL" : (resultModel.message + "= onError = " + resultModel.code)));
                updateSendStatus(createTime + "", false);
            }

            @Override
            public void onFailure(ResultModel resultModel) {

                Logger.d("ImChatFragment", (resultModel == null ? "onFileUploadError NULL" : (resultModel.message + " = onFileUploadError =" + resultModel.code)));
                updateSendStatus(createTime + "", false);
            }

            @Override
            public void onFailureMessage(String s) {

            }
        });
    }

    /**
     * Sends a text, link or card message through ImClient.sendMessageJson. Empty text is ignored,
     * so pressing send on an empty box does nothing.
     */
    private void sendMessage(String messageText, String type) {

        if (StringUtils.isEmpty(messageText)) {
            return;
        }

        MessageEntity message = new MessageEntity();

        message.setState(0);

        message.setConversationId(conversationId);

        message.setContent(messageText);

        // The time is bumped until it is unused as a pendingMessages key, so two sends in the same
        // millisecond keep separate ids. For example, if "1000" is already pending, the new
        // message gets 1001.
        long now = System.currentTimeMillis();
        while (pendingMessages.containsKey(now + "")) {
            now++;
        }
        final long createTime = now;

        message.setCreateTime(createTime);

        message.setMsgType(type);

        message.setSenderNickname(UserStorage.getNickName());
        message.setSenderAvatar(UserStorage.getAvatar());

        message.setSelf(true);

        addMessage(message);
        pendingMessages.put(createTime + "", message);
        // The same id string is sent with the message; onReceiveSendResult and onReceiveError
        // return it, and updateSendStatus uses it to find the pending entry.
        ImClient.sendMessageJson(message, createTime + "");
    }

    /**
     * Gives a pending message its final state, 1 on success and -1 on failure, and stops tracking
     * it. An unknown id changes no message, but a non-empty id still hides the empty view.
     */
    private void updateSendStatus(String messageId, boolean success) {
        if (!StringUtils.isEmpty(messageId)) {
            MessageEntity message = pendingMessages.get(messageId);
            if (message != null) {
                message.setState(success ? 1 : -1);
                pendingMessages.remove(messageId);
                adapter.notifyDataSetChanged();
            }

            showEmptyView(false);
        }
    }

    /**
     * Puts an older batch of history in front of the messages already shown, then recomputes every
     * timestamp flag and moves the selection.
     */
    private void addHistoryMessages(List<MessageEntity> messageEntities) {
        if (messageEntities == null || messageEntities.isEmpty()) {
            return;
        }

        // Only outside market mode: the first message from the other side supplies the customer id
        // from its sender id, which drives customer loading and the call button.
        if (!forMarket) {
            for (MessageEntity message : messageEntities) {
                if (!message.isSelf()) {
                    loadCustomer(parseCustomerId(message.getSenderId()));
                    hasHistory = true;
                    updateCallButton();
                    break;
                }
            }
        }

        int originSize = 0;
        boolean needBack = false;
        if (messages.isEmpty()) {
            messages.addAll(messageEntities);

        } else {

            // The current messages are copied aside so the list can be refilled in the order:
            // older batch first, then the earlier messages.
            List<MessageEntity> otherList = new ArrayList<>();
            otherList.addAll(messages.subList(0, messages.size()));

            originSize = otherList.size();

            messages.clear();
            messages.addAll(messageEntities);
            messages.addAll(otherList);

            needBack = true;
        }

        updateTimeStamps();

        adapter.notifyDataSetChanged();

        // On first load the list jumps to the bottom. After a prepend it selects the last row of
        // the new batch, so the rows that were on screen stay near their place. For example, 20
        // older rows added to 20 existing ones give 40 - 20 - 1 = 19.
        int total = adapter.getCount();
        if (needBack) {
            total = adapter.getCount() - originSize - 1;
        }
        listView.setSelection(total);
    }

    /**
     * With true and no messages it shows the "no messages" text in place of the list; any other
     * call shows the list.
     */
    private void showEmptyView(boolean needView) {
        if (needView && messages.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyMessageView.setText(emptyMessage);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetry(final int position, final String messageType) {
        showResendDialog(position, messageType);
    }

    /**
     * The negative button deletes the failed message at that position; the positive button removes
     * it and sends its content again as a new message at the end.
     */
    private void showResendDialog(final int position, final String messageType) {
        DialogUtils.showResButtons(context, R.string.web_im_new_message_send_failed_msg,
                R.string.resend, R.string.delete,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        messages.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        resendMessage(position, messageType);
                    }
                });
    }

    /**
     * Receives messages from ImClient and drops any whose conversation id differs from this one.
     */
    private void onNewMessage(MessageEntity message) {
        String conversationId = message.getConversationId();
        if (this.conversationId.equals(conversationId)) {
            // Every incoming message in this conversation refreshes the customer data.
            // loadCustomer skips network calls once the phone number and settings are known.
            loadCustomer(parseCustomerId(message.getSenderId()));
            hasHistory = true;
            updateCallButton();
            messages.add(message);
            updateTimeStamps();
            adapter.notifyDataSetChanged();
            // The list follows new messages only while the user has not scrolled away from the
            // bottom.
            if (autoScroll) {
                listView.setSelection(adapter.getCount());
            }
        }
    }

    /**
     * Re-sends a failed message by deleting its old row. sendMessage or sendImage then add a fresh
     * row with a new timestamp. Text and link messages keep the type the adapter reported, cards
     * are always sent as "card", and any other type is left in place.
     */
    private void resendMessage(int position, String messageType) {
        MessageEntity message = messages.get(position);
        if (message.isText() || message.isLink()) {

            messages.remove(position);
            sendMessage(message.getContent(), messageType);
        } else if (message.isImage()) {

            messages.remove(position);

            sendImage(message.getContent());

        } else if (message.isCard()) {
            messages.remove(position);
            sendMessage(message.getContent(), "card");
        }
    }

    /**
     * Binds all views and their listeners. It must run before anything that touches listView,
     * adapter, inputEdit or the call buttons.
     */
    private void findViews(View root) {


        root.findViewById(R.id.chat_emojicon_img).setOnClickListener(this);
        root.findViewById(R.id.fragment_customer_management_chat_new_msg_exception_retry_btn)
                .setOnClickListener(this);

        listView = (ListView) root.findViewById(R.id.im_chat_list);
        receptionView = (TextView) root.findViewById(R.id.reception_view);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        // The adapter shares the messages list and reports retry taps back through onRetry.
        adapter = new MessageAdapter(chatType);
        adapter.setMessages(messages);
        adapter.setRetryListener(this);
        adapter.setItemClickListener(new MessageAdapter.OnLeftItemClickListener() {
            @Override
            public void onLeftItemClick() {
                // go customer manage
                if (!forMarket) {
                    Bundle bundle = new Bundle();
                    CustomerEntity customer = new CustomerEntity();
                    customer.setBuyerId(customerId);
                    bundle.putParcelable("customer_member",
                            customer);
                    CustomerManageActivity.startProfile(context, bundle);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Touching the visible list hides the keyboard and collapses the emoji panel; returning
        // false lets the list still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getVisibility() == View.VISIBLE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        KeyboardUtils.hideKeyboard(context);
                        lazyLoad();
                    }
                }
                return false;
            }
        });
        // This listener only tracks whether the user is reading the bottom of the list, which
        // decides autoScroll.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (listView.getLastVisiblePosition() == (listView.getCount() -
                                1)) {
                            autoScroll = true;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        autoScroll = false;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        sendButton = (Button) root.findViewById(R.id.send_message_btn);
        sendButton.setOnClickListener(this);
        productButton = (ImageView) root.findViewById(R.id.chat_product_img);
        productButton.setOnClickListener(this);

        weixinEmojiContainer = (FrameLayout) root.findViewById(R.id.emoji_weixin_container);
        emojiContainer = root.findViewById(R.id.emoji_container);
        phoneTipView = (TextView) root.findViewById(R.id.chat_phone_tip_view);

        newMsgExceptionTip =
                root.findViewById(R.id.fragment_customer_management_chat_new_msg_exception_tip_rela);

        inputEdit = (EmojiconEditText) root.findViewById(R.id.chat_emojicon_edit);
        // A press on the input schedules a scroll to the last row after 500 ms when there are
        // messages. The release collapses the emoji panel and opens the soft keyboard; returning
        // false keeps normal text editing.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!messages.isEmpty()) {
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(adapter.getCount());
                                }
                            }, 500);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        lazyLoad();
                        KeyboardUtils.showSoftInput(context, inputEdit);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        phoneCallView = (ImageView) root.findViewById(R.id.im_phone_call);
        callBackView = root.findViewById(R.id.im_call_back_button);
        phoneCallView.setOnClickListener(this);
        callBackView.setOnClickListener(this);

        // In market mode both call controls are hidden here and never shown by toggleCallMode,
        // although updateCallButton may later show the phone icon if a phone number is known.
        if (forMarket) {
            phoneCallView.setVisibility(View.GONE);
            callBackView.setVisibility(View.GONE);
        }

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only one of the two buttons is visible at a time: the product button when the input
            // is empty, and the send button once text is typed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(inputEdit.getText().toString())) {
                    sendButton.setVisibility(View.INVISIBLE);
                    productButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    productButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * True when message index comes at least five minutes (300000 ms) after the one before it;
     * index must be at least 1.
     */
    private boolean isTimeGap(int index) {
        return messages.get(index).getCreateTime()
                - messages.get(index - 1).getCreateTime()
                >= 300000L;
    }

    /**
     * Caches the two empty-state strings: one for "no messages" and one for a failed history load.
     */
    private void initEmptyView(View root) {
        emptyView = root.findViewById(R.id.empty_view);
        emptyMessageView = (TextView) emptyView.findViewById(R.id.message_info);
        emptyMessage = context.getResources().getString(R.string.im_has_no_message);
        errorMessage = context.getResources().getString(R.string.im_message_error);
    }

    private void markRead(String conversationId) {
        ImClient.markConversationRead(conversationId);
    }

    /**
     * Records the customer id, loads their phone settings, and fetches their phone number when it
     * is not yet known. An empty uid, such as one from a sender id with no underscore, does
     * nothing.
     */
    private void loadCustomer(String uid) {
        if (!StringUtils.isEmpty(uid)) {
            this.customerId = uid;
            loadCustomerInfo();
            if (StringUtils.isEmpty(customerPhone)) {
                CustomerInfoTask customerInfoTask = new CustomerInfoTask();
                customerInfoTask.loadUserInfo(context, uid,
                        new ApiCallback<CustomerEntity>() {
                            @Override
                            public void onSuccess(CustomerEntity customerEntity, int i) {
                                if (customerEntity != null) {
                                    // A failed lookup leaves the phone empty, so the call-back
                                    // action will report an error instead of dialling.
                                    customerPhone = customerEntity.getPhone();
                                }
                            }

                            @Override
                            public boolean onError(ApiException mscException) {
                                customerPhone = "";
                                return true;
                            }
                        });
            }
        }
    }

    /**
     * Returns the second underscore-separated part of the sender id, or an empty string when there
     * is no underscore. For example, "a_b_c" gives "b".
     */
    private String parseCustomerId(String senderId) {
        if (senderId.contains("_")) {
            String[] params = senderId.split("_");
            return params[1];
        } else {
            return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_chat;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        // The notification for this conversation uses the hash of its id, with 3 when there is no
        // id, and is cancelled when the chat opens.
        int notifyId;
        if (!StringUtils.isEmpty(conversationId)) {
            notifyId = conversationId.hashCode();
        } else {
            notifyId = 3;
        }
        NotificationHelper.cancelNotification(context, notifyId);

        findViews(view);
        initEmptyView(view);

        // The listener is registered before history is requested so the onReceiveMessageList reply
        // is not missed; onDestroyView removes it.
        ImClient.addListener(messageCallback);

        markRead(conversationId);

        // Requests history from the current pageCursor, which is 0 on first open.
        loadMessages();
        loadCustomerInfo();
        updateCallButton();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconInputHelper.input(inputEdit, emojicon);
    }

    @Override
    public void onViewClick(View view) {
        EmojiconInputHelper.backspace(inputEdit);
    }

    /**
     * Public entry point to send a card with an explicit price. The price is prefixed with the
     * yuan sign, so "12.50" becomes "￥12.50". Like sendProductCard, it is ignored when the
     * fragment is not started or the template is empty.
     */
    public void sendCard(String productTitle,
                         String productUrl,
                         String productPrice,
                         String imageUrl) {
        if (resumed && !StringUtils.isEmpty(cardTemplate)) {
            String content = String.format(cardTemplate,
                    productTitle,
                    productUrl,
                    "￥" + productPrice,
                    imageUrl);
            sendMessage(content, "card");
        }
    }

    /**
     * Dials customerPhone directly when CALL_PHONE is granted. Otherwise it asks for it with
     * request code RC_PHONE, and the answer comes back through onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_PHONE)
    void callPhone() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (PermissionUtils.hasPermissions(context, perms)) {
            IntentUtils.dial(context, customerPhone);
        } else {
            PermissionUtils.requestPermissions(this, null, RC_PHONE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_PHONE) {
            DialogUtils.showMessage(context, R.string.phone_permission_denied);
        }
    }

    /**
     * Request code 1 returns products from ImChooseProductActivity; each is sent as its own card.
     * Request code 2 returns gallery picks, and only the first path is sent, as an image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (1 == requestCode && Activity.RESULT_OK
                == resultCode) {
            if (data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<GoodsItemEntity> items =
                        (ArrayList<GoodsItemEntity>) data
                                .getSerializableExtra("im_product");
                for (GoodsItemEntity item : items) {
                    sendProductCard(item);
                }
            }
        }

        if (2 == requestCode && Activity.RESULT_OK
                == resultCode) {

            if (data != null) {

                ArrayList<String> imagePathList =
                        data.getStringArrayListExtra("select_result");

                // The picked file path is turned into a file URI string before sending.
                imageUri = Uri.fromFile(new File(imagePathList.get(0))).toString();

                sendImage(imageUri);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_message_btn:
                sendMessage(inputEdit.getText().toString(), "text");
                break;
            case R.id.fragment_customer_management_chat_new_msg_exception_retry_btn:
                newMsgExceptionTip.setVisibility(View.GONE);
                break;
            case R.id.chat_product_img:
                // phoneMode is forced to true so the toggle below flips it to false. This hides
                // the call-back button and restores the phone icon before the attachment dialog or
                // emoji panel opens.
                phoneMode = true;
                toggleCallMode();
                showAttachmentDialog();
                break;
            case R.id.chat_emojicon_img:
                phoneMode = true;
                toggleCallMode();
                showEmojiPanel();
                break;
            case R.id.im_phone_call:
                callCustomer();
                break;
            case R.id.im_call_back_button:
                onCallBackClick();
                break;
        }
    }

    /**
     * Reads all conversation settings from the arguments, so the fragment must be created with an
     * arguments bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        chatType = bundle.getInt(ImConstants.TEXT_AVATAR_INDEX_KEY, 0);
        if (bundle.containsKey("im_for_market")) {
            forMarket = bundle.getBoolean("im_for_market");
        }
        // Created here rather than at the field, so it exists before any send can happen.
        pendingMessages = new HashMap<>();
        ConversationEntity conversation =
                (ConversationEntity) bundle.getParcelable(ImConstants.CONVERSATION_KEY);
        if (conversation != null) {
            this.conversationId = conversation.conversationId;
        }

        if (bundle.containsKey(ImConstants.CONVERSATION_PHONE_KEY)) {
            this.customerPhone = bundle.getString(ImConstants.CONVERSATION_PHONE_KEY, "");
        }

        if (bundle.containsKey(ImConstants.CONVERSATION_USER_ID_KEY)) {
            this.customerId = bundle.getString(ImConstants.CONVERSATION_USER_ID_KEY, "");
        }
        cardTemplate = context.getString(R.string.web_im_card_message_content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here so no card is sent after the fragment is destroyed.
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches addListener in initView, so a destroyed view no longer gets IM callbacks.
        ImClient.removeListener(messageCallback);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onPause() {
        super.onPause();

        KeyboardUtils.hideKeyboard(context);
    }

    /**
     * With pageCursor still 0, no batch has loaded yet, so the list is cleared and history is
     * fetched again from the start. Otherwise the next older page is requested and prepended.
     */
    @Override
    public void onRefresh() {
        if (pageCursor == 0) {
            messages.clear();
        }
        loadMessages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }

    /**
     * Forwards ImClient events into the fragment. All of them touch views, so they rely on
     * ImClient calling back while the view exists.
     */
    private class MessageCallback extends ImListenerAdapter {
        @Override
        public void onReceiveMessage(MessageEntity message) {
            if (message != null) {
                messageAdded = true;
                onNewMessage(message);
                showEmptyView(false);
                // Marking read on every received message keeps the open conversation from counting
                // as unread.
                markRead(conversationId);
            }
        }

        @Override
        public void onReceiveError(String messageId) {
            updateSendStatus(messageId, false);
        }

        @Override
        public void onReceiveMessageList(List<MessageEntity> messages) {
            refreshLayout.setRefreshing(false);
            if (messages != null && !messages.isEmpty()) {
                Collections.sort(messages);
                // After sorting, the first message's id becomes the cursor for the next history
                // request.
                pageCursor = messages.get(0).getMsgId();
                addHistoryMessages(messages);
                showEmptyView(false);
            } else {
                // An empty or null batch means nothing to show: the empty view is displayed and
                // the call button no longer counts on history.
                hasHistory = false;
                showEmptyView(true);
            }
        }

        @Override
        public void onReceiveSendResult(String messageId) {
            updateSendStatus(messageId, true);
        }

        @Override
        public void onReceiveNickNames(List<String> nickNames) {
            // Only the first nickname is shown, formatted into the reception tip.
            String text = context.getString(R.string.reception_tip);
            receptionView.setText(String.format(text, nickNames.get(0)));
            receptionView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceiveHistoryFailed() {
            super.onReceiveHistoryFailed();
            refreshLayout.setRefreshing(false);
            // Stops the spinner; the error text appears only when no messages are loaded yet.
            updateEmptyState();
        }
    }

    public boolean isEmojiShowing() {
        return emojiShowing;
    }

    /**
     * Hides the emoji panel by setting its height to 0 after 50 ms; the flag is cleared at once.
     */
    public void lazyLoad() {
        emojiShowing = false;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setEmojiBoxHeight(0);
            }
        }, 50);
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public boolean isMessageAdded() {
        return messageAdded;
    }

    /**
     * Reuses the emoji child fragment found by its tag, or adds one the first time. Its listeners
     * are set again on every call so taps reach this fragment.
     */
    private void showEmojiPanel() {
        emojiShowing = true;
        weixinEmojiContainer.setVisibility(View.VISIBLE);
        EmojiWeiXinFragment emojiWeiXinFragment =
                (EmojiWeiXinFragment) getChildFragmentManager().findFragmentByTag("EmojiWeiXinFragment");
        if (null == emojiWeiXinFragment) {
            emojiWeiXinFragment = EmojiWeiXinFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.emoji_weixin_container, emojiWeiXinFragment,
                    "EmojiWeiXinFragment").commit();
        }
        emojiWeiXinFragment.setOnViewClickListener(this);
        emojiWeiXinFragment.setOnEmojiconClickListener(this);
        // The keyboard is hidden first, and the panel gets its real height 200 ms later.
        KeyboardUtils.hideSoftInput(context, inputEdit);
        uiHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // real size
                        setEmojiBoxHeight((int) context.getResources().getDimension(
                                R.dimen.emoji_box_height));
                    }
                }, 200
        );
    }

    /**
     * Flips phoneMode, hides the keyboard and, when entering call mode, collapses the emoji panel.
     * The call-back button and phone icon follow the new mode.
     */
    private void toggleCallMode() {
        KeyboardUtils.hideKeyboard(context);
        phoneMode = !phoneMode;
        if (phoneMode) {
            lazyLoad();
        }
        callBackView.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
        phoneCallView.setImageResource(phoneMode ? R.mipmap.im_keyboard
                : R.mipmap.im_phone_call);
    }

    /**
     * The image entry is always at index 0, so which == 0 opens the gallery with request code 2.
     * The product entry exists only outside market mode, so which == 1 opens the product picker
     * with request code 1.
     */
    private void showAttachmentDialog() {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.im_send_image));
        if (!forMarket) {
            items.add(context.getString(R.string.im_send_product));
        }
        DialogUtils.showListDialog(context, items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which,
                                    CharSequence text) {

                if (which == 0) {
                    ImageSelector.getInstance().create().start(context, 2);
                } else if (which == 1) {
                    Intent chooseGoodsIntent =
                            new Intent(context, ImChooseProductActivity.class);
                    startActivityForResult(chooseGoodsIntent,
                            1);
                }
            }
        });
    }

    /**
     * The reply arrives asynchronously through MessageCallback.onReceiveMessageList or
     * onReceiveHistoryFailed.
     */
    private void loadMessages() {
        ImClient.requestConversationHistory(this.conversationId, this.pageCursor);
    }

    /**
     * In market mode the customer id is replaced by the admin id before the settings request. The
     * request runs only once an id is known and settings have not loaded yet.
     */
    private void loadCustomerInfo() {
        if (forMarket) {
            customerId = UserStorage.getAdminId();
        }
        if (!StringUtils.isEmpty(customerId) && !customerLoaded) {
            SettingsService service = new SettingsService();
            service.loadUserSettings(context, customerId, new com.youzan.mobile.core.callback.ApiCallback<PhoneVisibility>() {
                @Override
                public void onSuccess(PhoneVisibility phoneVisibility, int i) {
                    // The two flags control call-back permission and the tip; the tip is shown
                    // only after they are set.
                    callBackEnabled = phoneVisibility.isPhoneVisible();
                    showPhoneTip = phoneVisibility.isPhoneSwitchOn();
                    customerLoaded = true;
                    showPhoneTip();
                }

                @Override
                public boolean onError(ApiException error) {
                    callBackEnabled = false;
                    showPhoneTip = false;
                    customerLoaded = true;
                    showPhoneTip();
                    return true;
                }
            });
        }
    }

    /**
     * The phone button shows when either a phone number is known or, outside market mode, the
     * other side has sent a message.
     */
    private void updateCallButton() {
        if ((hasHistory && !forMarket) || !StringUtils.isEmpty(customerPhone)) {
            phoneCallView.setVisibility(View.VISIBLE);
        } else {
            phoneCallView.setVisibility(View.GONE);
        }
    }

    /**
     * Before settings load, a tap shows an error and starts the load again. Once loaded, it enters
     * call mode only when call-back is enabled, and otherwise explains that it is off.
     */
    private void callCustomer() {
        if (!customerLoaded) {
            DialogUtils.showMessage(context, R.string.call_back_error);
            loadCustomerInfo();
        } else {
            if (callBackEnabled) {
                toggleCallMode();
            } else {
                DialogUtils.showMessage(context, R.string.call_back_off_tip);
            }
        }
    }

    /**
     * Only in market mode with the switch on, it shows one of two fixed texts chosen by
     * callBackEnabled and hides the tip after 5 seconds.
     */
    private void showPhoneTip() {
        if (forMarket && showPhoneTip) {
            phoneTipView.setVisibility(View.VISIBLE);
            String tipText = callBackEnabled
                    ? "档口可以看到我的电话，有爆款及时联系我（如需隐藏电话请到“我的“进行修改）"
                    : "档口看不到我的电话，有爆款无法及时联系我（请到“我的“开启电话显示）";
            phoneTipView.setText(tipText);

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    phoneTipView.setVisibility(View.GONE);
                }
            }, 5 * 1000);
        }
    }

    /**
     * Without a phone number nothing can be dialled, so an error toast is shown instead of the
     * dialog.
     */
    private void onCallBackClick() {
        if (StringUtils.isEmpty(customerPhone)) {
            showToast(R.string.call_back_error);
        } else {
            showCallBackDialog();
        }
    }

    /**
     * The confirm dialog shows the phone number formatted into the call-back text; confirming goes
     * through callPhone and its permission check.
     */
    private void showCallBackDialog() {
        String text = String.format(
                context.getResources().getString(R.string.call_back_tip),
                customerPhone);
        DialogUtils.showConfirmDialog(context, text, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callPhone();
                    }
                }, false
        );
    }

    /**
     * Used only when history fails; it leaves a list that already has messages untouched.
     */
    private void updateEmptyState() {
        if (messages.isEmpty()) {
            if (View.GONE == emptyView.getVisibility()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.GONE);
            emptyMessageView.setText(errorMessage);
        }
    }

    /**
     * Recomputes every timestamp flag over the whole list, so prepends and inserts stay
     * consistent. For example, times of 0, 2 and 8 minutes give true, false, true, because 8 - 2 =
     * 6 minutes is at least five.
     */
    private void updateTimeStamps() {
        for (int i = 0; i < messages.size(); i++) {
            if (i == 0) {
                messages.get(i).setShowTime(true);
            } else if (i > 0 && isTimeGap(i)) {
                messages.get(i).setShowTime(true);
            } else {
                messages.get(i).setShowTime(false);
            }
        }
    }
}

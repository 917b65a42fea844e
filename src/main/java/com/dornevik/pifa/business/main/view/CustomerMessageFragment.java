/*
 * Shows the customer-message tab: a header with the latest member application, its unread badge,
 * an IM service-closed tip and an empty or error message, above a paged list of IM conversations.
 * The fragment is the passive view of a ConversationListContract presenter. Its lifecycle
 * callbacks (onViewReady, onResume, onHiddenChanged, onRefresh, onViewDestroyed) forward to that
 * presenter, and the presenter drives the screen back through the View methods such as
 * initHeaderView, showConversations, showRecentApply and setShowListEmptyView. The presenter field
 * is assigned only through setPresenter or bindPresenter, so the presenter built in onCreate must
 * hand itself over that way before onViewReady runs.
 */
package com.dornevik.pifa.business.main.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.entity.CustomerNoteEntity;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.business.main.contract.ConversationListContract;
import com.dornevik.pifa.business.main.presenter.ConversationListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.DateUtils;
import com.youzan.mobile.core.utils.DisplayUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.List;

public class CustomerMessageFragment extends BaseRecyclerFragment<ConversationEntity> implements
        ConversationListContract.View {

    /**
     * This field and the header fields below stay null until initHeaderView inflates the header.
     * Methods that touch them must not run before that.
     */
    private View emptyView;
    /**
     * Lives inside emptyView and is shared by the empty state and the error state, which only swap
     * its text between the two hint strings below.
     */
    private TextView messageInfoTv;
    /**
     * Both hints are read from resources once in initHeaderView, so later state changes only call
     * setText.
     */
    private String noMessageHint;
    private String messageErrorHint;

    private TextView applyTimeTv;
    private TextView applyContentTv;
    private TextView unreadCountTv;
    private View applyView;
    private View serviceCloseTipView;

    /**
     * Used by every click listener and lifecycle callback, so it must be set before the view is
     * created. bindPresenter rejects null.
     */
    private ConversationListContract.Presenter presenter;

    /**
     * Looks each child view up once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        TextAvatar avatarView;
        TextView nameTv;
        TextView contentTv;
        TextView timeTv;
        TextView unreadBadgeTv;

        ConversationViewHolder(View itemView) {
            super(itemView);

            avatarView = (TextAvatar) itemView.findViewById(R.id.customer_avatar);
            nameTv = (TextView) itemView.findViewById(R.id.customer_name);
            contentTv = (TextView) itemView.findViewById(R.id.chat_content);
            timeTv = (TextView) itemView.findViewById(R.id.chat_time);
            unreadBadgeTv = (TextView) itemView.findViewById(R.id.customer_unread_count);
        }
    }

    /**
     * Conversation list's adapter.
     */
    static class ConversationAdapter extends TitanAdapter<ConversationEntity> {

        /**
         * Built once from the context passed to the constructor and reused for every row.
         */
        LayoutInflater inflater;
        Context context;

        /**
         * Assigns the caller's list to the adapter's data field, so later changes to that list
         * appear after notifyConversationsChanged redraws the rows.
         */
        ConversationAdapter(Context context, List<ConversationEntity> conversations) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            data = conversations;
        }

        /**
         * Switches the TextAvatar to image mode first, then loads conversation.avatar into its
         * inner image view at a fixed square size.
         */
        private void loadAvatar(Context context, ConversationEntity conversation,
                TextAvatar textAvatar) {
            // 45 dp converted to pixels for the current screen. For example, at a density of 3
            // this gives 135, so the image is requested at 135 x 135 px.
            int avatarSize = DisplayUtils.dipToPx(context, 45.0F);
            textAvatar.showImage();

            ImageLoader.getInstance().with(context).url(conversation.avatar).size(avatarSize, avatarSize).build()
                    .into(textAvatar.getAvatarView()).load();
        }

        /**
         * Builds the text fallback from at most the first two characters of the nickname:
         * "Alexander" becomes "Al", while "Bo" and "A" stay unchanged. After setAvatar, the
         * TextAvatar reports whether it is in image mode. If it is not, the text is shown; if it
         * is, the image is loaded. The nickname must be non-null, and the only caller checks that
         * it is not empty.
         */
        private void bindAvatar(Context context, ConversationEntity conversation,
                TextAvatar textAvatar, int index) {
            String displayName;
            String originName = conversation.nickname;
            if (originName.length() > 2) {
                displayName = originName.substring(0, 2);
            } else {
                displayName = originName;
            }
            textAvatar.setAvatar(index, conversation.avatar, displayName, null);

            if (!textAvatar.isShowingImage()) {
                textAvatar.showText();
            } else {
                loadAvatar(context, conversation, textAvatar);
            }
        }

        /**
         * A count of zero hides the badge. Any other count is shown with a ceiling of 99: 5 shows
         * "5" and 150 shows "99".
         */
        private void setUnreadBadge(TextView unreadBadgeTv, int unreadCount) {
            if (unreadCount == 0) {
                unreadBadgeTv.setVisibility(View.GONE);
            } else {
                int count = unreadCount <= 99 ? unreadCount : 99;
                unreadBadgeTv.setText(String.valueOf(count));
                unreadBadgeTv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Picks one of three avatar sources in order. A non-empty avatar URL is loaded directly.
         * Failing that, a non-empty nickname goes through bindAvatar with the row position as the
         * avatar index. Otherwise the default empty image is shown.
         */
        private void bindAvatarOrDefault(ConversationEntity conversation, TextAvatar textAvatar,
                int position) {
            if (!StringUtils.isEmpty(conversation.avatar)) {
                loadAvatar(context, conversation, textAvatar);
            } else if (!StringUtils.isEmpty(conversation.nickname)) {
                bindAvatar(context, conversation, textAvatar, position);
            } else {
                textAvatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            }
        }

        /**
         * The item id is the position, so ids follow rows rather than conversations and change
         * when rows move.
         */
        @Override
        public long getAdapterItemId(int position) {
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed so the row gets its layout params, with attachToRoot false
            // because the RecyclerView attaches the row itself.
            View itemView = inflater.inflate(R.layout.layout_customer_message_list_item, parent, false);
            return new ConversationViewHolder(itemView);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position indexes data directly, the same list given to the constructor.
            ConversationEntity conversation = data.get(position);

            setUnreadBadge(((ConversationViewHolder) holder).unreadBadgeTv,
                    conversation.unread);

            bindAvatarOrDefault(conversation, ((ConversationViewHolder) holder).avatarView,
                    position);

            ((ConversationViewHolder) holder).timeTv
                    .setText(DateUtils.formatRelativeDate(conversation.time));
            ((ConversationViewHolder) holder).nameTv.setText(conversation.nickname);

            // Text messages show their content, while image, card and link messages show fixed
            // type labels. Any other type sets an empty string so a recycled row does not keep the
            // previous conversation's preview.
            if (conversation.isTextMessage()) {
                ((ConversationViewHolder) holder).contentTv.setText(conversation.content);
            }  else if (conversation.isImageMessage()) {
                        ((ConversationViewHolder) holder).contentTv.setText(R.string.im_msg_type_image);
            }  else if (conversation.isCardMessage()) {
                ((ConversationViewHolder) holder).contentTv.setText(R.string.im_msg_type_card);
            }  else if (conversation.isLinkMessage()) {
                ((ConversationViewHolder) holder).contentTv.setText(R.string.im_msg_type_link);
            }  else {
                ((ConversationViewHolder) holder).contentTv.setText("");
            }
        }
    }

    /**
     * Arguments are an empty Bundle. Lazy mode is switched on in the base class, and onLazyInit
     * here does nothing.
     */
    public static CustomerMessageFragment newInstance() {
        Bundle args = new Bundle();
        CustomerMessageFragment fragment = new CustomerMessageFragment();
        fragment.setArguments(args);
        fragment.setLazyEnabled(true);
        return fragment;
    }

    /**
     * Needs the header views, so initHeaderView must have run. countNotView is a string: it hides
     * the badge when empty, "0" or not all digits. Longer than two characters it shows "99".
     * Examples: "7" shows "7", "42" shows "42", "150" shows "99", and "abc" is hidden.
     */
    @Override
    public void showRecentApply(CustomerNoteEntity entity) {
        applyTimeTv.setText(DateUtils.formatTimestampString(entity.createAt));
        applyContentTv.setText(entity.content);
        String unreadCountText = entity.countNotView;
        if (StringUtils.isEmpty(unreadCountText) || "0".equals(unreadCountText)
                || !TextUtils.isDigitsOnly(unreadCountText)) {
            unreadCountTv.setVisibility(View.GONE);
        } else {
            final int maxLength = 2;
            if (unreadCountText.length() > maxLength) {
                unreadCountText = "99";
            }
            unreadCountTv.setText(unreadCountText);
            unreadCountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null conversation does nothing. Confirming the dialog deletes by the conversation's id
     * through the presenter.
     */
    @Override
    public void confirmDeleteConversation(ConversationEntity conversation) {
        if (conversation != null) {
            DialogUtils.showConfirmCallback(mContext,
                    R.string.delete_conversation,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                @NonNull DialogAction which) {
                            presenter.deleteConversation(conversation.conversationId);
                        }
                    });
        }
    }

    /**
     * Sends the conversation as a Parcelable and the row position under the text-avatar index key,
     * the same position the adapter passes to setAvatar. Request code 161 marks the result coming
     * back from the chat screen.
     */
    @Override
    public void openChat(ConversationEntity conversation, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ImConstants.CONVERSATION_KEY, conversation);
        bundle.putInt(ImConstants.TEXT_AVATAR_INDEX_KEY, position);
        openActivityForResult(ImChatActivity.class, bundle, 161);
    }

    /**
     * Preconditions.requireNonNull is meant to reject a null presenter, so no presenter is stored
     * without passing that check.
     */
    public void bindPresenter(ConversationListContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * Shares the 99 ceiling with updateUnreadCount, which also owns the header badge that
     * showRecentApply sets.
     */
    @Override
    public void setUnreadCount(int unreadCount) {
        updateUnreadCount(unreadCount);
    }

    /** The applications' unread badge of the header, capped at 99 like the conversations'. */
    private void updateUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            unreadCountTv.setVisibility(View.GONE);
        } else {
            unreadCountTv.setText(String.valueOf(unreadCount > 99 ? 99 : unreadCount));
            unreadCountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call builds a new adapter around the given list and replaces the previous one. It also
     * registers the click, long-click and load-more listeners again, and each listener reads the
     * adapter field when it fires.
     */
    @Override
    public void showConversations(List<ConversationEntity> conversations) {
        adapter = new ConversationAdapter(mContext, conversations);
        setAdapter(adapter);
        setItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
                ConversationEntity conversation = (ConversationEntity) adapter
                        .getItem(position);
                presenter.onConversationLongClick(conversation);

                // Returning true marks the long press as handled.
                return true;
            }
        });
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                ConversationEntity conversation = (ConversationEntity) adapter
                        .getItem(position);
                presenter.onConversationClick(conversation, position);
            }
        });
        // Loading more uses the same presenter call as the first load in onViewReady.
        // setListHasMore decides whether this listener can fire.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadImMessages();
            }
        });
    }

    /**
     * Inflates the header without a parent and fills every header field before addHeaderView
     * attaches it. The methods that read those fields depend on this step.
     */
    @Override
    public void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_customer_message_header, null);
        applyTimeTv = (TextView) headerView.findViewById(R.id.member_apply_time);
        applyContentTv = (TextView) headerView.findViewById(R.id.member_apply_content);
        unreadCountTv = (TextView) headerView.findViewById(R.id.member_apply_unread_count);
        serviceCloseTipView = headerView.findViewById(R.id.im_service_close_tip);
        emptyView = headerView.findViewById(R.id.empty_view);
        // The message TextView is looked up inside emptyView, not the whole header.
        messageInfoTv = (TextView) emptyView.findViewById(R.id.message_info);
        applyView = headerView.findViewById(R.id.customer_member_apply_view);
        noMessageHint = mContext.getResources().getString(R.string.im_has_no_message);
        messageErrorHint = mContext.getResources().getString(R.string.im_message_error);
        // Taps on the application row go to the presenter, which decides what to open.
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onApplyClick();
            }
        });
        addHeaderView(headerView);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // Turns load-more off when the presenter reports no further pages, so onLoadMore stops
        // firing.
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setImServing(boolean serving) {
        // The service-closed tip is hidden while serving and shown otherwise.
        serviceCloseTipView.setVisibility(serving ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListRefreshStatus(boolean refreshing) {
        super.setRefreshing(refreshing);
    }

    @Override
    public void notifyConversationsChanged() {
        notifyDataChanged();
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    /**
     * Kept empty; loading starts from onViewReady and initData instead.
     */
    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Asks the presenter for the initial data; the presenter decides what that covers.
        presenter.loadData();
    }

    /**
     * Hides the header badge before opening the application page, so it is already cleared on
     * return.
     */
    @Override
    public void openApplyPage() {
        unreadCountTv.setVisibility(View.GONE);
        CustomerManageActivity.startApply(mContext);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * Casts the untyped presenter; an object of another type fails with ClassCastException before
     * bindPresenter runs.
     */
    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((ConversationListContract.Presenter) presenter);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setToolbarVisible(false);
        // Restores state and registers the listener before the first load. That load runs with the
        // refresh flag false, while onRefresh passes true.
        presenter.restoreView();
        presenter.registerImListener();
        presenter.loadRecentApply(false);
        presenter.loadImMessages();
    }

    @Override
    protected void onViewDestroyed() {
        // Releases the presenter together with the view; listeners registered in onViewReady are
        // its to undo.
        presenter.destroy();
    }

    @Override
    public void showToast(String msg) {
        this.showToastMessage(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; it reaches this fragment only through
        // setPresenter.
        new ConversationListPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again with show() does not get onResume, so the presenter is resumed
        // here instead. IM serve status is reloaded only from onResume.
        if (!hidden) {
            presenter.onResume();
        }
    }

    @Override
    public void onRefresh() {
        // Passes true for the refresh flag, unlike the false used in the first load.
        presenter.loadRecentApply(true);
        presenter.refreshConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The IM serve status is reloaded here only, after the presenter's own onResume.
        presenter.loadImServeStatus();
    }

    /**
     * Changes visibility only when it differs from the requested state. Showing also sets the
     * no-message text, while hiding leaves the text alone.
     */
    @Override
    public void setShowListEmptyView(boolean show) {
        int visibility = emptyView.getVisibility();
        if (visibility != (show ? View.VISIBLE : View.GONE)) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            messageInfoTv.setText(noMessageHint);
        }
    }

    @Override
    public void showLoadError() {
        // Only a GONE empty view is made visible, so an INVISIBLE one stays as it is. The error
        // text is set in every case.
        if (View.GONE == emptyView.getVisibility()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        messageInfoTv.setText(messageErrorHint);
    }
}

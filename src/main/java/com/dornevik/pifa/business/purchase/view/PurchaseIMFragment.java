/*
 * Shows the customer conversation list and forwards every user action to a presenter, which pushes
 * data and state back through the View2 callbacks. The presenter field is set only through
 * setPresenter and bindPresenter: onCreate builds PurchaseImPresenter with this view and drops the
 * reference, so every later presenter call relies on that constructor having handed itself back.
 * Taps, long presses, pull-to-refresh, resume and visibility changes go to the presenter. It
 * answers with showConversations, notifyDataChanged, removeItem and the list-state setters.
 * ConversationAdapter renders each ConversationEntity into an IMViewHolder row.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.ui.PurchaseImChatActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.contract.PurchaseImContract;
import com.dornevik.pifa.business.purchase.model.ChatParams;
import com.dornevik.pifa.business.purchase.presenter.PurchaseImPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.dornevik.pifa.medium.emojicon.EmojiconTextView;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.component.EmptyView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.TimeUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.internal.RecyclerViewListeners;

import java.util.List;

/**
 * 客户消息 fragment
 */
public class PurchaseIMFragment extends BaseRecyclerFragment<ConversationEntity> implements PurchaseImContract.View2 {

    private PurchaseImContract.Presenter presenter;

    private String pageTitle;

    /**
     * The title is stored under "page_title", which onCreate reads back with a fallback.
     */
    public static PurchaseIMFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("page_title", title);
        PurchaseIMFragment fragment = new PurchaseIMFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void removeItem(int position) {
        removeListItem(position);
    }

    @Override
    protected void onLazyInit(@Nullable Bundle mSavedInstanceState) {
        presenter.loadData();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        TextView title = new TextView(getContext());
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        title.setLayoutParams(layoutParams);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(getResources().getColor(R.color.pf_text_normal));
        // Clearing the container first leaves the centered title as its only child.
        getToolbarContainer().removeAllViews();
        getToolbarContainer().addView(title);
        // pageTitle comes from the arguments read in onCreate, so it can be empty when the caller
        // passes "".
        title.setText(pageTitle);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        presenter.init();
        presenter.subscribe();
    }

    public void bindPresenter(PurchaseImContract.Presenter presenter) {
        // A null presenter is rejected here, so later calls never meet a null field set by this
        // method.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void openChat(ChatParams params) {
        Intent intent = new Intent();
        intent.setClass(mActivity, PurchaseImChatActivity.class);
        // With this flag, a chat screen already in the task is brought to the front instead of a
        // second copy being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(PurchaseConstants.EXTRA_CHAT_PARAMS, params);
        mActivity.startActivity(intent);
    }

    @Override
    public void showDeleteDialog(final String conversationId) {
        // Nothing is deleted unless the positive button is pressed; cancel only closes the dialog.
        YZDialog.with(getContext())
                .setMessage(R.string.delete_conversation)
                .setNegativeText(R.string.cancel)
                .setPositiveText(R.string.pf_ok).setOnPositiveClickListener(new YZDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                presenter.deleteConversation(conversationId);
            }
        }).show();
    }

    @Override
    public void showConversations(List<ConversationEntity> conversationEntities) {
        // Each call builds a new adapter and sets the listeners again. The adapter keeps this list
        // by reference, so later presenter changes to the same list appear after
        // notifyDataChanged.
        setAdapter(new ConversationAdapter(getContext(), conversationEntities));
        setOnItemClickListener(new RecyclerViewListeners.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Only the position is passed on; the presenter maps it back to an entity in its
                // own list.
                presenter.onItemClick(position);
            }
        });

        setOnItemLongClickListener(new RecyclerViewListeners.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
                presenter.onItemLongClick(position);
                // Returning true reports the long press as handled.
                return true;
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // Redraws every row from the list reference the adapter holds.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Ends each load-more at once; paging is not done here, and setListHasMore controls the
        // footer.
        finishLoadMore();
    }

    @Override
    protected void onVisible() {
        presenter.onViewVisible();
    }

    @Override
    public void stopRefreshing() {
        finishRefresh();
    }

    @Override
    protected void onInvisible() {
        presenter.onViewInvisible();
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fallback applies only when the key is absent. newInstance("") stores an empty
        // string, so the title stays empty rather than falling back.
        pageTitle = getArguments().getString("page_title", getString(R.string.we_chat_account));
        new PurchaseImPresenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on pull-to-refresh.
        presenter.refresh();
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean start) {
        setRefreshing(start);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PurchaseImContract.Presenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean show) {
        if (show) {
            // A new empty view is built on each show request.
            EmptyView mEmptyView = new EmptyView(mActivity);
            mEmptyView.setEmptyMsg(R.string.im_has_no_message);
            mEmptyView.setEmptyIcon(R.mipmap.empty_list_cannot_add);
            mAdapter.setEmptyView(mEmptyView);
        } else {
            mAdapter.hideEmptyView();
        }
    }

    /**
     * Package-private fields are filled by ButterKnife.bind in the constructor through the
     * matching view binding class.
     */
    static class IMViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_avatar)
        TextAvatar avatar;

        @BindView(R.id.customer_unread_count)
        TextView unreadCount;

        @BindView(R.id.customer_msg_avatar)
        RelativeLayout msgAvatar;

        @BindView(R.id.customer_name)
        TextView customerName;

        @BindView(R.id.chat_content)
        EmojiconTextView chatContent;

        @BindView(R.id.chat_time)
        TextView chatTime;

        public IMViewHolder(final View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    static class ConversationAdapter extends TitanAdapter<ConversationEntity> {

        Context context;

        LayoutInflater inflater;

        public ConversationAdapter(Context context, List<ConversationEntity> conversationEntities) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            // The list is not copied, so the adapter and the caller share it.
            mData = conversationEntities;
        }

        @Override
        public long getAdapterItemId(int position) {
            // The item id is the position, so ids shift when a row above is removed.
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_customer_message_list_item, parent, false);
            return new IMViewHolder(view);
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ConversationEntity entity = mData.get(position);
            ((IMViewHolder) holder).customerName.setText(entity.nickname);
            // The first matching type wins, in the order text, image, card, link. Any other type
            // gets "", which also clears text left in a recycled row.
            if (entity.isTextMessage()) {
                ((IMViewHolder) holder).chatContent.setText(entity.content);
            } else if (entity.isImageMessage()) {
                ((IMViewHolder) holder).chatContent.setText(R.string.im_msg_type_image);
            } else if (entity.isCardMessage()) {
                ((IMViewHolder) holder).chatContent.setText(R.string.im_msg_type_card);
            } else if (entity.isLinkMessage()) {
                ((IMViewHolder) holder).chatContent.setText(R.string.im_msg_type_link);
            } else {
                ((IMViewHolder) holder).chatContent.setText("");
            }
            ((IMViewHolder) holder).chatTime.setText(TimeUtils.formatTime(entity.time));
            // Every bind sets visibility explicitly, so a recycled row never keeps a badge from a
            // previous entity.
            setUnreadCount(((IMViewHolder) holder).unreadCount, entity.unread);
            bindAvatarWithFallback(entity, ((IMViewHolder) holder).avatar, position);
        }

        // 未读数最多显示 99
        private void setUnreadCount(TextView unreadCount, int count) {
            // Examples: 0 hides the badge, 7 shows "7", 150 shows "99".
            if (count == 0) {
                unreadCount.setVisibility(View.GONE);
            } else {
                unreadCount.setText(count > 99 ? 99 + "" : count + "");
                unreadCount.setVisibility(View.VISIBLE);
            }
        }

        /**
         * With an avatar URL the image is loaded. With no URL but a nickname, a text avatar is
         * built. With neither, the placeholder image is shown.
         */
        private void bindAvatarWithFallback(ConversationEntity entity, TextAvatar view, int position) {
            if (StringUtils.isEmpty(entity.avatar)) {
                if (StringUtils.isEmpty(entity.nickname)) {
                    view.setAndShowUserEmpty(R.mipmap.image_yz_placeholder);
                } else {
                    bindAvatar(context, entity, view, position);
                }
            } else {
                loadAvatar(context, entity, view);
            }
        }

        private void loadAvatar(Context context, ConversationEntity entity, TextAvatar view) {
            // 45 dp is converted to pixels for this device, and the image is resized and
            // center-cropped to that square.
            int sizePx = DensityUtils.dpToPx(context, 45);
            // The image avatar is shown before the load starts, so the loaded picture lands in a
            // visible view.
            view.showImageAvatar();
            ImageLoader.getInstance().with(context).load(entity.avatar).override(sizePx, sizePx).centerCrop()
                    .target(view.getAvatarView()).start();
        }

        private void bindAvatar(Context context, ConversationEntity entity, TextAvatar view, int position) {
            String name = entity.nickname;
            // Only the first two characters are shown: "Alexander" gives "Al", and "Bo" stays
            // "Bo".
            String showName = name.length() > 2 ? name.substring(0, 2) : name;
            view.setAvatarData(position, entity.avatar, showName, null);
            // The branch follows what the view reports after setAvatarData, not entity.avatar
            // directly.
            if (!view.hasAvatarUrl()) {
                view.showTextAvatar();
            } else {
                loadAvatar(context, entity, view);
            }
        }

    }

}

/*
 * Backs a chat list view with two row layouts: messages from others use the left layout and the
 * user's own messages use the right one. getView recycles a row only when its side tag matches,
 * then binds the avatar, an optional time label and a body chosen by message kind (text or link,
 * image, product card, or nothing). Own messages also show send state, with a spinner or a retry
 * button that reports back through OnRetryListener. Text and card rows offer copying on long press
 * through a one-entry dialog.
 */
package com.dornevik.pifa.business.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.im.entity.ImCardMessage;
import com.dornevik.pifa.business.im.entity.MessageEntity;
import com.dornevik.pifa.business.im.ui.ImageVisibleActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.emojicon.RegexUtil;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.DateUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * 消息聊天内容列表
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Stored by reference in setMessages, which must be called before the list asks for a count or
     * views. Only getItem returns null for a missing list or an index past the end.
     */
    private List<MessageEntity> messages;//消息数据源

    /**
     * Called when the retry button of an own message is tapped; it must be set whenever a message
     * can have state -1.
     */
    private OnRetryListener retryListener;

    /**
     * Notified when the avatar of a message from the other party is tapped.
     */
    private OnLeftItemClickListener itemClickListener;

    /**
     * Default image resource passed to TextAvatar.setAvatar for every avatar that has a URL or a
     * nickname.
     */
    private int avatarRes;

    public interface OnLeftItemClickListener {
        void onLeftItemClick();
    }

    public interface OnRetryListener {
        /**
         * Receives the row position and the message type so the owner can resend the right kind of
         * content.
         */
        void onRetry(int position, String msgType);//重试
    }

    public MessageAdapter(int avatarRes) {
        this.avatarRes = avatarRes;
    }

    public void setRetryListener(OnRetryListener retryListener) {  //重试
        this.retryListener = retryListener;
    }

    public void setItemClickListener(OnLeftItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMessages(List<MessageEntity> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        if (messages != null && messages.size() > i) {
            return messages.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not stay the same when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final MessageEntity message = messages.get(position);
        ViewHolder holder;
        // The plain tag on a row root records which layout the row was inflated from. A recycled
        // row from the other side is dropped and a new one inflated, because the left and right
        // layouts hold different views.
        if (!message.isSelf()) { // 消息左边(他人消息)
            if (convertView != null && MessageSide.LEFT == convertView.getTag()) {
                holder = (ViewHolder) convertView.getTag(R.id.chat_detail_item_left_root);
                // A reused row still shows its previous message, so text, images and card are
                // cleared before binding.
                resetViewHolder(holder);
            } else {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_chat_item_left, parent, false);
                holder = new ViewHolder();
                initLeftViewHolder(holder, convertView);
            }
            bindAvatar(message, holder.leftAvatar); // 根据已有数据进行加载头像
            // A new listener is attached on every bind, replacing the one left from the row's
            // previous message.
            holder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onLeftItemClick();
                    }
                }
            });
        } else { // 消息右边(自己的消息)
            if (convertView != null && MessageSide.RIGHT == convertView.getTag()) {
                holder = (ViewHolder) convertView.getTag(R.id.chat_detail_item_right_root);
                resetViewHolder(holder);
            } else {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_chat_item_right, parent, false);
                holder = new ViewHolder();
                initRightViewHolder(holder, convertView);
            }
            // Places the spinner and retry button to the left of the body view this message type
            // uses; unknown types leave the layout rules as they are.
            showContentByType(message.getMsgType(), holder.progressBar, holder.retryButton);
            bindAvatar(message, holder.rightAvatar); // 根据已有数据进行加载头像
            // State 0 shows only the spinner, -1 only the retry button, and any other value
            // neither. For example, a state of -1 at position 5 calls onRetry(5, type) when the
            // button is tapped.
            if (message.getState() == 0) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.GONE);
            } else if (-1 == message.getState()) {
                holder.progressBar.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.VISIBLE);
                holder.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retryListener.onRetry(position, message.getMsgType());
                    }
                });
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
            }
        }

        bindDateText(holder, message);

        // Text and link share one renderer. Any other unmatched type hides every body view, so
        // nothing from a recycled row stays visible.
        if (message.isText() || message.isLink()) {
            bindTextMessage(context, holder, message);
        } else if (message.isImage()) {
            bindImageMessage(context, holder, message);
        } else if (message.isCard()) {
            bindCardMessage(context, holder, message);
        } else {
            holder.contentText.setVisibility(View.GONE);
            holder.contentImage.setVisibility(View.GONE);
            holder.contentBackground.setVisibility(View.GONE);
            if (holder.cardView != null) {
                holder.cardView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Card rows parse the content as JSON into ImCardMessage, load its image, and show its title
     * and price. If the layout lacks any card view, the method returns with the body views hidden.
     * A tap opens the card URL in the in-app web view, and a long press offers to copy that URL.
     */
    private void bindCardMessage(final Context context, ViewHolder holder, MessageEntity message) {
        holder.contentText.setVisibility(View.GONE);
        holder.contentImage.setVisibility(View.GONE);
        holder.contentBackground.setVisibility(View.GONE);
        if (holder.cardView == null
                || holder.cardProductTitle == null
                || holder.cardProductImage == null
                || holder.cardProductPrice == null
                ) {
            return;
        }
        String content = message.getContent();
        final ImCardMessage card = new Gson().fromJson(content, ImCardMessage.class);
        ImageLoader.getInstance().with(context).load(card.getImageUrl()).into(holder.cardProductImage).start();
        holder.cardProductTitle.setText(card.getTitle());
        holder.cardProductPrice.setText(card.getPrice());

        holder.cardView.setVisibility(View.VISIBLE);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomWebViewActivity.startWithUrl(context, card.getUrl());
            }
        });
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCopyDialog(context, context.getString(R.string.im_copy_product), card.getUrl());
                return true;
            }
        });
    }

    private void bindDateText(ViewHolder holder, MessageEntity message) {
        // Only messages flagged isShowTime show a time label, formatted by
        // DateUtils.formatRelativeTime; others hide it so a recycled label does not linger.
        if (message.isShowTime()) {
            holder.dateText.setText(DateUtils.formatRelativeTime(message.getCreateTime()));
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            holder.dateText.setVisibility(View.GONE);
        }
    }

    /**
     * A sender with an avatar URL or a nickname goes through loadAvatar with the default resource;
     * a sender with neither gets the empty-user placeholder.
     */
    private void bindAvatar(MessageEntity message, TextAvatar textAvatar) {
        if (!StringUtils.isEmpty(message.getSenderAvatar())) {
            loadAvatar(message, textAvatar, avatarRes);
        } else if (!StringUtils.isEmpty(message.getSenderNickname())) {
            loadAvatar(message, textAvatar, avatarRes);
        }else {
            textAvatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
        }
    }

    /**
     * Nicknames longer than two characters are cut to their first two, so a five-character
     * nickname shows only its first two characters as avatar text, while a two-character one is
     * kept whole. TextAvatar then decides whether an image is to be shown. If so, the URL is
     * loaded; otherwise the text is shown at once.
     */
    private void loadAvatar(MessageEntity message, TextAvatar textAvatar, int fromDef) {
        String nickname = message.getSenderNickname();
        if(nickname != null && nickname.length() > 2){
            nickname = nickname.substring(0,2);
        }
        textAvatar.setAvatar(fromDef, message.getSenderAvatar(), nickname, null);
        if(!textAvatar.isShowingImage()){
            textAvatar.showText();
        } else {
            loadUserAvatar(message, textAvatar);
        }
    }

    /**
     * Loads through the application context rather than the row's context. A failed load falls
     * back to the nickname text, and a successful one switches the avatar to the image.
     */
    private void loadUserAvatar(MessageEntity message,final TextAvatar textAvatar) {
        ImageLoader.getInstance().with(YouZanApplication.getInstance())
                .load(message.getSenderAvatar())
                .into(textAvatar.getAvatarView(), new ImageLoader.LoadCallback() {
                    @Override
                    public void onFailure() {
                        textAvatar.showText();
                    }

                    @Override
                    public void onSuccess() {
                        textAvatar.showImage();
                    }
                })
                .start();
    }

    /**
     * For a URL, the thumbnail is requested by appending the size suffix, so content U loads
     * U!200x200.jpg. The tap handler passes the unmodified content to ImageVisibleActivity under
     * the im_image_url key. Content that is not a URL is loaded as given.
     */
    private void bindImageMessage(final Context context, ViewHolder holder, MessageEntity message) {
        final String content = message.getContent();
        String sizeSuffix = content;
        if (StringUtils.isUrl(content)){
            sizeSuffix = content + "!200x200.jpg";
        }
        ImageLoader.getInstance().with(context).load(sizeSuffix).into(holder.contentImage).start();
        holder.contentText.setVisibility(View.GONE);
        holder.contentImage.setVisibility(View.VISIBLE);
        holder.contentBackground.setVisibility(View.VISIBLE);
        holder.contentBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ImageVisibleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("im_image_url", content);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    /**
     * RegexUtil turns the text into spans, coloured white for own messages and global blue for
     * others, and LinkMovementMethod makes any link spans tappable.
     */
    private void bindTextMessage(final Context context, final ViewHolder holder, MessageEntity message) {
        String text = message.getContent();
        int textColor = context.getResources().getColor(message.isSelf() ? android.R.color.white : R.color.global_blue);
        holder.contentText.setText(RegexUtil.toSpannable(text, textColor), TextView.BufferType.SPANNABLE);
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The movement method is removed while the copy dialog is built and restored right
                // after. The copied text is the displayed span text, not the raw content.
                holder.contentText.setMovementMethod(null);
                showCopyDialog(context, context.getString(R.string.im_copy_message), holder.contentText.getText().toString());
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                return true;
            }
        });
        holder.contentText.setVisibility(View.VISIBLE);
        holder.contentImage.setVisibility(View.GONE);
        holder.contentBackground.setVisibility(View.GONE);
    }

    /**
     * Shows a list whose only entry is the given label; choosing it, at index 0, copies
     * copyMessage and shows a toast.
     */
    private void showCopyDialog(final Context context, String message, final String copyMessage) {
        DialogUtils.showStringList(context, new String[]{message},
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        if (i == 0) {
                            IntentUtils.copyTextAndToast(context,
                                    copyMessage);
                        }
                    }
                }
        );
    }

    /**
     * Adds a LEFT_OF rule for the given view id to the view's RelativeLayout params, so the view
     * must sit directly in a RelativeLayout.
     */
    private void alignLeftOf(View current, int left) {
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) current.getLayoutParams());
        layoutParams.addRule(RelativeLayout.LEFT_OF, left);
        current.setLayoutParams(layoutParams);
    }

    /**
     * 把两个view都放到指定view的左边
     *
     * @param left 内容view的id
     */
    private void alignPairLeftOf(View retryButton, View parent, int left) {
        alignLeftOf(retryButton, left);
        alignLeftOf(parent, left);
    }

    /**
     * Only text, link, card and image are matched. For example, type card anchors both status
     * views to chat_detail_card.
     */
    private void showContentByType(String type, View progress, View retry) {
        if("text".equals(type) || "link".equals(type)){
            alignPairLeftOf(progress, retry, R.id.chat_detail_content_text);
        } else if("card".equals(type)){
            alignPairLeftOf(progress, retry, R.id.chat_detail_card);
        } else if("image".equals(type)){
            alignPairLeftOf(progress, retry, R.id.chat_detail_content_image_background);
        }
    }

    /**
     * Clears content and hides the card but leaves the other visibility settings to the bind
     * methods, each of which sets them for its type.
     */
    private void resetViewHolder(ViewHolder holder) {
        holder.dateText.setText(null);
        holder.contentImage.setImageDrawable(null);
        holder.contentText.setText(null);
        holder.contentBackground.setImageDrawable(null);
        if (holder.cardView != null) {
            holder.cardView.setVisibility(View.GONE);
        }
    }

    /**
     * One holder serves both layouts: leftAvatar is filled only for left rows, and rightAvatar,
     * progressBar and retryButton only for right rows. The card views may be null when a layout
     * lacks them.
     */
    static class ViewHolder {
        TextView dateText;
        YzImgView contentImage;
        TextAvatar leftAvatar;
        TextAvatar rightAvatar;
        ImageView contentBackground;
        TextView contentText;
        ProgressBar progressBar;
        Button retryButton;
        View cardView;
        YzImgView cardProductImage;
        TextView cardProductTitle;
        TextView cardProductPrice;
    }

    /**
     * Stored as the row's plain tag to tell which layout a recycled view came from.
     */
    private enum MessageSide {
        LEFT, RIGHT
    }

    /**
     * Looks up the views that both layouts share; any id missing from a layout leaves its field
     * null.
     */
    private void initCommonViews(ViewHolder holder, View layout){
        holder.dateText = (TextView) layout.findViewById(R.id.chat_detail_date_text);
        holder.contentText = (TextView) layout.findViewById(R.id.chat_detail_content_text);
        holder.contentImage = (YzImgView) layout.findViewById(R.id.chat_detail_content_image);
        holder.contentBackground = (ImageView) layout.findViewById(R.id.chat_detail_content_image_background);
        holder.cardView = layout.findViewById(R.id.chat_detail_card);
        holder.cardProductImage = (YzImgView) layout.findViewById(R.id.chat_detail_card_product_img);
        holder.cardProductPrice = (TextView) layout.findViewById(R.id.chat_detail_card_product_price);
        holder.cardProductTitle = (TextView) layout.findViewById(R.id.chat_detail_card_product_title);
    }

    /**
     * Besides the side tag, the holder is stored under a left-specific key, which getView reads
     * back for recycled left rows.
     */
    private void initLeftViewHolder(ViewHolder holder, View layout) {
        initCommonViews(holder, layout);
        holder.leftAvatar = (TextAvatar) layout.findViewById(R.id.chat_detail_left_text_avatar);
        layout.setTag(MessageSide.LEFT);
        layout.setTag(R.id.chat_detail_item_left_root, holder);
    }

    /**
     * Right rows also keep the spinner and retry button, and store the holder under the
     * right-specific key.
     */
    private void initRightViewHolder(ViewHolder holder, View layout) {
        initCommonViews(holder, layout);
        holder.rightAvatar = (TextAvatar) layout.findViewById(R.id.chat_detail_right_avatar_img);

        holder.progressBar = (ProgressBar) layout.findViewById(R.id.chat_detail_content_right_progressbar);
        holder.retryButton = (Button) layout.findViewById(R.id.chat_detail_content_right_sigh);
        layout.setTag(MessageSide.RIGHT);
        layout.setTag(R.id.chat_detail_item_right_root, holder);
    }
}

/*
 * Feeds a BaseAdapter list with conversation entries and reuses row views through a holder kept in
 * each view's tag. getView fills the nickname, a content summary chosen by message type, a
 * relative time, an unread badge and an avatar. The avatar is chosen the same way as in customer
 * rows: an image URL, else text from the nickname, else a placeholder. Item ids are positions, and
 * getItem delegates to getConversation.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.utils.DateUtils;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.List;

public class CustomerMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount and getView always read the list's current contents.
     */
    private List<ConversationEntity> conversations;

    public CustomerMessageAdapter(Context context, List<ConversationEntity> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    /**
     * Puts the widget in image mode, then loads the URL as a 45dp square converted to pixels and
     * center-cropped.
     */
    private void loadAvatar(final Context ctx, final ConversationEntity entity, final TextAvatar avatar) {
        int avatarSize = DensityUtils.dpToPx(ctx, 45.0F);
        avatar.showImage();
        ImageLoader.getInstance().with(ctx)
                .load(entity.avatar)
                .size(avatarSize, avatarSize)
                .centerCrop()
                .into(avatar.getAvatarView())
                .start();
    }

    /**
     * Only reached with a non-empty nickname; the text avatar uses at most its first two
     * characters, and the URL is loaded only if TextAvatar stays in image mode.
     */
    private void loadAvatarWithName(final Context ctx, final ConversationEntity entity, final TextAvatar avatar, int pos) {
        String name = entity.nickname;
        if(name.length() > 2) {
            name = name.substring(0, 2);
        }

        avatar.setAvatar(pos, entity.avatar, name, null);

        if(!avatar.isShowingImage()) {
            avatar.showText();
        } else {
            loadAvatar(ctx, entity, avatar);
        }
    }

    /**
     * Zero hides the badge; any other value is shown, capped at 99, e.g. 150 shows as "99".
     */
    private void setUnreadCount(TextView cnt, int unread) {
        if(unread == 0) {
            cnt.setVisibility(View.GONE);
        } else {
            unread = unread > 99 ? 99 : unread;
            cnt.setText("" + unread);
            cnt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * URL present loads the image; no URL but a nickname shows text; neither shows the placeholder
     * image.
     */
    private void bindAvatar(final ConversationEntity entity, final TextAvatar avatar, int pos) {
        if(StringUtils.isEmpty(entity.avatar)) {
            if(StringUtils.isEmpty(entity.nickname)) {
                avatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            } else {
                loadAvatarWithName(context, entity, avatar, pos);
            }
        } else {
            loadAvatar(context, entity, avatar);
        }
    }

    public ConversationEntity getConversation(int pos) {
        return conversations.get(pos);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not conversation identities.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        // A new row is inflated and its views are looked up once, with the holder stored in the
        // tag; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_customer_message_list_item, parent, false);

            holder = new MessageViewHolder();
            holder.avatar = (TextAvatar)convertView.findViewById(R.id.customer_avatar);
            holder.nameView = (TextView)convertView.findViewById(R.id.customer_name);
            holder.contentView = (TextView)convertView.findViewById(R.id.chat_content);
            holder.timeView = (TextView)convertView.findViewById(R.id.chat_time);
            holder.unreadView = (TextView)convertView.findViewById(R.id.customer_unread_count);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        ConversationEntity entity = conversations.get(position);
        holder.nameView.setText(entity.nickname);

        // Text messages show their content, while image, card and link messages show a fixed
        // label. Any other type sets an empty string so a recycled row does not keep the old text.
        if(entity.isTextMessage()) {
            holder.contentView.setText(entity.content);
        } else if(entity.isImageMessage()) {
            holder.contentView.setText(R.string.im_msg_type_image);
        } else if(entity.isCardMessage()) {
            holder.contentView.setText(R.string.im_msg_type_card);
        } else if(entity.isLinkMessage()) {
            holder.contentView.setText(R.string.im_msg_type_link);
        } else {
            holder.contentView.setText("");
        }

        // The time is shown relative to now, through the library's date helper.
        holder.timeView.setText(DateUtils.formatRelativeDate(entity.time));
        setUnreadCount(holder.unreadView, entity.unread);
        bindAvatar(entity, holder.avatar, position);

        return convertView;
    }

    /**
     * Caches one row's child views; it is created only when a row is inflated.
     */
    private class MessageViewHolder {
        TextAvatar avatar;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView unreadView;
    }
}

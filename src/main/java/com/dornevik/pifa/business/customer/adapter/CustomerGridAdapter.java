/*
 * Feeds a grid of customer selections to an AdapterView, one cell per CustomerSelection, each with
 * an avatar, a label and a delete icon. getView reuses cells through a holder stored as the view
 * tag, then picks what to draw from the selection's mode. The add and delete modes show fixed
 * labels and resource icons, while the none mode binds the wrapped customer's avatar and display
 * name. The editMode flag applies to every cell and decides whether the delete icon shows;
 * setEditMode does not trigger a redraw by itself.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerSelection;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.List;

public class CustomerGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear on the next redraw;
     * getCount reads its size directly.
     */
    private List<CustomerSelection> entities;
    private boolean editMode = false;

    public CustomerGridAdapter(final Context context, List<CustomerSelection> selections) {
        this.context = context;
        entities = selections;
        editMode = false;
    }

    /**
     * Child views of one cell, found once and attached to the cell with setTag so reused cells
     * skip findViewById.
     */
    private class CustomerGridViewHolder {
        TextAvatar avatar;
        TextView name;
        ImageView deleteIcon;
    }

    // TODO: 加载大小，防止过大
    // The dummy url makes the loader fall back to the given resource icon
    private void loadTagIcon(Context context, int id, TextAvatar avatar) {
        avatar.showImage();
        ImageLoader.getInstance().with(context).load("aa").placeholder(id).error(id)
                .into(avatar.getAvatarView())
                .start();
    }

    /**
     * Switches the avatar to image mode before loading so the fetched picture is visible, then
     * loads the customer's avatar URL into the avatar's image view.
     */
    private void loadAvatarUrl(Context context, CustomerEntity customer, TextAvatar avatar) {
        avatar.showImage();
        ImageLoader.getInstance().with(context).load(customer.getAvatar())
                .into(avatar.getAvatarView())
                .start();
    }

    /**
     * Keeps at most the first two characters of the name, e.g. "Alexandra" gives "Al" and "Li"
     * stays "Li". After setAvatar, the avatar's own isShowingImage state picks the branch: text
     * initials, or an image load of the URL. The name must be non-empty here, which bindAvatar
     * checks first.
     */
    private void loadAvatarWithName(Context context, CustomerEntity customer, TextAvatar avatar, int pos) {
        String name = customer.getDisplayName();
        String shortName = name.length() > 2 ? name.substring(0, 2) : name;
        avatar.setAvatar(pos, customer.getAvatar(), shortName, null);
        if (!avatar.isShowingImage()) {
            avatar.showText();
        } else {
            loadAvatarUrl(context, customer, avatar);
        }
    }

    /**
     * Cases in order: no URL and no name gives the default empty picture; no URL but a name goes
     * to the initials path; a non-empty URL goes straight to image loading whatever the name.
     */
    private void bindAvatar(final CustomerEntity customer, final TextAvatar textAvatar, int pos) {
        if (StringUtils.isEmpty(customer.getAvatar())) {
            if (StringUtils.isEmpty(customer.getDisplayName())) {
                textAvatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            } else {
                loadAvatarWithName(context, customer, textAvatar, pos);
            }
        } else {
            loadAvatarUrl(context, customer, textAvatar);
        }
    }

    public void setEditMode(final boolean editable) {
        editMode = editable;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        // Mode entries count as cells just like customer entries.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerGridViewHolder customerGridViewHolder;

        if (convertView == null) {
            // attachToRoot is false so the parent's layout params apply without the view being
            // added to the parent here; the AdapterView adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_customer_grid_item, parent, false);
            customerGridViewHolder = new CustomerGridViewHolder();
            customerGridViewHolder.avatar = (TextAvatar) convertView.findViewById(R.id.customer_avatar);
            customerGridViewHolder.name = (TextView) convertView.findViewById(R.id.customer_name);
            customerGridViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.customer_delete);
            convertView.setTag(customerGridViewHolder);
        } else {
            customerGridViewHolder = (CustomerGridViewHolder) convertView.getTag();
        }

        CustomerSelection customerSelection = entities.get(position);
        // Set on every bind, because a reused cell may still show the previous edit state.
        if (editMode) {
            customerGridViewHolder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            customerGridViewHolder.deleteIcon.setVisibility(View.GONE);
        }

        // Modes are tested in order; a selection matching none of the three leaves the name and
        // avatar as the reused cell last had them.
        if (customerSelection.isModeSingle()) {
            customerGridViewHolder.name.setText(R.string.customer_group_btn_add);
            loadTagIcon(context, R.mipmap.img_tag_customer_add, customerGridViewHolder.avatar);
        } else if (customerSelection.isModeMulti()) {
            customerGridViewHolder.name.setText(R.string.customer_group_btn_delete);
            loadTagIcon(context, R.mipmap.img_tag_customer_delete, customerGridViewHolder.avatar);
        } else if (customerSelection.isModeNone()) {
            final CustomerEntity customerEntity = customerSelection.getCustomer();
            bindAvatar(customerEntity, customerGridViewHolder.avatar, position);
            customerGridViewHolder.name.setText(customerEntity.getDisplayName());
        }
        return convertView;
    }
}

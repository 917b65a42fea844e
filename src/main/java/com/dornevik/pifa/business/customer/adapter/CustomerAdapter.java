/*
 * Binds customer records into RecyclerView rows through TitanAdapter's createDataViewHolder and
 * bindDataViewHolder, and tracks which customers the user has checked. Each bind fills the name,
 * the pending delivery count, the total consume, the run-out state and the avatar. When the
 * adapter was built selectable, each bind also shows a checkbox that mirrors the entity's checked
 * flag and is disabled for entities flagged selected. toggleSelection flips that flag, keeps
 * selectedCustomers in step and redraws the list, while replaceSelection overwrites the list
 * without touching any flag. Avatars go through bindAvatar, which picks loadAvatarWithName or
 * loadAvatar.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.titan.TitanAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends TitanAdapter<CustomerEntity> {

    /**
     * Used to inflate rows, read string resources and load avatars; it is the context handed to
     * the constructor.
     */
    private Context context;
    /**
     * Fixed at construction; when false, bindDataViewHolder never touches the checkbox, so its
     * visibility is whatever the row layout declares.
     */
    private boolean selectable;
    /**
     * Public and mutated in place by toggleSelection and replaceSelection; entries keep the order
     * in which they were added.
     */
    public ArrayList<CustomerEntity> selectedCustomers;

    /**
     * The caller's list object becomes the adapter's data, so later changes to it show after a
     * notify; the selection starts empty.
     */
    public CustomerAdapter(Context context, List<CustomerEntity> customers, boolean selectable) {
        this.context = context;
        this.data = customers;
        this.selectable = selectable;
        selectedCustomers = new ArrayList<>();
    }

    /**
     * Switches the widget to image mode first, then requests the URL as a 45dp square, converted
     * to pixels for this screen and center-cropped into the avatar's image view.
     */
    private void loadAvatar(final Context ctx, final CustomerEntity entity, final TextAvatar avatar) {
        int avatarSize = DensityUtils.dpToPx(ctx, 45.0F);
        avatar.showImage();
        ImageLoader.getInstance().with(ctx)
                .load(entity.getAvatar())
                .size(avatarSize, avatarSize)
                .centerCrop()
                .into(avatar.getAvatarView())
                .start();
    }

    /**
     * Only reached with a non-empty display name; keeps at most its first two characters (a
     * four-character name keeps two). TextAvatar then decides whether an image or text shows, and
     * the URL is loaded only in image mode.
     */
    private void loadAvatarWithName(final Context ctx, final CustomerEntity entity, final TextAvatar avatar, int pos) {
        String name = entity.getDisplayName();
        if(name.length() > 2) {
            name = name.substring(0, 2);
        }

        avatar.setAvatar(pos, entity.getAvatar(), name, null);

        if(!avatar.isShowingImage()) {
            avatar.showText();
        } else {
            loadAvatar(ctx, entity, avatar);
        }
    }

    /**
     * Three cases: a URL loads the image; no URL but a name shows text from the name; neither
     * shows the default placeholder.
     */
    private void bindAvatar(final CustomerEntity entity, final TextAvatar avatar, int pos) {
        if(StringUtils.isEmpty(entity.getAvatar())) {
            if(StringUtils.isEmpty(entity.getDisplayName())) {
                avatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            } else {
                loadAvatarWithName(context, entity, avatar, pos);
            }
        } else {
            loadAvatar(context, entity, avatar);
        }
    }

    @Override
    public long getDataItemId(int position) {
        // Ids are positions, so an id follows the slot, not the customer in it.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attach set to false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_customer_list_item, parent, false);
        return new CustomerViewHolder(view);
    }

    /**
     * Returns a new list, so adding to or removing from it leaves selectedCustomers unchanged; the
     * entity objects are the same ones.
     */
    public ArrayList<CustomerEntity> getSelectedCustomers() {
        ArrayList<CustomerEntity> customers = new ArrayList<>();
        customers.addAll(selectedCustomers);

        return customers;
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;

        CustomerEntity entity = data.get(position);

        String name = entity.getDisplayName();
        customerViewHolder.nameView.setText(name);

        // A count of zero or less hides the badge; a positive count is turned into a string and
        // put into the resource's format.
        if (entity.getToSend() <= 0) {
            customerViewHolder.waitDeliveryView.setVisibility(View.GONE);
        } else {
            customerViewHolder.waitDeliveryView.setVisibility(View.VISIBLE);
            String hint = context.getString(R.string.customer_wait_delivery_count);
            customerViewHolder.waitDeliveryView.setText(String.format(hint, "" + entity.getToSend()));
        }

        String text = context.getString(R.string.customer_total_consume);
        customerViewHolder.totalConsumeView.setText(String.format(text, entity.getTotalAmount()));

        // Rows are recycled, so both the checked and the enabled state are set on every bind;
        // otherwise a reused row would keep the previous customer's checkbox state.
        if(selectable) {
            customerViewHolder.checkBox.setVisibility(View.VISIBLE);
            if (entity.isChecked()) {
                customerViewHolder.checkBox.setChecked(true);
            } else {
                customerViewHolder.checkBox.setChecked(false);
            }

            // Entities flagged selected keep their check mark but cannot be changed, matching
            // toggleSelection, which ignores them.
            if (entity.isSelected()) {
                customerViewHolder.checkBox.setEnabled(false);
            } else {
                customerViewHolder.checkBox.setEnabled(true);
            }
        }

        customerViewHolder.runOutStateView.setText(entity.getRunOut());
        bindAvatar(entity, customerViewHolder.avatar, position);
    }

    /**
     * Ignores entities flagged selected, with no redraw. Otherwise the flag and the list change
     * together, e.g. an unchecked entity becomes checked and is appended. notifyDataSetChanged
     * rebinds every row because the entity's position is not known here.
     */
    public void toggleSelection(CustomerEntity customer) {
        if(!customer.isSelected()) {
            if(customer.isChecked()) {
                customer.setChecked(false);
                selectedCustomers.remove(customer);
            } else {
                customer.setChecked(true);
                selectedCustomers.add(customer);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list contents only; no entity's checked flag changes and no redraw is
     * requested, so the visible checkboxes may differ from the list.
     */
    public void replaceSelection(List<CustomerEntity> customers) {
        selectedCustomers.clear();
        selectedCustomers.addAll(customers);
    }

    /**
     * Looks up the row's child views once per inflated row, so binds do no view lookups.
     */
    private static class CustomerViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        TextAvatar avatar;
        TextView nameView;
        TextView waitDeliveryView;
        TextView totalConsumeView;
        TextView runOutStateView;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.customer_check_box);
            avatar = (TextAvatar)itemView.findViewById(R.id.customer_avatar);
            nameView = (TextView) itemView.findViewById(R.id.customer_name);
            waitDeliveryView = (TextView)itemView.findViewById(R.id.customer_wait_delivery_count);
            totalConsumeView = (TextView)itemView.findViewById(R.id.customer_total_consume);
            runOutStateView = (TextView) itemView.findViewById(R.id.customer_run_out_state);
        }
    }
}

/*
 * Lists customers for import in a RecyclerView through TitanAdapter, with an alphabetical section
 * header, a checkbox for non-members and an invited label for members. The inherited data list
 * holds the rows shown, while items holds the picked customers. toggleSelect flips a row's checked
 * flag and keeps items in step, setCustomers replaces items wholesale, and selectAll checks rows
 * of data whose phone matches an entry in items, or clears the checks. Section headers compare
 * each row's note letter with the row before, so headers group correctly only when data is ordered
 * by note.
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
import java.util.regex.Pattern;

public class CustomerImportAdapter extends TitanAdapter<CustomerEntity> {
    private Context context;
    /**
     * Selected customers, kept apart from data; toggleSelect keeps this list and each entity's
     * checked flag in step.
     */
    private List<CustomerEntity> items = new ArrayList<>();

    public CustomerImportAdapter(final Context context, final List<CustomerEntity> entities) {
        this.context = context;
        // data is inherited from TitanAdapter and holds the given list by reference.
        data = entities;
    }

    // Index letter of the alphabetical section; "#" for anything that is not a latin letter
    private String firstLetter(String given) {
        String firstLetter;
        if (null == given) {
            firstLetter = "#";
        } else if (given.trim().length() == 0) {
            firstLetter = "#";
        } else {
            // Only the first character after trimming is tested, e.g. "  bob" gives "B", and
            // "3com" gives "#".
            char c = given.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {
                firstLetter = (c + "").toUpperCase();
            } else {
                firstLetter = "#";
            }
        }
        return firstLetter;
    }

    private void loadAvatar(final Context context, final CustomerEntity customer, final TextAvatar textAvatar) {
        // The target size is 45dp in pixels, used together with centerCrop so the picture is
        // scaled and cropped into a square of that size.
        int defSize = DensityUtils.dip2px(context, 45f);
        textAvatar.showImage();
        ImageLoader.getInstance().with(context).load(customer.getAvatar())
                .size(defSize, defSize)
                .centerCrop()
                .into(textAvatar.getAvatarView())
                .load();
    }

    private void loadAvatarWithName(Context context, CustomerEntity customer, TextAvatar textAvatar, int pos) {
        String name = customer.getDisplayName();
        // At most two leading characters, e.g. "Catherine" gives "Ca"; the avatar's isShowingImage
        // state after setAvatar chooses initials or an image load.
        String shortName = name.length() > 2 ? name.substring(0, 2) : name;
        textAvatar.setAvatar(pos, customer.getAvatar(), shortName, null);
        if (!textAvatar.isShowingImage()) {
            textAvatar.showText();
        } else {
            loadAvatar(context, customer, textAvatar);
        }
    }

    private void bindAvatar(final CustomerEntity customer, final TextAvatar textAvatar, int pos) {
        // No URL and no name gives the default picture, no URL but a name gives initials, and a
        // non-empty URL loads the image.
        if (StringUtils.isEmpty(customer.getAvatar())) {
            if (StringUtils.isEmpty(customer.getDisplayName())) {
                textAvatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            } else {
                loadAvatarWithName(context, customer, textAvatar, pos);
            }
        } else {
            loadAvatar(context, customer, textAvatar);
        }
    }

    @Override
    public long getDataItemId(int position) {
        // Ids are positions, so a row's id changes when rows before it are inserted or removed.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return new CustomerImportViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_customer_import_item, parent, false));
    }

    public List<CustomerEntity> getSelectedCustomers() {
        // Returns a copy, so callers can change the result without touching the adapter's
        // selection.
        List<CustomerEntity> selected = new ArrayList<>();
        selected.addAll(items);
        return selected;
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerImportViewHolder customerViewHolder = (CustomerImportViewHolder) holder;
        CustomerEntity customer = data.get(position);

        customerViewHolder.name.setText(customer.getDisplayName());
        customerViewHolder.phone.setText(customer.getPhone());

        if (customer.isMember()) {
            // Members cannot be picked. INVISIBLE rather than GONE keeps the space of the hidden
            // view, so rows line up.
            customerViewHolder.alreadyInvite.setVisibility(View.VISIBLE);
            customerViewHolder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            customerViewHolder.alreadyInvite.setVisibility(View.INVISIBLE);
            customerViewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // Set on both branches because a reused holder may carry the previous row's state.
        if (customer.isChecked()) {
            customerViewHolder.checkBox.setChecked(true);
        } else {
            customerViewHolder.checkBox.setChecked(false);
        }

        bindAvatar(customer, customerViewHolder.avatar, position);

        // A header shows when this row's letter differs from the previous row's, e.g. notes
        // "Adam", "Alice", "Bob" give header A on row 0, none on row 1, B on row 2. Row 0 compares
        // against " ", which firstLetter never returns, so the first row gets a header.
        String firstLetter = firstLetter(customer.getNote());
        String previewLetter;
        if (position - 1 >= 0) {
            CustomerEntity lastCustomer = data.get(position - 1);
            previewLetter = firstLetter(lastCustomer.getNote());
        } else {
            previewLetter = " ";
        }

        if (!previewLetter.equals(firstLetter)) {
            customerViewHolder.alpha.setVisibility(View.VISIBLE);
            customerViewHolder.alpha.setText(firstLetter);
        } else {
            customerViewHolder.alpha.setVisibility(View.GONE);
        }
    }

    public void toggleSelect(CustomerEntity customer) {
        // Member rows are ignored. Removal uses List.remove(Object), which matches by equals.
        if (!customer.isMember()) {
            if (customer.isChecked()) {
                customer.setChecked(false);
                items.remove(customer);
            } else {
                customer.setChecked(true);
                items.add(customer);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the selection without changing checked flags in data or redrawing; selectAll(true)
     * then applies the flags to matching rows.
     */
    public void setCustomers(List<CustomerEntity> customers) {
        items.clear();
        items.addAll(customers);
    }

    /**
     * With true, every row in data whose phone equals the phone of any entry in items is checked,
     * and other rows keep their flag; this takes rows times items comparisons. With false, every
     * checked non-member row is unchecked. items is left unchanged in both cases.
     */
    public void selectAll(boolean checkAll) {
        if (checkAll) {
            for (CustomerEntity entityCol : data) {
                for (CustomerEntity checkedItem : items) {
                    if (checkedItem.getPhone().equals(entityCol.getPhone())) {
                        entityCol.setChecked(true);
                    }
                }
            }
        } else {
            for (CustomerEntity entityCol : data) {
                if (!entityCol.isMember() && entityCol.isChecked()) {
                    entityCol.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Views of one row, looked up once when the holder is created.
     */
    private static class CustomerImportViewHolder extends RecyclerView.ViewHolder {
        TextAvatar avatar;
        TextView name;
        TextView phone;
        TextView alreadyInvite;
        AppCompatCheckBox checkBox;
        TextView alpha;

        public CustomerImportViewHolder(final View itemView) {
            super(itemView);
            avatar = (TextAvatar) itemView.findViewById(R.id.customer_avatar);
            name = (TextView) itemView.findViewById(R.id.customer_name);
            phone = (TextView) itemView.findViewById(R.id.phone_number);
            alreadyInvite = (TextView) itemView.findViewById(R.id.already_invite);
            alpha = (TextView) itemView.findViewById(R.id.alpha);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.customer_check_box);
        }
    }
}

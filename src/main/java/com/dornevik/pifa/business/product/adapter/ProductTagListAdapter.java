/*
 * Shows ProductGroupItem groups in a BaseAdapter, each row with name, optional message, item count
 * and a selected icon. A row is checked when its id is in selectedTags; when that list is null or
 * empty, a row is checked when it is at selectedPosition. The icon also shows on
 * highlightPosition, which getView itself moves to any drawn row whose id equals selectedValue.
 * The setters only store state, so the list is redrawn only when the caller notifies the adapter.
 * Row clicks report their position to CategoryClickListener.
 */
package com.dornevik.pifa.business.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ProductGroupItem;

import java.util.List;

/**
 * 商品分组列表Adapter
 */
public class ProductTagListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<ProductGroupItem> items;

    /**
     * -1 means no selected position; it is consulted only while selectedTags is null or empty.
     */
    private int selectedPosition = -1;
    /**
     * -1 means no highlight. getView overwrites it when it draws the row matching selectedValue.
     */
    private int highlightPosition = -1;
    private ProductTagListAdapter.CategoryClickListener clickListener;
    /**
     * Entries are compared with equals against each item's getId.
     */
    private List<String> selectedTags;
    private String filterText = "";
    /**
     * Compared with equals against item ids during drawing; null disables that match.
     */
    private Object selectedValue = null;

    /**
     * 分组条目点击回调接口
     */
    public interface CategoryClickListener {
        void onClick(int position);
    }

    public ProductTagListAdapter(Context context, List<ProductGroupItem> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = products;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public void setClickListener(ProductTagListAdapter.CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedValue(Object selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void setSelectedTags(List<String> tags) {
        selectedTags = tags;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow list order rather than group identity.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        TagViewHolder holder;
        // Inflates and looks up child views only for a new view; recycled views carry their holder
        // in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_products_tag, parent, false);
            holder = new TagViewHolder();
            holder.layoutView = view.findViewById(R.id.goods_tag_item_layout);
            holder.nameTv = (TextView)view.findViewById(R.id.goods_tag_item_name);
            holder.messageTv = (TextView) view.findViewById(R.id.goods_tag_item_message);
            holder.countTv = (TextView) view.findViewById(R.id.goods_tag_item_count);
            holder.selectedIcon = (ImageView)view.findViewById(R.id.goods_tag_item_selected_icon);
            view.setTag(holder);
        } else {
            holder = (TagViewHolder) view.getTag();
        }

        boolean isChecked = false;
        // A non-empty selectedTags overrides selectedPosition: with selectedTags ["3"] and
        // selectedPosition 0, row 0 is checked only if its id equals "3".
        if (selectedTags != null && selectedTags.size() != 0) {
            for (int i = 0; i < selectedTags.size(); i++) {
                if (items.get(position) != null && selectedTags.get(i).equals(items.get(position).getId())) {
                    isChecked = true;
                    break;
                }
            }
        } else {
            if (selectedPosition != -1 && position == selectedPosition) {
                isChecked = true;
            }
        }

        // highlightPosition is a field updated during drawing, so rows drawn after the matching
        // row compare against that row's position.
        if (selectedValue != null && items.get(position) != null && selectedValue.equals(items.get(position).getId())) {
            highlightPosition = position;
        }


        if (isChecked || highlightPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        if (items.get(position) != null) {
            if (items.get(position).getType() > 0) {
                // The name turns red exactly when the icon was just made visible, reading the
                // visibility set above.
                holder.nameTv.setTextColor(holder.selectedIcon.getVisibility() == View.VISIBLE ?
                                parent.getContext().getResources().getColor(R.color.view_action_red) :
                                parent.getContext().getResources().getColor(R.color.light_black_color));
                // Groups with type above 0 get a "*" prefix. The type's decimal text is compared
                // with the goods_tag_tag_hide_name string; type 2, for example, is compared as
                // "2".
                holder.nameTv.setText("*" + items.get(position).getName());
                if (String.valueOf(items.get(position).getType())
                        .equals(context.getString(R.string.goods_tag_tag_hide_name))) {
                    holder.messageTv.setText(R.string.goods_tag_tag_hide_message);
                    holder.messageTv.setVisibility(View.VISIBLE);
                } else {
                    holder.messageTv.setVisibility(View.GONE);
                }
            } else {
                holder.nameTv.setTextColor(holder.selectedIcon.getVisibility() == View.VISIBLE ?
                                parent.getContext().getResources().getColor(R.color.view_action_red) :
                                parent.getContext().getResources().getColor(R.color.light_black_color));
                holder.nameTv.setText(items.get(position).getName());
                holder.messageTv.setVisibility(View.GONE);
            }
            // Concatenating with "" turns the count into text; passing the int directly would make
            // setText treat it as a string resource id.
            holder.countTv.setText("" + (items.get(position).getItemNum()));
        }
        // A new listener on each bind captures this row's position, replacing the one from the
        // view's previous use.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(position);
                    }
                }
        });
        return view;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class TagViewHolder {
        View layoutView;
        TextView nameTv;
        TextView messageTv;
        TextView countTv;
        ImageView selectedIcon;
    }
}

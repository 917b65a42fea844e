/*
 * Backs a list of products whose rows can show a check box, and tracks which products are checked
 * in checkedProducts. Checked products are matched by id, not by object, so a row stays checked
 * when the list is refilled with new Product objects. getView stores each row's holder as its
 * CheckBox tag, and setChecked reads the product from that holder. A CheckBox must therefore come
 * from getView before it is passed to setChecked.
 */
package com.dornevik.pifa.business.marketing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Product rows with a check box. Checked products are kept (by id) across reloads of the list.
 */
public class ProductChooseAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; whoever changes this list must call notifyDataSetChanged.
     */
    private final List<Product> products;
    private final ArrayList<Product> checkedProducts = new ArrayList<>();
    /**
     * False by default, so boxes stay hidden until setCheckable(true); the change shows only on
     * the next getView, since the setter does not notify.
     */
    private boolean checkable;

    public static class ProductViewHolder {
        public CheckBox checkBox;
        TextView title;
        Product product;
    }

    public ProductChooseAdapter(List<Product> products) {
        this.products = products;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setCheckedProducts(List<Product> checked) {
        checkedProducts.clear();
        if (checked != null) {
            checkedProducts.addAll(checked);
        }
        notifyDataSetChanged();
    }

    public ArrayList<Product> getCheckedProducts() {
        // Returns the live list, not a copy, so a caller's changes alter which rows show as
        // checked.
        return checkedProducts;
    }

    /** Checks or unchecks the row's box and its product. */
    public void setChecked(CheckBox checkBox, boolean checked) {
        checkBox.setChecked(checked);
        Product product = ((ProductViewHolder) checkBox.getTag()).product;
        // Example: checking id 7 while id 7 is already listed finds index >= 0 and adds nothing,
        // so duplicates never enter; unchecking an id that is absent does nothing.
        int index = indexOfChecked(product);
        if (checked && index < 0) {
            checkedProducts.add(product);
        } else if (!checked && index >= 0) {
            checkedProducts.remove(index);
        }
    }

    private int indexOfChecked(Product product) {
        // Linear scan, so each lookup costs time in proportion to the checked count, and getView
        // runs it once per bound row.
        for (int i = 0; i < checkedProducts.size(); i++) {
            if (checkedProducts.get(i).getId() == product.getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Product getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return products.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_choose, parent, false);
            holder = new ProductViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.product_choose_check);
            holder.title = (TextView) convertView.findViewById(R.id.product_choose_title);
            holder.checkBox.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        Product product = products.get(position);
        // Set on every bind because recycled views keep the previous row's holder; without it
        // setChecked would change the wrong product.
        holder.product = product;
        holder.title.setText(product.getTitle());
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Recomputed on each bind so a recycled box does not carry over the previous row's tick.
        holder.checkBox.setChecked(indexOfChecked(product) >= 0);
        return convertView;
    }
}

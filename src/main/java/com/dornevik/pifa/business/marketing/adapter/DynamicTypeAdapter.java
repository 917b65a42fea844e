/*
 * Shows each DynamicType as a row with its type name and tip text. Rows are inflated once and
 * reused through a holder stored as the view's tag. The list passed in is held by reference, so
 * its size and contents when the rows are drawn decide what appears.
 */
package com.dornevik.pifa.business.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.entity.DynamicType;

import java.util.List;

public class DynamicTypeAdapter extends BaseAdapter {

    private List<DynamicType> items;

    public DynamicTypeAdapter(List<DynamicType> data) {
        items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, whatever the item.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        DynamicTypeViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_type_item,
                    parent, false);
            holder = new DynamicTypeViewHolder();
            holder.typeNameView = (TextView) convertView.findViewById(R.id.dynamic_type);
            holder.tipView = (TextView) convertView.findViewById(R.id.dynamic_type_tip);
            convertView.setTag(holder);
        } else {
            holder = (DynamicTypeViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind so that a recycled row never keeps the previous item's
        // name or tip.
        final DynamicType type = items.get(position);
        holder.typeNameView.setText(type.getTypeName());
        holder.tipView.setText(type.getTip());
        return convertView;
    }

    private class DynamicTypeViewHolder {
        TextView typeNameView;

        TextView tipView;
    }
}

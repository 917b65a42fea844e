/*
 * Binds tag entries into RecyclerView rows that show the tag name and a formatted customer count.
 * No Context is passed in: createDataViewHolder captures the parent's context, and
 * bindDataViewHolder reads string resources through it. Binding therefore relies on a holder
 * having been created first, which RecyclerView does before binding any row.
 */
package com.dornevik.pifa.business.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.youzan.titan.TitanAdapter;

import java.util.List;

public class CustomerTagAdapter extends TitanAdapter<CustomerTagEntity> {
    /**
     * Null until the first createDataViewHolder call assigns it.
     */
    private Context context;

    public CustomerTagAdapter(List<CustomerTagEntity> tags) {
        this.data = tags;
    }

    @Override
    public long getDataItemId(int position) {
        // Ids are positions, so they follow the slot, not the tag.
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the constructor receives no context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_customer_tag_item, parent, false);
        return new CustomerTagViewHolder(view);
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerTagViewHolder tagViewHolder = (CustomerTagViewHolder) holder;

        CustomerTagEntity entity = data.get(position);

        tagViewHolder.tagNameView.setText(entity.getTagName());

        String hint = context.getString(R.string.customer_count);
        // The entity's count is passed as-is into the resource's format string.
        tagViewHolder.countView.setText(String.format(hint, entity.getCount()));
    }

    private class CustomerTagViewHolder extends RecyclerView.ViewHolder {
        TextView tagNameView;
        TextView countView;

        private CustomerTagViewHolder(View view) {
            super(view);
            tagNameView = (TextView) view.findViewById(R.id.customer_tag_name);
            countView = (TextView) view.findViewById(R.id.customer_count);
        }
    }
}

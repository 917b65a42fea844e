/*
 * Shows a list of plain strings in a list widget, one text row per entry, with each position
 * doubling as the item ID. Rows are recycled through a holder kept in each view's tag, so the text
 * view is looked up only once per inflated row.
 */
package com.dornevik.pifa.business.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;

import java.util.List;

public class SearchRecordAdapter extends BaseAdapter {

    private List<String> items;

    public SearchRecordAdapter(List<String> items) {
        this.items = items;
    }

    public String getRecord(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        SearchRecordViewHolder holder = null;
        // The text view is inflated and cached only when no recycled row is passed in; a recycled
        // row brings its holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_search_record_list_item, parent, false);
            holder = new SearchRecordViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.search_record_list_item_text);
            convertView.setTag(holder);
        } else {
            holder = (SearchRecordViewHolder) convertView.getTag();
        }
        String record = items.get(i);
        holder.text.setText(record);
        return convertView;
    }

    class SearchRecordViewHolder {
        TextView text;
    }
}

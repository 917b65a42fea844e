/*
 * Feeds a list of Emojicon items to an AdapterView, showing each emoji's text in a TextView
 * inflated from emojicon_item and reusing rows through a ViewHolder kept in the row's tag.
 */
package com.dornevik.pifa.medium.emojicon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;

import java.util.List;

/**
 * Emojicon adapter
 * 表情适配
 */
public class EmojiconAdapter extends BaseAdapter {

    /**
     * Held as given, not copied; getCount and getItem read it directly on every call.
     */
    private List<Emojicon> emojicons;

    public EmojiconAdapter(List<Emojicon> data) {
        emojicons = data;
    }

    @Override
    public int getCount() {
        return emojicons.size();
    }

    @Override
    public Object getItem(int position) {
        return emojicons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        // A recycled row already carries its ViewHolder as its tag, so inflation and findViewById
        // run only for rows created new.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.emojicon_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) v.findViewById(R.id.emojicon_icon);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Emojicon emojicon = (Emojicon) getItem(position);
        holder.textView.setText(emojicon.getEmoji());
        return v;
    }

    class ViewHolder {
        TextView textView;
    }
}

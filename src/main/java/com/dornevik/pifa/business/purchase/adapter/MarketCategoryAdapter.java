/*
 * Feeds a list of MarketItem entries to a list or grid widget, one cell per item showing its name,
 * summary and icon. The adapter reads straight from the list it was given, so the owner fills that
 * list and then calls notifyDataSetChanged to redraw. getView reuses recycled cells through a
 * holder stored in each view's tag, so the three child views are looked up only once per inflated
 * cell.
 */
package com.dornevik.pifa.business.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.entity.MarketItem;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class MarketCategoryAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * next notifyDataSetChanged.
     */
    private List<MarketItem> items;

    public MarketCategoryAdapter(List<MarketItem> items) {
        this.items = items;
    }

    public MarketItem getCategory(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getCategory(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MarketCategoryViewHolder holder = null;
        // A null convertView means no recycled cell is available: the layout is inflated and its
        // views cached in a new holder on the tag. Otherwise the holder from that earlier inflate
        // is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_purchase_market_category_item, parent, false);
            holder = new MarketCategoryViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.purchase_market_category_title);
            holder.summary = (TextView) convertView.findViewById(R.id.purchase_market_category_summary);
            holder.icon = (YzImgView) convertView.findViewById(R.id.purchase_market_category_icon);
            convertView.setTag(holder);
        } else {
            holder = (MarketCategoryViewHolder) convertView.getTag();
        }
        MarketItem item = items.get(i);
        holder.title.setText(item.getName());
        holder.summary.setText(item.getSummary());
        Context context = parent.getContext();
        // The icon is loaded from the item's URL into the cached image view, with the default
        // avatar drawable as placeholder.
        ImageLoader.getInstance().with(context).load(item.getIconUrl()).placeholder(R.mipmap.img_avatar_default)
                .into(holder.icon).start();
        return convertView;
    }

    class MarketCategoryViewHolder {
        TextView title;
        TextView summary;
        YzImgView icon;
    }
}

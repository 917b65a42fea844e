/*
 * Fills a grid with ToolItem cells, each showing an icon fetched through the image loader and a
 * title. The right-hand divider is hidden on cells in the last of three columns. Cell views are
 * inflated once and reused through a holder stored as the view's tag. The column count is fixed
 * here at 3 and must match the grid's real column count, or the dividers are hidden on the wrong
 * cells.
 */
package com.dornevik.pifa.business.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class ProductGridAdapter extends BaseAdapter {

    private final int columnCount = 3;

    private List<ToolItem> items;

    public ProductGridAdapter(List<ToolItem> data) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        GridViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_marketing_grid_item,
                    parent, false);
            holder = new GridViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.marketing_grid_item_text);
            holder.imageView = (YzImgView) convertView
                    .findViewById(R.id.marketing_grid_item_image);
            holder.rightLine = convertView.findViewById(R.id.app_marketing_grid_item_right_line);
            holder.bottomLine = convertView.findViewById(R.id.app_marketing_grid_item_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        final ToolItem item = items.get(position);
        // The icon is requested on every bind, including reuse, so a recycled cell is pointed at
        // the current item's icon, with the default avatar as placeholder.
        ImageLoader
                .getInstance()
                .with(context)
                .load(item.getToolIcon())
                .placeholder(R.mipmap.img_avatar_default)
                .into(holder.imageView)
                .start();
        holder.textView.setText(item.getToolTitle());
        // Example with columnCount 3: positions 2, 5 and 8 leave remainder 2, the last column, so
        // their right line is hidden, and every other position shows it. The else branch is needed
        // because a recycled cell may arrive with its line already hidden.
        if (position % columnCount == columnCount - 1) {
            holder.rightLine.setVisibility(View.GONE);
        } else {
            holder.rightLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class GridViewHolder {
        YzImgView imageView;

        TextView textView;

        View rightLine;

        View bottomLine;
    }
}

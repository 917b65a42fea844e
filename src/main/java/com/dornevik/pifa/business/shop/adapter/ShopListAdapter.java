/*
 * Renders one row per TeamInfo with its logo, name, formatted business text, a locked label and a
 * current-shop marker, reading the list passed to the constructor on each bind.
 */
package com.dornevik.pifa.business.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.entity.TeamInfo;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * Desc: 店铺列表适配器
 */
public class ShopListAdapter extends BaseAdapter {

    private List<TeamInfo> items;

    public ShopListAdapter(List<TeamInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The parent's context is used for inflating and for resources, so the adapter stores no
        // context of its own.
        Context ctx = parent.getContext();
        ShopViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.layout_shop_list_item, parent, false);
            viewHolder = new ShopViewHolder();
            viewHolder.logoView = (YzImgView) view.findViewById(R.id.shop_logo);
            viewHolder.nameView = (TextView) view.findViewById(R.id.shop_name);
            viewHolder.businessView = (TextView) view
                    .findViewById(R.id.shop_business);
            viewHolder.stateView = (TextView) view.findViewById(R.id.shop_state);
            viewHolder.currentShopView = view.findViewById(R.id.current_shop);
            viewHolder.bottomLineView = view.findViewById(R.id.normal_separate_bottom_line);
            viewHolder.separatorView = view.findViewById(R.id.normal_separate_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ShopViewHolder) view.getTag();
        }
        TeamInfo shopInfo = items.get(i);
        String value = ctx.getString(R.string.shop_business);
        // The shop_business string serves as the format pattern that receives the business value.
        viewHolder.businessView.setText(String.format(value, shopInfo.getBusiness()));
        viewHolder.nameView.setText(shopInfo.getTeamName());

        // Both branches set the name color and the state visibility, because a recycled row may
        // still show the previous shop's state.
        if (shopInfo.isShopLock()) {
            viewHolder.stateView.setVisibility(View.VISIBLE);
            viewHolder.stateView.setText(R.string.has_locked);
            viewHolder.nameView.setTextColor(ctx.getResources().getColor(R.color.pf_text_hint));
        } else {
            viewHolder.nameView.setTextColor(ctx.getResources ()
                    .getColor(R.color.pf_text_normal));
            viewHolder.stateView.setVisibility(View.GONE);
        }
        viewHolder.currentShopView.setVisibility(shopInfo.isCurrentShop() ?
                android.view.View.VISIBLE : android.view.View.GONE);
        // A suffix asking for a 200x200 JPEG is appended to the logo URL.
        viewHolder.logoView.loadUrl(shopInfo.getLogo() + "!200x200.jpg");

        // The last row swaps the inner separator for a full bottom line; for example, with 5 items
        // only position 4 shows the bottom line.
        if (i == items.size() - 1) {
            viewHolder.separatorView.setVisibility(android.view.View.GONE);
            viewHolder.bottomLineView.setVisibility(android.view.View.VISIBLE);
        } else {
            viewHolder.separatorView.setVisibility(android.view.View.VISIBLE);
            viewHolder.bottomLineView.setVisibility(android.view.View.GONE);
        }

        return view;
    }

    private class ShopViewHolder {
        YzImgView logoView;
        TextView nameView;
        TextView stateView;
        TextView businessView;
        View currentShopView;
        View separatorView;
        View bottomLineView;
    }

}

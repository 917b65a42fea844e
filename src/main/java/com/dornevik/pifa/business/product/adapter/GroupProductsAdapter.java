/*
 * Drives a product list whose rows show an image, title, price, stock and sales, plus a checkbox
 * whose state is decided fresh each time a row is bound. getView reuses row views through a
 * ViewHolder kept in the row's tag, fills the texts, then settles the checkbox in a fixed order.
 * That order is the selectedIds membership first, then the CheckCallback if one is set, otherwise
 * keyword matching against tag ids outside ignoredIds, and finally the one-shot checkState
 * override. Checkbox changes report the size of selectedIds to the OnCountChangedListener only
 * while no keyword is set.
 */
package com.dornevik.pifa.business.product.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.yzimg.YzImgView;

import java.util.HashSet;
import java.util.List;

/**
 * 商品列表适配器
 */
public class GroupProductsAdapter extends BaseAdapter {

    /**
     * Backing rows; getCount and getItem tolerate null here, while getView indexes it directly and
     * relies on getCount having returned 0.
     */
    private List<GoodsItemEntity> items;
    /**
     * Product ids, as strings, that keyword matching must never mark as checked.
     */
    private HashSet<String> ignoredIds;
    /**
     * Ids are compared by their decimal string form through containsId, and the set's size is the
     * number handed to countListener.
     */
    private HashSet<String> selectedIds; //记录选中的商品id
    private boolean checkable;
    /**
     * When non-null, turns on tag matching for rows not in selectedIds and stops checkbox changes
     * from reporting counts.
     */
    private String keyword;
    /**
     * -1 forces every bound row unchecked, 1 forces every bound row checked, and any other value
     * leaves the earlier decision; getView resets it to 0 after binding the last position.
     */
    private int checkState;

    private OnCountChangedListener countListener;
    private CheckCallback callback;

    /**
     * Once set, the callback's answer replaces both the selectedIds result and keyword matching
     * for every row.
     */
    public void setCheckSelectCallback(CheckCallback callback) {
        this.callback = callback;
    }

    /**
     * Linear scan comparing each stored string with String.valueOf(id), so id 42 matches "42" but
     * not "042"; it costs one pass over the set per call.
     */
    private boolean containsId(HashSet<String> stringHashSet, long id) {
        for (String idStr : stringHashSet) {
            if (idStr.equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the product, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // holder模式
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_goods_list, parent, false);

            vholder = new ViewHolder();
            vholder.image = (YzImgView) convertView.findViewById(R.id.fragment_group_goods_edit_list_item_img);
            vholder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.fragment_group_goods_edit_list_item_checkbox);
            vholder.name = (TextView) convertView.findViewById(R.id.fragment_group_goods_edit_list_item_name);
            vholder.price = (TextView) convertView.findViewById(R.id.fragment_group_goods_edit_list_item_price);
            vholder.inventory = (TextView) convertView.findViewById(R.id.fragment_group_goods_edit_list_item_inventory);
            vholder.salesNum = (TextView) convertView.findViewById(R.id.fragment_group_goods_edit_list_item_salesnum);
            vholder.imgTv = (TextView) convertView.findViewById(R.id.fragment_group_goods_edit_list_item_img_tv);

            convertView.setTag(vholder);
        } else {
            vholder = (GroupProductsAdapter.ViewHolder) convertView.getTag();
        }

        final GoodsItemEntity tuple = this.items.get(position);

        // The listener is attached before the setChecked calls below, so the programmatic checks
        // on a recycled row fire it too; it reports the size of selectedIds, not how many boxes
        // are ticked.
        vholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 只有在未选中关键字分组时，才会触发此回调
                if (null != countListener && null == keyword) {
                    countListener.onCountChanged(selectedIds.size());
                }
            }
        });

        ImageLoader.getInstance().with(parent.getContext())
                .load(tuple.getPicThumbUrl())
                .into(vholder.image)
                .placeholder(R.mipmap.image_default_empty)
                .display();
        // The row's entity rides on the checkbox tag, so code holding the checkbox can reach its
        // product.
        vholder.checkBox.setTag(tuple);

        vholder.name.setText(tuple.getTitle());
        vholder.price.setText(String.format(parent.getContext().getString(R.string.group_goods_price), String.valueOf(tuple.getPrice())));
        vholder.inventory.setText(String.format(parent.getContext().getString(R.string.group_goods_inventory), String.valueOf(tuple.getNum())));
        vholder.salesNum.setText(String.format(parent.getContext().getString(R.string.group_goods_salesnum), String.valueOf(tuple.getSoldNum())));

        // The stock label shows when num is 0 or negative and hides when num is positive, e.g. num
        // 5 gives GONE.
        vholder.imgTv.setVisibility(0L < tuple.getNum() ? View.GONE : View.VISIBLE);
        if (checkable) {
            vholder.checkBox.setVisibility(View.VISIBLE);
        } else {
            vholder.checkBox.setVisibility(View.GONE);
            vholder.checkBox.setChecked(false);
        }
        // Base state only; the callback, keyword and checkState steps below may each overwrite it.
        boolean inSelected = containsId(selectedIds, tuple.getNumIid());
        vholder.checkBox.setChecked(inSelected);

        // 如果有委托，优先交给委托去处理
        if (null != callback) {
            vholder.checkBox.setChecked(callback.isItemChecked(tuple));

            // 否则，如果有关键字，尝试在忽略列表之外找有无关键字的商品
        } else if (null != keyword && !inSelected) {
            // Checked only if the id is not ignored and the tag ids contain the keyword; null tag
            // ids leave the box unchecked.
            vholder.checkBox.setChecked(!containsId(ignoredIds, tuple.getNumIid()) &&
                    null != tuple.getTagIds() && tuple.getTagIds().indexOf(keyword) >= 0);
        }

        // 用于一键勾选和取消的状态变量
        if (-1 == this.checkState) {
            // Applied last, so a pending select-all or clear-all wins over selection, callback and
            // keyword.
            vholder.checkBox.setChecked(false);
        } else if (1 == this.checkState) {
            vholder.checkBox.setChecked(true);
        }
        // With 10 rows, binding position 9 clears the override, and rows bound afterwards follow
        // the normal rules; until the last position is bound, the override stays in force.
        if (position == this.items.size() - 1) {
            this.checkState = 0;
        }

        return convertView;
    }

    /**
     * Decides whether an item is checked
     */
    public interface CheckCallback {
        /**
         * Called once per bound row while set, with that row's entity.
         */
        boolean isItemChecked(GoodsItemEntity tuple);
    }

    public interface OnCountChangedListener {
        /**
         * Receives selectedIds.size() at the moment a row's checkbox changes.
         */
        void onCountChanged(int selectedNum);
    }

    /**
     * Cached row views, stored as the row view's tag so a recycled row skips the findViewById
     * calls.
     */
    public class ViewHolder {
        public YzImgView image;
        public AppCompatCheckBox checkBox;
        public TextView name;
        public TextView price;
        public TextView inventory;
        public TextView salesNum;
        public TextView imgTv;
    }
}

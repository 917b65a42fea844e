/*
 * Binds a list of goods entities to list rows and keeps a separate set of selected goods ids.
 * getView inflates or reuses a row, fills its image and texts, recolours locked items and sets the
 * checkbox from the selected set. The selection can be saved to, and restored from, a comma-joined
 * string. Most mutators call notifyDataSetChanged, but clearSelectedIds, selectId and
 * setCheckBoxDrawable do not, so callers must refresh the list themselves after those. The
 * listener fires only through notifyListener, never from selection changes.
 */
package com.dornevik.pifa.business.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.yzimg.YzImgView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductListAdapter extends BaseAdapter {
    private Context context;//上下文
    private LayoutInflater inflater; // 视图容器
    /**
     * Holds numIid values, the same key getItemId returns. It may keep ids of goods not in the
     * current list, because nothing prunes it when items change.
     */
    private Set<Long> selectedIds;
    private List<GoodsItemEntity> items;
    private OnChangeListener listener;
    private boolean checkboxVisible = true;
    private boolean stateFlag = false;
    /**
     * Zero means keep the checkbox drawable from the layout. A positive value is applied only when
     * a row is first inflated, so rows that already exist keep their old drawable.
     */
    private int checkBoxDrawable = 0;

    public ProductListAdapter(Context context, List<GoodsItemEntity> items) {
        this.context = context;
        selectedIds = new HashSet<>();
        this.inflater = LayoutInflater.from(context);
        // The caller's list is held by reference. getCount reads its current size, so changes the
        // caller makes appear after notifyDataSetChanged.
        this.items = items;
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes effect only for rows inflated after this call, and it triggers no refresh.
     */
    public void setCheckBoxDrawable(int drawable) {
        this.checkBoxDrawable = drawable;
    }

    public void setOnChangeListener(OnChangeListener l) {
        this.listener = l;
    }

    /**
     * Adds to the current selection without clearing it first. For example, "12,34" adds 12 and
     * 34. A null or empty string does nothing. An empty piece such as the middle of "12,,34" makes
     * Long.parseLong throw NumberFormatException, and ids added before it stay selected.
     */
    public void restoreSelectedIds(String selectedIds) {
        if (!TextUtils.isEmpty(selectedIds)) {
            String[] ids = selectedIds.split(",");
            for (String id : ids) {
                this.selectedIds.add(Long.parseLong(id));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A null set is ignored, and duplicates are absorbed by the set.
     */
    public void addSelectedIds(Set<Long> ids) {
        if (null != ids) {
            selectedIds.addAll(ids);
            notifyDataSetChanged();
        }
    }

    public void setCheckboxVisible(boolean visible) {
        this.checkboxVisible = visible;
        notifyDataSetChanged();
    }

    public boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    /**
     * Unlike clearSelection, this does not redraw, so visible checkboxes stay stale until the next
     * refresh.
     */
    public void clearSelectedIds() {
        selectedIds.clear();
    }

    /**
     * Returns the new state. If id 5 is absent, it is added and the method returns true; a second
     * call removes it and returns false.
     */
    public boolean toggleSelected(long id) {
        boolean contains;
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
            contains = false;
        } else {
            selectedIds.add(id);
            contains = true;
        }

        notifyDataSetChanged();

        return contains;
    }

    /**
     * Returns the live set itself, so edits made through it change the selection without any
     * redraw.
     */
    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Adds silently with no redraw, and re-adding an existing id changes nothing.
     */
    public void selectId(long id) {
        selectedIds.add(id);
    }

    /**
     * Joins the ids with commas in HashSet iteration order, so {12, 34} may give "12,34" or
     * "34,12". The counter i leaves out the trailing comma, and an empty set gives "". The result
     * can be passed back to restoreSelectedIds.
     */
    public String getSelectedIdsAsString() {
        String ret = "";
        int size = selectedIds.size();
        int i = 0;
        for (Long id : selectedIds) {
            ret += id;
            if (i < size - 1) {
                ret += ",";
            }
            i++;
        }
        return ret;
    }

    public boolean isCheckboxVisible() {
        return checkboxVisible;
    }

    public int getSelectedCount() {
        return selectedIds != null ? selectedIds.size() : 0;
    }

    /**
     * Only explicit callers trigger onChanged; selection methods never call this.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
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
        // The row id equals the selection key, so getItemId values can be passed to toggleSelected
        // or isSelected.
        return items.get(position).getNumIid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //判断view是否可复用
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_list, parent, false);
            /** 使用ViewHolder **/
            holder = new ViewHolder();
            holder.image = (YzImgView) convertView.findViewById(R.id.goods_list_item_pic);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.goods_list_item_pic_lock);
            holder.titleView = (TextView) convertView.findViewById(R.id.goods_list_item_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.goods_list_item_price);
            holder.soldView = (TextView) convertView.findViewById(R.id.goods_list_item_num_sold);
            holder.inventoryView = (TextView) convertView.findViewById(R.id.goods_list_item_num_inventory);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.goods_list_item_layout);
            holder.operationView = convertView.findViewById(R.id.goods_list_item_operation_view);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.goods_list_item_checkbox);
            // Applied once per inflated row. Reused rows keep whatever drawable they were inflated
            // with.
            if (checkBoxDrawable > 0) {
                holder.checkBox.setButtonDrawable(checkBoxDrawable);
            }
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.goods_list_item_delete);
            holder.operateBar = convertView.findViewById(R.id.operate_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.operateBar.setVisibility(View.GONE);

        //设置控件的数据
        final GoodsItemEntity item = items.get(position);
        // The bound entity is attached to the checkbox so a click handler can recover the item
        // from the view alone.
        holder.checkBox.setTag(item);

        // Reset on every bind so a reused row does not keep another row's background.
        convertView.setBackgroundResource(R.drawable.list_item_background_0);

        ImageLoader.getInstance().with(context)
                .url(item.getPicThumbUrl())
                .placeholder(R.mipmap.image_yz_empty)
                .error(R.mipmap.image_yz_empty)
                .into(holder.image)
                .display();
        holder.lockIcon.setAlpha(0.9F);
        holder.titleView.setText(item.getTitle());
        holder.priceView.setText(context.getString(R.string.list_item_yuan) + DecimalUtils.formatDecimal(item.getPrice()));
        holder.inventoryView.setText(String.format(context.getResources().getString(R.string.list_item_inventory), item.getNum()));
        holder.soldView.setText(String.format(context.getResources().getString(R.string.list_item_sold), item.getSoldNum()));
        // Both branches set all four colours and the lock icon, so a row that showed a locked item
        // does not stay grey when it is reused for an unlocked one.
        if (item.isLocked()) {
            //锁定
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_lock));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_lock));
            holder.soldView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_lock));
            holder.inventoryView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_lock));
        } else {
            //解锁
            holder.lockIcon.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_title));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_price));
            holder.soldView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_num));
            holder.inventoryView.setTextColor(context.getResources().getColor(R.color.fragment_goods_list_num));
        }

        holder.operationView.setVisibility(View.VISIBLE);
        if (checkboxVisible) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.deleteIcon.setVisibility(View.GONE);

        holder.operateBar.setFocusable(false);
        // FOCUS_BLOCK_DESCENDANTS stops the checkbox and other children from taking focus, which
        // in a ListView would otherwise swallow item clicks.
        holder.layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewGroup.LayoutParams params = holder.operateBar.getLayoutParams();
        // Zero width and height collapse the operate bar, on top of setting it GONE above.
        params.width = 0;
        params.height = 0;
        holder.operateBar.setLayoutParams(params);

        // "Other" goods always show an unchecked, disabled box, even if their id is in
        // selectedIds.
        if (item.isOther()) { // other goods
            holder.checkBox.setChecked(false);
            holder.checkBox.setEnabled(false);
        } else {
            if (selectedIds.contains(item.getNumIid())) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(true);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(true);
            }
        }
        return convertView;
    }

    /**
     * Caches each row's looked-up views in the row's tag, so findViewById runs only once per
     * inflated row.
     */
    private static class ViewHolder {
        YzImgView image;
        TextView titleView, soldView, inventoryView;
        TextView priceView;
        ImageView lockIcon;
        LinearLayout layout;
        View operationView;
        CheckBox checkBox;
        ImageView deleteIcon;
        View operateBar;
    }

    /**
     * Invoked only from notifyListener.
     */
    public interface OnChangeListener {
        void onChanged();
    }
}

/*
 * Binds ProductItem rows of a product management list in a RecyclerView through TitanAdapter, and
 * keeps multi-select state as a set of item numIid values. Each bind colors the row by its lock
 * state, labels the share button by listing state, and wires share, edit and a popup "more" menu
 * to a ProductOperateListener. toggleSelection, selectAll and deselectAll report to a
 * SelectionCallback with listKey and redraw every row. setSelectMode, clearSelection and
 * selectItem change the set without callback or redraw, so the caller refreshes afterwards, for
 * example with notifyDataSetChanged or notifySelectionState.
 */
package com.dornevik.pifa.business.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.yzimg.YzImgView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品列表 Adapter
 */
public class NewProductListAdapter extends TitanAdapter<ProductItem> {

    /**
     * May be null; every click handler checks it before calling.
     */
    private ProductOperateListener operateListener;

    public interface ProductOperateListener {
        void onShare(ProductItem productItem);
        void onEdit(ProductItem productItem);
        void onDelete(ProductItem productItem);
        void onDownShelf(ProductItem productItem);
        void onUpShelf(ProductItem productItem);
    }

    /**
     * Its fields are package-private and filled by the generated _ViewBinding class through
     * ButterKnife.bind, so each annotated id must exist in list_item_product_manage.
     */
    static class ProductListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_manage_list_item_img_view)
        YzImgView imgView;
        @BindView(R.id.product_manage_list_item_lock_icon_iamg_view)
        ImageView lockIconImgView;
        @BindView(R.id.product_manage_list_item_title_tv)
        TextView titleTv;
        @BindView(R.id.product_manage_list_item_price_tv)
        TextView priceTv;
        @BindView(R.id.product_manage_list_item_stock_num_tv)
        TextView stockNumTv;
        @BindView(R.id.product_manage_list_item_sold_num_tv)
        TextView soldNumTv;
        @BindView(R.id.product_manage_list_item_share_product_btn)
        Button shareBtn;
        @BindView(R.id.product_manage_list_item_edit_product_btn)
        Button editBtn;
        @BindView(R.id.product_manage_list_item_more_btn)
        Button moreBtn;
        @BindView(R.id.operate_bar)
        LinearLayout operateBar;
        @BindView(R.id.product_manage_list_item_bottom_view)
        View itemBottomView;
        @BindView(R.id.product_manage_list_item_select_checkbox)
        CheckBox itemSelectCheckBox;
        public ProductListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The set passed to these methods is the adapter's own selectedIds, so later selection changes
     * are visible through it.
     */
    public interface SelectionCallback {
        void onSelectionUpdated(String listKey, Set<Long> orderNoSet, boolean isSelectAll);
        void onSelectionChanged(String listId, Set<Long> orderNoSet, boolean isSelectAll);
        void onAllSelected(String listId, Set<Long> orderNoSet);
        void onCleared(String listId);
    }


    private Context context;
    private LayoutInflater inflater;

    // 是否处于多选模式
    private boolean selectMode = false;

    private boolean showBottom = true;
    /**
     * numIid values of the selected rows; being a set, adding an id twice keeps one entry.
     */
    private Set<Long> selectedIds;
    /**
     * Passed back unchanged in every SelectionCallback call so the receiver can tell which list
     * reported.
     */
    private String listKey;
    private SelectionCallback selectionCallback;


    public NewProductListAdapter(Context context, List<ProductItem> productItemList, String listKey) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The given list is stored in TitanAdapter's data field and used for both binding and the
        // select-all count.
        this.data = productItemList;
        this.listKey = listKey;
        this.selectedIds = new HashSet<>();
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ProductListViewHolder(inflater.inflate(R.layout.list_item_product_manage, parent, false));
    }


    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductItem item = data.get(position);
        // Both branches set every icon and color because rows are recycled and must not keep the
        // previous item's lock styling.
        if (item.isLock) {
            ((ProductListViewHolder)holder).lockIconImgView.setVisibility(View.VISIBLE);
            ((ProductListViewHolder)holder).titleTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_lock));
            ((ProductListViewHolder)holder).priceTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_lock));
            ((ProductListViewHolder)holder).soldNumTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_lock));
            ((ProductListViewHolder)holder).stockNumTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_lock));
        } else {
            ((ProductListViewHolder)holder).lockIconImgView.setVisibility(View.GONE);
            ((ProductListViewHolder)holder).titleTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_title));
            ((ProductListViewHolder)holder).priceTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_price));
            ((ProductListViewHolder)holder).soldNumTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_num));
            ((ProductListViewHolder)holder).stockNumTv.setTextColor(context.getResources()
                    .getColor(R.color.fragment_goods_list_num));
        }

        // A non-listed item shows the up-shelf label, and the share click below then calls
        // onUpShelf instead of onShare.
        if (item.isListing) {
            ((ProductListViewHolder)holder).shareBtn.setText(R.string.product_share);
        } else {
            ((ProductListViewHolder)holder).shareBtn.setText(R.string.webview_toolbar_up_shelf);
        }

        ((ProductListViewHolder)holder).imgView.loadUrl(item.picThumbUrl);

        ((ProductListViewHolder)holder).titleTv.setText(item.title);
        ((ProductListViewHolder)holder).priceTv.setText(String.format(context.getResources()
                .getString(R.string.pf_money_yuan_format), DecimalUtils.formatDecimal(item.price)));
        ((ProductListViewHolder)holder).stockNumTv.setText(
                String.format(context.getResources().getString(R.string.list_item_sold), item.soldNum));
        ((ProductListViewHolder)holder).soldNumTv.setText(
                String.format(context.getResources().getString(R.string.list_item_inventory), item.num));

        ((ProductListViewHolder)holder).shareBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (operateListener != null) {
                            // isListing is read again at click time from the captured item, which
                            // matches the label set during this bind.
                            if (item.isListing) {
                                operateListener.onShare(item);
                            } else {
                                operateListener.onUpShelf(item);
                            }
                        }
                    }
                });

        ((ProductListViewHolder)holder).editBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (operateListener != null) {
                            operateListener.onEdit(item);
                        }
                    }
                });

        ((ProductListViewHolder)holder).moreBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the popup for this row's item, with entries chosen by its listing
                        // state.
                        showMoreMenu(v, item);
                    }
                });

        ((ProductListViewHolder)holder).itemBottomView.setVisibility(
                showBottom ? View.VISIBLE : View.GONE);
        ((ProductListViewHolder)holder).operateBar.setVisibility(
                showBottom ? View.VISIBLE : View.GONE);
        ((ProductListViewHolder)holder).itemSelectCheckBox
                .setVisibility(selectMode ? View.VISIBLE : View.GONE);
        ((ProductListViewHolder)holder).itemSelectCheckBox
                .setChecked(selectedIds.contains(item.numIid));
    }

    /**
     * The ContextThemeWrapper gives the popup the AppCompat light popup style. A listed item shows
     * the down-shelf entry; any other item shows the share entry. The up-shelf entry is hidden in
     * both cases, so non-listed items reach onUpShelf through the share button. Entries not set
     * here keep the visibility from the menu resource.
     */
    public void showMoreMenu(View v, final ProductItem item) {
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Widget_AppCompat_Light_PopupMenu);
        PopupMenu popupMenu;
        popupMenu = new PopupMenu(contextThemeWrapper, v);
        popupMenu.inflate(R.menu.operate_goods);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item1) {
                if (operateListener != null) {
                    switch (item1.getItemId()) {
                        case R.id.goods_share:
                            operateListener.onShare(item);
                            break;
                        case R.id.goods_upshelf:
                            operateListener.onUpShelf(item);
                            break;
                        case R.id.goods_downshelf:
                            operateListener.onDownShelf(item);
                            break;
                        case R.id.goods_delete:
                            operateListener.onDelete(item);
                            break;
                        default:
                            break;
                    }
                    // The click counts as handled whenever a listener exists, even for an id the
                    // switch ignores; without a listener it returns false.
                    return true;
                }
                return false;
            }
        });
        Menu menu = popupMenu.getMenu();
        if (item.isListing) {
            menu.findItem(R.id.goods_downshelf).setVisible(true);
            menu.findItem(R.id.goods_share).setVisible(false);
            menu.findItem(R.id.goods_upshelf).setVisible(false);
        } else {
            menu.findItem(R.id.goods_share).setVisible(true);
            menu.findItem(R.id.goods_downshelf).setVisible(false);
            menu.findItem(R.id.goods_upshelf).setVisible(false);
        }
        popupMenu.show();
    }

    @Override
    public long getAdapterItemId(int position) {
        // Uses numIid as the stable row id, the same value the selection set stores.
        return data.get(position).numIid;
    }

    public void setOperateListener(ProductOperateListener listener) {
        this.operateListener = listener;
    }

    /**
     * 切换商品的选中状态
     * @param productItem
     */
    public void toggleSelection(ProductItem productItem) {
        // Adds the id if absent and removes it if present.
        if (selectedIds.contains(productItem.numIid)) {
            selectedIds.remove(productItem.numIid);
        } else {
            selectedIds.add(productItem.numIid);
        }

        // Select-all is decided by size alone: with 5 rows and 5 selected ids it is true; an empty
        // set is false even for an empty list.
        boolean isSelectAll = selectedIds.size() > 0
                && null != data
                && selectedIds.size() == data.size();
        if (null != selectionCallback) {
            selectionCallback.onSelectionChanged(listKey, selectedIds, isSelectAll);
        }
        // Redraws every row so the checkboxes match the new set.
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        // The selection is cleared only on a real mode change; setting the same mode keeps it.
        // Neither case fires a callback or redraws.
        if (this.selectMode != selectMode) {
            selectedIds.clear();
        }
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * Adds the id without callback or redraw; an id already selected is left as is.
     */
    public void selectItem(ProductItem productItem){
        if (!selectedIds.contains(productItem.numIid)){
            selectedIds.add(productItem.numIid);
        }
    }
    public void setBottomVisible(boolean showBottom){
        this.showBottom = showBottom;
    }

    /**
     * Rebuilds the set from every row's numIid. If two rows share an id, the set ends up smaller
     * than data, and a later size comparison reports false.
     */
    public void selectAll() {
        selectedIds.clear();
        for (ProductItem item : data) {
            selectedIds.add(item.numIid);
        }
        if (null != selectionCallback) {
            selectionCallback.onAllSelected(listKey, selectedIds);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the set, reports onCleared and redraws every row.
     */
    public void deselectAll() {
        selectedIds.clear();
        if (null != selectionCallback) {
            selectionCallback.onCleared(listKey);
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes select-all with the same size rule as toggleSelection and reports it through
     * onSelectionUpdated without changing the selection.
     */
    public void notifySelectionState() {
        boolean isSelectAll = selectedIds.size() > 0
                && null != data
                && selectedIds.size() == data.size();
        if (null != selectionCallback) {
            selectionCallback.onSelectionUpdated(listKey, selectedIds, isSelectAll);
        }
    }

    public void setListSelectCallback(SelectionCallback selectionCallback){
        this.selectionCallback = selectionCallback;
    }

}

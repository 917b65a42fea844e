/*
 * A product list fragment that works in two modes: normally a tap opens the product's detail URL
 * in a web view, and in multiple-choose mode a tap toggles the item's selection. bindListeners
 * wires the buttons and then calls setupAdapter, which creates the shared products list and
 * adapter. The adapter's change listener recomputes the remove-button label and the select-all
 * checkbox after every selection change. Subclasses supply loadData(boolean), lazyLoad (run by the
 * remove button) and chooseProduct. actionViewMode decides which bar shows outside multiple-choose
 * mode, so it must be set before bindListeners runs.
 */
package com.dornevik.pifa.business.product.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ProductListAdapter;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbsSelectedProductFragment extends BaseRefreshAndLoadMoreListFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected int pageNumber = 1;
    /**
     * Read in bindListeners, enterMultipleChooseMode and exitMultipleChooseMode: when true,
     * mSelectActionView takes the place of mSelectProductBtn.
     */
    protected boolean actionViewMode = false;
    protected ProductListAdapter adapter;
    /**
     * Stays null until setupAdapter runs; it is handed to the adapter at creation, and
     * enterMultipleChooseMode checks it for null and emptiness.
     */
    protected List<GoodsItemEntity> products;
    @BindView(R.id.product_select_result_multiple_choose_all_checkbox)
    CheckBox mSelectAllCheckBox;
    @BindView(R.id.product_select_result_remove_btn)
    TextView mGoodsMultipleChooseBtn;
    @BindView(R.id.product_select_result_choose_all_view)
    LinearLayout mSelectAllLayout;
    @BindView(R.id.product_select_result_select_btn)
    TextView mSelectProductBtn;
    @BindView(R.id.product_select_action_view)
    View mSelectActionView;
    @BindView(R.id.confirm_btn)
    TextView mConfirmBtn;
    @BindView(R.id.product_choose_btn)
    TextView mChooseProductBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_select_result;
    }

    @Override
    public void bindListeners(View contentView) {
        super.bindListeners(contentView);
        // When actionViewMode is false nothing is changed here, so the layout's own visibility for
        // both views applies.
        if (actionViewMode) {
            mSelectProductBtn.setVisibility(View.GONE);
            mSelectActionView.setVisibility(View.VISIBLE);
        }

        mSelectProductBtn.setOnClickListener(this);
        mGoodsMultipleChooseBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mChooseProductBtn.setOnClickListener(this);
        // Runs last, after the views are bound, because it also starts the first load.
        setupAdapter();
    }

    private void setupAdapter() {
        products = new ArrayList<>();
        adapter = new ProductListAdapter(activity, products);
        adapter.setOnChangeListener(new ProductListAdapter.OnChangeListener() {
            @Override
            public void onChanged() {
                refreshMultipleChooseButton();
                // The set collapses duplicate IDs. For example, with items 5, 5 and 7, a selection
                // of {5, 7} checks the box and {5} leaves it unchecked.
                Set<Long> idSet = new HashSet<>();
                for (GoodsItemEntity i : products) {
                    idSet.add(i.getNumIid());
                }
                // checked only when the list is not empty and every item is selected
                boolean checked = products.size() > 0;
                for (Long id : idSet) {
                    if (!adapter.getSelectedIds().contains(id)) {
                        checked = false;
                        break;
                    }
                }
                mSelectAllCheckBox.setChecked(checked);
            }
        });
        mSelectAllLayout.setOnClickListener(this);

        setAdapter(adapter);
        // Checkbox visibility is the mode flag itself: isMultipleChooseMode reads it, so hiding
        // them here starts the fragment in normal mode.
        adapter.setCheckboxVisible(false);
        this.setOnItemClickListener(this);
        // The first page is requested as a non-refresh load, the same path onLoadMore takes.
        loadData(false);
    }

    protected abstract void loadData(boolean isRefresh);

    /**
     * Left empty; all loading goes through loadData(boolean).
     */
    @Override
    protected void loadData() {

    }

    protected abstract void lazyLoad();

    public void enterMultipleChooseMode() {
        // Multiple-choose mode is entered only when there are products; otherwise only a toast is
        // shown and the mode stays unchanged.
        if (products != null && products.size() > 0) {
            mSelectAllLayout.setVisibility(View.VISIBLE);
            mGoodsMultipleChooseBtn.setVisibility(View.VISIBLE);

            if (actionViewMode) {
                mSelectActionView.setVisibility(View.GONE);
            } else {
                mSelectProductBtn.setVisibility(View.GONE);
            }
            adapter.setCheckboxVisible(true);
            // Rebuilds the options menu so it can reflect the new value of isMultipleChooseMode.
            activity.invalidateOptionsMenu();
        } else {
            ToastUtils.show(activity, R.string.product_list_empty);
        }
    }

    public void exitMultipleChooseMode() {
        mSelectAllLayout.setVisibility(View.GONE);
        mGoodsMultipleChooseBtn.setVisibility(View.GONE);
        if (actionViewMode) {
            mSelectActionView.setVisibility(View.VISIBLE);
        } else {
            mSelectProductBtn.setVisibility(View.VISIBLE);
        }
        adapter.setCheckboxVisible(false);
        activity.invalidateOptionsMenu();
        // Selection is cleared before notifyListener so that onChanged recomputes the
        // remove-button label and the checkbox from an empty selection.
        adapter.clearSelection();
        mSelectAllCheckBox.setChecked(false);
        adapter.notifyListener();
    }

    public boolean isMultipleChooseMode() {
        return adapter.isCheckboxVisible();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_select_result_choose_all_view:
                // The checkbox state decides the direction: checked means deselect all, unchecked
                // means select every product.
                if (mSelectAllCheckBox.isChecked()) {
                    adapter.clearSelection();
                    mSelectAllCheckBox.setChecked(false);
                    adapter.notifyListener();
                } else {
                    selectAllItems();
                    mSelectAllCheckBox.setChecked(true);
                    adapter.notifyListener();
                }
                break;
            case R.id.product_select_result_select_btn:
            case R.id.product_choose_btn:
                chooseProduct();
                break;
            case R.id.product_select_result_remove_btn:
                // The remove button's action is left wholly to the subclass through lazyLoad.
                lazyLoad();
                break;
            case R.id.confirm_btn:
                activity.finish();
                break;
        }
    }

    /**
     * Selects each product's ID and redraws the rows. The caller must notify the change listener
     * itself.
     */
    private void selectAllItems() {
        for (GoodsItemEntity entity : products) {
            adapter.selectId(entity.getNumIid());
        }
        adapter.notifyDataSetChanged();
    }

    protected abstract void chooseProduct();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsItemEntity item = (GoodsItemEntity) parent.getAdapter().getItem(position);
        if (item != null) {
            // Visible checkboxes mean multiple-choose mode, so a tap toggles the selection instead
            // of opening the detail page.
            if (adapter.isCheckboxVisible()) {
                adapter.toggleSelected(item.getNumIid());
                adapter.notifyListener();
            } else {
                CustomWebViewActivity.startWithUrl(activity, item.getDetailUrl());
            }
        }
    }

    /**
     * With 3 selected, the button is enabled and shows the count format filled with 3. With 0
     * selected, it is disabled and shows the plain label.
     */
    private void refreshMultipleChooseButton() {
        mGoodsMultipleChooseBtn.setEnabled(
                adapter.getSelectedCount() > 0
        );
        String text = adapter.getSelectedCount() > 0 ?
                String.format(
                        activity.getString(R.string.group_goods_move_goods_count),
                        adapter.getSelectedCount()
                ) : activity.getString(R.string.group_goods_move_goods);
        mGoodsMultipleChooseBtn.setText(text);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true and load-more passes false; subclasses use the flag to tell
        // a reload from an appended page.
        loadData(true);
    }


    @Override
    public void onLoadMore() {
        loadData(false);
    }
}

/*
 * Lets the user view and batch-edit the products inside one product group: a toolbar menu switches
 * a select mode on and off, a select-all row and a bottom button drive bulk actions, and a keyword
 * search can add products. The fragment is a passive view that forwards taps, pulls to refresh,
 * paging and search results to its presenter. The presenter calls back into the fragment to fill
 * the list, switch modes and show dialogs. The adapter is created in showProductList and the
 * toolbar menu in setToolbarTitle, so any call that touches either one needs that method to have
 * run first. Selection changes flow from the adapter's callbacks to the presenter's selected ids
 * and to the checkbox and button text.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.NewProductListAdapter;
import com.dornevik.pifa.business.product.contract.ProductSelectContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.filter.ProductFilter;
import com.dornevik.pifa.business.product.presenter.ProductGroupItemsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 产品分组 - 编辑分组内商品
 */
public class ProductGroupProductsEditFragment extends DialogSupportFragment implements
        ProductSelectContract.ProductSelectView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_group_products_edit_recycler_view)
    TitanRecyclerView mProductsRecyclerView;
    @BindView(R.id.product_group_products_edit_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.product_group_products_edit_select_all_checkbox)
    CheckBox mProductsSelectAllCheckbox;
    @BindView(R.id.product_group_products_edit_select_all_layout)
    LinearLayout mProductsSelectAllLayout;

    @BindView(R.id.product_group_products_edit_bottom_action_btn)
    Button mBottomActionBtn;

    /**
     * Null until the first showProductList call, and each later call replaces it; every method
     * that uses it assumes the list has already been shown.
     */
    private NewProductListAdapter adapter;
    /**
     * Assigned only through setPresenter; the presenter object built in onCreate is not kept by
     * that line itself.
     */
    private ProductSelectContract.ProductSelectPresenter presenter;

    public static ProductGroupProductsEditFragment newInstance(ProductGroupEntity group) {
        Bundle bundle = new Bundle();
        // Stored under the key "group", which onCreate reads back to build the presenter; both
        // sides must use the same key.
        bundle.putParcelable("group", group);
        ProductGroupProductsEditFragment fragment = new ProductGroupProductsEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initSwipeRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter's selection is cleared before the presenter reloads, and unlike
                // clearSelection below, deselectAll is not called on this path.
                adapter.clearSelection();
                presenter.refresh();
            }
        });
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    public void handleFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.handleFragmentResult(requestCode, resultCode, data);
        // 161: result of the product search opened in openSearch
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {
            // Only an OK result that carries a "product_list" array is forwarded to
            // presenter.addItems; any other OK result from the search is ignored.
            if (data.containsKey("product_list")) {
                ArrayList<ProductItem> list = data.getParcelableArrayList("product_list");
                presenter.addItems(list);
            }
        }
    }


    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        presenter.start();
        presenter.loadItems();
    }

    @Override
    public void setPresenter(ProductSelectContract.ProductSelectPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openSearch(ProductFilter filter) {
        // The search gets the current filter plus true, and its result returns through
        // handleFragmentResult under the same request code.
        startFragmentForResult(ProductSearchByKeywordFragment.newInstance(filter, true), 161);
    }

    @Override
    public void toggleSelection(ProductItem item) {
        adapter.toggleSelection(item);
    }

    @Override
    public void setToolbarTitle(String title) {
        mToolbar.setTitle(title);
        // The common menu is inflated here, so setEditMode and setEditMenuVisible, which both look
        // up R.id.common_menu, depend on this having run first.
        mToolbar.inflateMenu(R.menu.common_menu);
        setupToolbar(mToolbar);
    }

    @Override
    public void showProductList(List<ProductItem> products) {
        // Every call builds a fresh adapter and fresh listeners around the given products, and the
        // "group_products_edit" string is passed to the adapter as is.
        adapter = new NewProductListAdapter(activity, products, "group_products_edit");
        adapter.setListSelectCallback(new NewProductListAdapter.SelectionCallback() {
            @Override
            public void onCleared(String type) {
                // Clearing resets the checkbox and the button text, but unlike the other callbacks
                // it does not push an id set to the presenter.
                mProductsSelectAllCheckbox.setChecked(false);
                mBottomActionBtn.setText(R.string.group_goods_move_goods);
            }

            @Override
            public void onAllSelected(String type, Set<Long> ids) {
                mProductsSelectAllCheckbox.setChecked(true);
                presenter.setSelectedIds(ids);

                // With three selected ids the count format is filled with 3; onSelectionChanged
                // builds the same text whenever its set is non-empty.
                String txt = String.format(activity.getString(R.string.group_goods_move_goods_count), ids.size());
                mBottomActionBtn.setText(txt);
            }

            @Override
            public void onSelectionChanged(String type, Set<Long> ids, boolean isAll) {
                presenter.setSelectedIds(ids);
                mProductsSelectAllCheckbox.setChecked(isAll);
                // An empty set falls back to the plain move label instead of showing a count of
                // zero.
                if (ids.isEmpty()) {
                    mBottomActionBtn.setText(R.string.group_goods_move_goods);
                } else {
                    String txt = String.format(activity.getString(R.string.group_goods_move_goods_count), ids.size());
                    mBottomActionBtn.setText(txt);
                }
            }

            @Override
            public void onSelectionUpdated(String type, Set<Long> ids, boolean isAll) {
                // Unlike onSelectionChanged, this keeps the current button text and only syncs the
                // checkbox and the presenter's ids.
                mProductsSelectAllCheckbox.setChecked(isAll);
                presenter.setSelectedIds(ids);
            }
        });

        // Reaching the end of the list asks the presenter for the next page; setListHasMore
        // decides whether the list keeps offering more.
        mProductsRecyclerView.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        mProductsRecyclerView.setAdapter(adapter);
        mProductsRecyclerView.setOnItemClickListener(new com.youzan.titan.internal.ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // The tapped position is mapped to its ProductItem, and the presenter decides what
                // the tap does.
                ProductItem item = adapter.getItem(position);
                presenter.onItemClick(item);
            }
        });
    }

    @Override
    public void showRemoveConfirm(final Set<Long> ids) {
        // The message is filled with the number of ids, for example 2 when two products are
        // chosen.
        String msg = String.format(getString(R.string.product_remove_from_group_message), ids.size());
        DialogUtils.showTextConfirm(activity, msg, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Removal happens only in the dialog's confirm callback and uses the id set
                // captured when the dialog was shown.
                presenter.removeFromGroup(ids);
            }
        }, true);
    }

    @Override
    public void setEditMode(final boolean editMode) {
        // Edit mode shows the select-all row and labels the menu Cancel; leaving edit mode hides
        // the row and labels the menu Edit.
        int visible = editMode ? View.VISIBLE : View.GONE;
        mProductsSelectAllLayout.setVisibility(visible);
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(editMode ? R.string.cancel : R.string.edit);

        // The listener is replaced on every call and captures this call's editMode. The menu
        // therefore always follows the latest mode: endBatchMode while editing,
        // startBatchMode otherwise.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (editMode) {
                    presenter.endBatchMode();
                } else {
                    presenter.startBatchMode();
                }
                return true;
            }
        });

        // The adapter's mode is switched and its bottom view hidden, then the whole list is
        // redrawn so every row picks up the new mode before the button label changes between move
        // and choose.
        adapter.setSelectMode(editMode);
        adapter.setBottomVisible(false);
        refreshAdapter();
        mBottomActionBtn.setText(editMode ? R.string.group_goods_move_goods : R.string.group_goods_choose_goods);
    }

    @Override
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEditMenuVisible(boolean visible) {
        mToolbar.getMenu().findItem(R.id.common_menu).setVisible(visible);
        // Hiding the menu also hides the select-all row, while showing the menu leaves the row as
        // setEditMode last set it.
        if (!visible) {
            mProductsSelectAllLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_group_products_edit;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void initData() {
        // Paired with unsubscribe in onViewDestroyed.
        presenter.subscribe();
    }

    @Override
    public void selectAll() {
        adapter.selectAll();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void setShowListEmptyView(boolean showEmptyView) {

    }

    @Override
    public void setListHasMore(boolean hasMore) {
        mProductsRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void clearSelection() {
        // Both adapter calls are made with deselectAll first, whereas the pull-to-refresh path
        // calls only clearSelection.
        adapter.deselectAll();
        adapter.clearSelection();
    }

    @Override
    public void notifySelectionState() {
        adapter.notifySelectionState();
    }

    @Override
    public void showNoGoodsNotice() {
        DialogUtils.showCancelableMessage(
                activity,
                R.string.choose_no_goods_notice,
                R.string.pf_confirm,
                true
        );
    }

    /**
     * In select mode, back is consumed and sent to endBatchMode, the same call the menu makes
     * in edit mode. Only outside select mode does it fall through to the default back handling.
     */
    @Override
    public boolean onBackPressed() {
        if (adapter.isSelectMode()) {
            presenter.endBatchMode();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * This branches on the checkbox state before the click: checked goes to deselectAll,
     * unchecked to selectAll. The checkbox itself is only changed by the adapter's
     * selection callbacks.
     */
    @OnClick(R.id.product_group_products_edit_select_all_layout)
    void onSelectAllViewClick() {
        if (mProductsSelectAllCheckbox.isChecked()) {
            presenter.deselectAll();
        } else {
            presenter.selectAll();
        }
    }

    @OnClick(R.id.product_group_products_edit_bottom_action_btn)
    void onBottomActionBtnClick() {
        presenter.onBottomActionClick();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductGroupEntity group = getArguments().getParcelable("group");
        // The group comes from the arguments written by newInstance; the presenter field is filled
        // only when setPresenter is called.
        new ProductGroupItemsPresenter(this, group);
    }

}

/*
 * Shows a pull-to-refresh list of product groups, each with a checkbox, so the user can choose
 * which groups a product belongs to and can create a new group from an input dialog. onCreate
 * reads the arguments written by newInstance and hands them to the presenter. Row taps, refreshes,
 * the add-group view and the Finish menu item all go to the presenter, which drives the view back
 * through showGroups, refreshList, setMenuVisible and finishWithResult. The chosen ids leave in an
 * OK result as a string list under "group_ids".
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupSelectContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.ProductGroupSelectPresenter;
import com.dornevik.pifa.business.product.ui.InputDialog;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 产品分组 - 移动商品
 */
public class ProductGroupSelectFragment extends DialogSupportFragment implements ProductGroupSelectContract.ProductGroupSelectView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_group_select_recycler_view)
    TitanRecyclerView mRecyclerView;
    @BindView(R.id.product_group_select_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.product_group_select_add_group_view)
    View mAddGroupView;

    private ProductGroupSelectContract.ProductGroupSelectPresenter presenter;
    private ProductGroupSelectAdapter adapter;

    public static ProductGroupSelectFragment newInstance(ProductItem item, ArrayList<String> groupIds, boolean isWithoutRequest) {
        Bundle args = new Bundle();
        // These keys, including "is_without_request", are the ones onCreate reads, so renaming
        // only one side loses the value.
        args.putParcelable("product", item);
        args.putStringArrayList("groupIds", groupIds);
        args.putBoolean("is_without_request", isWithoutRequest);
        ProductGroupSelectFragment fragment = new ProductGroupSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initToolbar() {
        mToolbar.setTitle(R.string.product_group_selected);
        mToolbar.inflateMenu(R.menu.common_menu);
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.finish);
        // The Finish item starts hidden, and only setMenuVisible can show it.
        mToolbar.getMenu().findItem(R.id.common_menu).setVisible(false);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean result = false;

                // Only the common menu item is handled and reported as consumed; any other item
                // returns false so default handling applies.
                if (item.getItemId() == R.id.common_menu) {
                    presenter.save();
                    result = true;
                }
                return result;
            }
        });
        setupToolbar(mToolbar);
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        presenter.start();
        presenter.loadGroups();
    }

    @Override
    public void setPresenter(ProductGroupSelectContract.ProductGroupSelectPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void finishWithResult(ArrayList<String> groupIds) {
        Bundle bundle = new Bundle();
        // The result key "group_ids" differs from the "groupIds" argument key, and the caller has
        // to read this one.
        bundle.putStringArrayList("group_ids", groupIds);
        setResultData(Activity.RESULT_OK, bundle);
        finishFragment();
    }

    @Override
    public void showGroups(List<ProductGroupEntity> groups, Set<String> selectedIds) {
        // The adapter stores the same selectedIds set rather than a copy, so later changes to that
        // set show up on the next refreshList; each call also replaces the adapter.
        adapter = new ProductGroupSelectAdapter(activity, groups, selectedIds);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnItemClickListener(new com.youzan.titan.internal.ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // The tapped row is mapped to its group entity, and toggling is left to the
                // presenter.
                ProductGroupEntity group = adapter.getItem(position);
                presenter.toggleGroup(group);
            }
        });
    }

    @Override
    public void setShowListEmptyView(boolean showEmptyView) {

    }

    @Override
    public void setMenuVisible(boolean visible) {
        mToolbar.getMenu().findItem(R.id.common_menu).setVisible(visible);
    }

    @Override
    public void refreshList() {
        // Redraws every row, re-reading each checkbox from the shared selected set.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_group_select;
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
        presenter.subscribe();
    }

    @Override
    public void setupRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshGroups();
            }
        });
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showAddGroupDialog() {
        final InputDialog dialog = InputDialog.newInstance();

        dialog.setDialogTitle(activity.getString(R.string.product_group_add_title));
        dialog.setConfirmText(activity.getString(R.string.add));
        dialog.setButtonClickListener(new DialogUtils.OnDialogButtonClickListener() {
            @Override
            public void onClick() {
                String value = dialog.getTagName();
                // A name that StringUtils.isBlank rejects only shows a toast; any other name is
                // passed unchanged to createGroup.
                if (StringUtils.isBlank(value)) {
                    showMessage(R.string.product_tag_create_name_empty2);
                } else {
                    presenter.createGroup(value);
                }
            }
        });
        showDialog(dialog, "ADD_DIALOG");
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        mRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    static class ProductGroupSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_product_group_select_checkbox)
        CheckBox groupSelectCheckbox;
        @BindView(R.id.list_item_product_group_select_title_tv)
        TextView groupTitleTv;
        @BindView(R.id.list_item_product_group_select_product_count_tv)
        TextView productCountTv;

        public ProductGroupSelectViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated views through the holder's ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Renders the list passed to showGroups, reading each checkbox from the selected-id set when
     * its row is bound.
     */
    static class ProductGroupSelectAdapter extends TitanAdapter<ProductGroupEntity> {

        private Context context;
        private LayoutInflater inflater;
        private Set<String> selectedGroupIds = new HashSet<>();

        public ProductGroupSelectAdapter(Context context, List<ProductGroupEntity> entities, Set<String> selectedGroupIds) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.data = entities;
            // This assignment replaces the empty set created by the field initializer with the
            // caller's set.
            this.selectedGroupIds = selectedGroupIds;
        }

        @Override
        public long getAdapterItemId(int position) {
            // Row ids are the group's numeric id.
            return data.get(position).id;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ProductGroupSelectViewHolder(inflater.inflate(R.layout.list_item_product_group_select, parent, false));
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Selection is checked with String.valueOf(entity.id), so the set has to hold decimal
            // strings: a group with id 42 is checked only if "42" is in the set.
            ProductGroupEntity entity = data.get(position);
            ((ProductGroupSelectViewHolder) holder).groupSelectCheckbox.setChecked(selectedGroupIds.contains(String.valueOf(entity.id)));
            ((ProductGroupSelectViewHolder) holder).groupTitleTv.setText(entity.name);

            // The count format is looked up on every bind and filled with entity.count, so a count
            // of 5 fills the format with 5.
            String title = context.getResources().getString(R.string.product_count_with_unit_format);
            String productCount = String.format(title, entity.count);
            ((ProductGroupSelectViewHolder) holder).productCountTv.setText(productCount);
        }
    }

    /**
     * Tapping the add-group view calls onAddGroupClick.
     */
    @OnClick(R.id.product_group_select_add_group_view)
    void onAddGroupViewClick() {
        presenter.onAddGroupClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ProductItem item = args.getParcelable("product");
        ArrayList<String> groupIds = args.getStringArrayList("groupIds");
        // If the flag is missing from the arguments, it defaults to false.
        boolean isWithoutRequest = args.getBoolean("is_without_request", false);
        new ProductGroupSelectPresenter(this, item, groupIds, isWithoutRequest);
    }
}

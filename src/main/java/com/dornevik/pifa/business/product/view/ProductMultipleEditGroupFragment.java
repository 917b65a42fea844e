/*
 * Shows a list of product groups in a dialog-style fragment and lets the user pick groups for a
 * batch of products passed in through arguments. newInstance packs the products and a type string
 * into the arguments. onCreate reads them back and builds GroupPickerPresenterImpl with this view,
 * and this view receives its presenter through setPresenter. After that, lifecycle steps and taps
 * are forwarded to the presenter, which drives the view back through ProductGroupContract.View2
 * methods such as showGroups, refreshList and onGroupsSaved. Each row's checkbox is ticked when
 * the group's id, as a decimal string, is in the selected key set.
 */
package com.dornevik.pifa.business.product.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.GroupPickerPresenterImpl;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 批量操作商品 - 商品分组
 */
public class ProductMultipleEditGroupFragment extends DialogSupportFragment implements ProductGroupContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.product_multiple_edit_groups_recycler_view)
    TitanRecyclerView mRecyclerView;

    @BindView(R.id.product_multiple_edit_groups_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.product_multiple_edit_groups_confirm_button)
    Button mConfirmButton;

    /**
     * Assigned only through bindPresenter, so every method that uses it depends on setPresenter
     * having been called during the presenter construction in onCreate.
     */
    private ProductGroupContract.Presenter presenter;

    /**
     * Created in showGroups; refreshList throws a NullPointerException if it is called before the
     * first showGroups.
     */
    private ProductGroupAdapter adapter;

    /**
     * Stores the values under the same keys that onCreate reads, so the two must change together.
     * Fragment arguments are kept by the framework across recreation, so a recreated fragment
     * builds its presenter from the same products and type.
     */
    public static ProductMultipleEditGroupFragment newInstance(ArrayList<ProductItem> productList,
                                                               String productType) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("product_list", productList);
        arguments.putString("product_type", productType);

        ProductMultipleEditGroupFragment fragment = new ProductMultipleEditGroupFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_multiple_edit_groups;
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }


    /**
     * Starts the presenter and asks it to load groups once the view exists; view methods the
     * presenter calls, such as showGroups and initToolbar, use the bound views.
     */
    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        presenter.start();
        presenter.loadGroups();
    }

    /**
     * Pairs with the start calls above by telling the presenter to stop while the views are torn
     * down.
     */
    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through newInstance: without arguments, getArguments() returns null
        // and this line throws.
        Bundle args = getArguments();
        ArrayList<ProductItem> productList = args.getParcelableArrayList("product_list");
        String productType = args.getString("product_type");
        // the presenter registers itself with this view
        new GroupPickerPresenterImpl(this, productList, productType);
    }

    public void bindPresenter(ProductGroupContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showMessageRes(int resId) {
        showToast(resId);
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }


    /**
     * Builds a fresh adapter and click listener on every call. A tap looks up the group at the
     * clicked position and hands it to presenter.toggleGroup; the fragment itself never changes
     * the selection.
     */
    @Override
    public void showGroups(List<ProductGroupEntity> groups, Set<String> selectedKeys) {
        adapter = new ProductGroupAdapter(context, groups, selectedKeys);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                ProductGroupEntity entry = adapter.getItem(position);
                presenter.toggleGroup(entry);
            }
        });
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
    public void setListRefreshStatus(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * The contract passes the presenter as Object; the cast throws ClassCastException for anything
     * that is not a ProductGroupContract.Presenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ProductGroupContract.Presenter) presenter);
    }

    @Override
    public void setListHasMore(boolean isHasMore) {
        mRecyclerView.setHasMore(isHasMore);
    }

    @Override
    public void setShowListEmptyView(boolean isShowEmptyView) {

    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void initToolbar() {
        mToolbar.setTitle(R.string.product_group_selected);
        setupToolbar(mToolbar);
    }

    /**
     * The saved keys are not used here; the fragment just closes.
     */
    @Override
    public void onGroupsSaved(Set<String> selectedKeys) {
        finishFragment();
    }

    /**
     * Rebinds every row, which rereads selectedKeys, so selection changes made in that shared set
     * appear without a new adapter.
     */
    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Saving is delegated to presenter.save(); the fragment closes only when onGroupsSaved is
     * called.
     */
    @OnClick(R.id.product_multiple_edit_groups_confirm_button)
    void onConfrimButtonClick() {
        presenter.save();
    }

    /**
     * Holds the checkbox, title and count views of one row; ButterKnife.bind in the constructor
     * fills these fields through the matching _ViewBinding class.
     */
    static class ProductGroupSelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_product_group_select_checkbox)
        CheckBox groupSelectCheckbox;

        @BindView(R.id.list_item_product_group_select_title_tv)
        TextView groupTitleTv;

        @BindView(R.id.list_item_product_group_select_product_count_tv)
        TextView productCountTv;

        public ProductGroupSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class ProductGroupAdapter extends TitanAdapter<ProductGroupEntity> {

        private Context context;
        private LayoutInflater inflater;
        private Set<String> selectedKeys = new HashSet<>();

        public ProductGroupAdapter(Context context, List<ProductGroupEntity> groups, Set<String> selectedKeys) {
            super();

            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.data = groups;
            // The adapter keeps the caller's list and set, not copies, so changes later made to
            // them through other references show on the next rebind.
            this.selectedKeys = selectedKeys;

        }

        @Override
        public long getAdapterItemId(int position) {
            ProductGroupEntity entity = data.get(position);
            return entity.id;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ProductGroupSelectViewHolder(inflater.inflate(R.layout.list_item_product_group_select, parent, false));
        }

        /**
         * The checkbox only mirrors selectedKeys, and keys are compared as strings: a group with
         * id 42 is ticked only when the set holds "42".
         */
        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductGroupEntity entity = data.get(position);

            ((ProductGroupSelectViewHolder) holder).groupSelectCheckbox.setChecked(selectedKeys.contains(String.valueOf(entity.id)));
            ((ProductGroupSelectViewHolder) holder).groupTitleTv.setText(entity.name);

            // The format resource is filled with entity.count; a placeholder of the wrong kind for
            // that value makes String.format throw.
            String productCountStr = String.format(context.getResources().getString(R.string.product_count_with_unit_format), entity.count);
            ((ProductGroupSelectViewHolder) holder).productCountTv.setText(productCountStr);

        }
    }

}

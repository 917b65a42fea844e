/*
 * Lets the user pick a product category from a swipe-refreshable list, with a navigation bar whose
 * items the presenter supplies, and returns the choice to the fragment that opened it. The earlier
 * selected categories and category id come from the arguments and go to a ProductCategoryPresenter
 * made in onCreate, which binds itself via setPresenter. onViewReady wires list item clicks, nav
 * item clicks and pull-to-refresh to the presenter. The presenter in turn drives the list through
 * showCategories and refreshList, and finishes with onSelectResult. Each row shows an icon only
 * when its category id equals the selected id.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.ProductCategoryNavView;
import com.dornevik.pifa.business.product.contract.ProductCategoryContract;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.presenter.ProductCategoryPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryFragment extends DialogSupportFragment
        implements ProductCategoryContract.ProductCategoryView {

    @BindView(R.id.pf_product_category_select_recycler_view)
    TitanRecyclerView mRecyclerView;
    @BindView(R.id.pf_product_category_select_swipe_layout)
    YZSwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.pf_product_category_nav_view)
    ProductCategoryNavView mCategoryNavView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Bound from the presenter's constructor in onCreate. Every lifecycle and listener callback
     * below calls it, so they all depend on onCreate having run.
     */
    private ProductCategoryContract.ProductCategoryPresenter presenter;

    /**
     * Each showCategories call creates a new adapter, and this stays null until the first call, so
     * refreshList must not run before it.
     */
    private ProductCategoryAdapter categoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_category_select;
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    /**
     * The selection goes into the arguments so that it is restored if the fragment is recreated.
     * onSelectResult returns the list under the same "select_categories" key.
     */
    public static ProductCategoryFragment newInstance(ArrayList<ProductCategory> selectedCategories, long selectedCID) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("select_categories", selectedCategories);
        args.putLong("selected_cid", selectedCID);
        ProductCategoryFragment productCategoryFragment = new ProductCategoryFragment();
        productCategoryFragment.setArguments(args);
        return productCategoryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ArrayList<ProductCategory> selectCategories = args.getParcelableArrayList("select_categories");
        // A missing id reads as 0, the same value the adapter starts with before setSelectedCid is
        // called.
        long cid = args.getLong("selected_cid", 0);
        new ProductCategoryPresenter(this, selectCategories, cid);
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    protected void onViewReady(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.pf_product_category_select);

        // Only the adapter position is passed on, so the presenter must resolve it against the
        // list it last gave to showCategories.
        mRecyclerView.setOnItemClickListener(new com.youzan.titan.internal.ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                presenter.onCategoryClick(position);
            }
        });
        presenter.initView();
        presenter.loadCategories();
        mCategoryNavView.setNavItemClickListener(new ProductCategoryNavView.NavItemClickListener() {
            @Override
            public void onNavItemClick(String title, int index) {
                presenter.onNavItemClick(index);
            }
        });

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.onRefresh();
            }
        });
    }

    @Override
    public void setShowListEmptyView(boolean isShowEmptyView) {
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {
        mSwipeLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        mRecyclerView.setHasMore(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ProductCategoryContract.ProductCategoryPresenter) presenter);
    }

    public void bindPresenter(ProductCategoryContract.ProductCategoryPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void onSelectResult(ProductCategory category, ArrayList<ProductCategory> selectedCategories) {
        Bundle args = new Bundle();
        // The chosen category and the list are returned under separate keys, and then pop closes
        // the screen.
        args.putParcelable("category_category", category);
        args.putParcelableArrayList("select_categories", selectedCategories);
        setFragmentResult(Activity.RESULT_OK, args);
        pop();
    }

    @Override
    public void showNavItems(List<String> navItems) {
        // An "all" entry is inserted at index 0 of the list passed in. This changes the caller's
        // list and moves every presenter item up one place. For example, with presenter items [A,
        // B] the bar shows [all, A, B], and tapping A reports index 1 to onNavItemClick.
        String allCategory = getContext().getResources().getString(R.string.all);
        navItems.add(0, allCategory);
        mCategoryNavView.setNav(navItems);
    }

    @Override
    public void showCategories(List<ProductCategory> categories, long selectedCID) {
        // The adapter keeps the given list itself, not a copy, so changes the presenter makes to
        // that list appear after refreshList.
        categoryAdapter = new ProductCategoryAdapter(getContext(), categories);
        categoryAdapter.setSelectedCid(selectedCID);
        mRecyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void refreshList() {
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * Row holder whose fields ButterKnife.bind fills from the row view when the holder is
     * constructed.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pf_list_item_simple_tv)
        TextView title;
        @BindView(R.id.pf_list_item_simple_select_icon)
        ImageView icon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Renders each category as a single text row, and shows the select icon only on the row whose
     * categoryId equals selectedCid.
     */
    static class ProductCategoryAdapter extends TitanAdapter<ProductCategory> {

        LayoutInflater inflater;
        Context context;
        long selectedCid;

        ProductCategoryAdapter(Context context, List<ProductCategory> data) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.data = data;
            this.selectedCid = 0;
        }

        @Override
        public long getAdapterItemId(int position) {
            // Item ids are the positions themselves, so once the list changes an id names a row
            // slot, not a particular category.
            return position;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(inflater.inflate(R.layout.list_item_simple_text, parent, false));
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // With selectedCid 12, for example, the row for category 12 shows the icon. Every
            // other row hides it with GONE, which also gives up the icon's space.
            ProductCategory category = data.get(position);
            ((CategoryViewHolder) holder).title.setText(category.categoryName);
            ((CategoryViewHolder) holder).icon.setVisibility(selectedCid == category.categoryId ? View.VISIBLE : View.GONE);
        }

        /**
         * This does not redraw anything by itself. showCategories calls it before handing the
         * adapter to the list, so the first bind already sees the id.
         */
        public void setSelectedCid(long cid) {
            selectedCid = cid;
        }
    }
}

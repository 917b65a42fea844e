/*
 * A fragment lets the user search products by keyword and pick several, then returns the picks to
 * the caller as a parcelable list. onCreate builds a ProductListPresenter from the launch
 * arguments, and that presenter reaches this fragment through setPresenter. The view then calls
 * the presenter for searching, refreshing, paging and selection. The presenter calls back through
 * the View2 methods to build the list, change selection, toggle touch and report the result. The
 * adapter exists only after setupList, and clearSelection, notifyListChanged, selectProduct and
 * the list listeners all depend on it.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.NewProductListAdapter;
import com.dornevik.pifa.business.product.contract.ProductSearchByKeywordContract;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.filter.ProductFilter;
import com.dornevik.pifa.business.product.presenter.ProductListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Description:   商品搜索fragment
 */
public class ProductSearchByKeywordFragment extends DialogSupportFragment implements ProductSearchByKeywordContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.product_search_by_keyword_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.product_search_by_keyword_recycler_view)
    TitanRecyclerView mRecyclerView;

    @BindView(R.id.product_search_by_keyword_search_img_view)
    ImageView mSearchIcon;

    @BindView(R.id.product_search_by_keyword_input_edt)
    EditText mKeywordInputEdt;

    @BindView(R.id.product_search_by_keyword_clear_input_img_view)
    ImageView mKeywordClearInputIcon;

    private ProductSearchByKeywordContract.Presenter presenter;
    private NewProductListAdapter adapter;

    /**
     * Read by the list's touch listener; the presenter sets it through setTouchEnabled, for
     * example while a request is running.
     */
    private boolean touchEnabled = true;

    /**
     * The "filter" and "is_edit_mode" keys must match the ones onCreate reads back.
     */
    public static ProductSearchByKeywordFragment newInstance(ProductFilter productFilter, boolean isEditMode) {
        Bundle args = new Bundle();
        ProductSearchByKeywordFragment fragment = new ProductSearchByKeywordFragment();
        args.putSerializable("filter", productFilter);
        args.putBoolean("is_edit_mode", isEditMode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearSelection() {
        // Uses the adapter without a null check, so the presenter must call this only after
        // setupList.
        adapter.deselectAll();
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The menu item with id common_menu acts as the confirm button; its title later shows the
        // selection count set by updateSelectedCount.
        mToolbar.setTitle(R.string.group_goods_choose_goods);
        mToolbar.inflateMenu(R.menu.common_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.common_menu) {
                    presenter.returnSelectedItems();
                    return true;
                }
                return false;
            }
        });

        setupToolbar(mToolbar);

        // Restoring previous items happens before the first search, so their state is in place
        // before results arrive.
        presenter.restoreItems();

        // Starts with an empty keyword, the same query the clear icon issues.
        presenter.search("");

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
    }

    public void attachPresenter(ProductSearchByKeywordContract.Presenter presenter) {
        // Throws at attach time on null, so later presenter calls can assume it is set.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void toggleProduct(ProductItem item) {
        // Unlike selectProduct, a toggle that arrives before setupList is silently dropped.
        if (adapter != null) {
            adapter.toggleSelection(item);
        }
    }

    @Override
    public void returnResult(ArrayList<ProductItem> result) {
        // The caller reads the picks under the "product_list" key; the result is set as RESULT_OK
        // before the fragment closes itself.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("product_list", result);
        setFragmentResult(Activity.RESULT_OK, bundle);
        finish();
    }

    @Override
    public void setupList(List<ProductItem> data) {
        // Each call builds a new adapter over the given data and replaces the old one on the list,
        // so earlier adapter selection state is not carried over.
        adapter = new NewProductListAdapter(context, data, "products_search_by_keyword");
        adapter.setSelectMode(true);
        adapter.setBottomVisible(false);
        adapter.setListSelectCallback(new NewProductListAdapter.SelectionCallback() {
            @Override
            public void onCleared(String s) {
            }

            @Override
            public void onAllSelected(String s, Set<Long> set) {

            }

            @Override
            public void onSelectionChanged(String s, Set<Long> set, boolean b) {
                // Only selection changes are forwarded; the presenter receives the adapter's
                // current id set, which drives the count and the returned items.
                presenter.setSelectedIds(set);
            }

            @Override
            public void onSelectionUpdated(String s, Set<Long> set, boolean b) {

            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int i, long l) {
                // The clicked position is mapped back to the adapter's item, and the presenter
                // decides whether to select it.
                ProductItem item = adapter.getItem(i);
                presenter.onItemSelected(item);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // block touches on the list while disabled
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so while touchEnabled is false scrolling,
                // clicks and load-more gestures never reach the list.
                return !touchEnabled;
            }
        });

    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public void notifyListChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
        // Example: with a count of 3 the title becomes the "complete" string followed by "(3)";
        // with 0 or less it shows the plain string.
        MenuItem item = mToolbar.getMenu().findItem(R.id.common_menu);
        if (selectedCount > 0) {
            item.setTitle(getString(R.string.complete) + "(" + selectedCount + ")");
        } else {
            item.setTitle(R.string.complete);
        }
    }

    @Override
    public void selectProduct(ProductItem item) {
        adapter.selectItem(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_search_by_keyword;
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
    protected void initData() {
        // Pairs with onStop in onViewDestroyed, so the presenter's work is bounded by the
        // fragment's view lifetime.
        presenter.onStart();
    }

    @Override
    public void showNoGoodsDialog() {
        DialogUtils.showCancelableMessage(context, R.string.choose_no_goods_notice, R.string.pf_confirm, true);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void showErrorMessage(String errorMsgString) {
        showToastMessage(errorMsgString);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        mRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean active) {
        mSwipeRefreshLayout.setRefreshing(active);
    }

    @Override
    public void setShowListEmptyView(boolean toShow) {

    }

    @OnClick(R.id.product_search_by_keyword_search_img_view)
    void onSearchIconClick() {
        // Surrounding whitespace is trimmed, so "  shoe " searches for "shoe" and an all-space
        // entry searches for "".
        String keyword = mKeywordInputEdt.getText().toString().trim();
        presenter.search(keyword);
    }

    @OnClick(R.id.product_search_by_keyword_clear_input_img_view)
    void onClearInputIconClick() {
        // Clearing the text and searching for "" returns the list to the same query as the first
        // load.
        mKeywordInputEdt.setText("");
        presenter.search("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by newInstance; the filter is cast back from its
        // Serializable form.
        final Bundle bundle = getArguments();
        final ProductFilter productFilter = (ProductFilter) bundle.getSerializable("filter");
        final boolean mIsEditMode = bundle.getBoolean("is_edit_mode");
        // the presenter attaches itself to this view
        new ProductListPresenter(this, productFilter, mIsEditMode);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any presenter that is not a ProductSearchByKeywordContract.Presenter fails the cast with
        // a ClassCastException.
        attachPresenter((ProductSearchByKeywordContract.Presenter) presenter);
    }
}

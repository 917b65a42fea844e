/*
 * Shows a paged list of customer tags and forwards user actions to a CustomerTagListPresenter,
 * which drives the screen back through the contract callbacks. The presenter field is set only
 * through setPresenter or bindPresenter; onCreate builds a presenter with this view but keeps no
 * reference, so the field relies on that constructor calling back. On view ready the presenter
 * binds tags and loads the first page. Scrolling, pull-to-refresh and row taps go to loadNextPage,
 * reload and openTag. Both the header and openTagEdit open CustomerGroupEditFragment for result
 * with request code 1.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerTagAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerTagListContract;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerTagListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.List;

public class CustomerGroupFragment extends BaseRecyclerFragment<CustomerTagEntity> implements CustomerTagListContract.CustomerTagListView {

    private CustomerTagListContract.CustomerTagListPresenter presenter;

    @BindView(R.id.empty_view)
    View emptyView;


    @BindView(R.id.message_info)
    TextView tvMessageInfo;

    public static CustomerGroupFragment newInstance() {
        return new CustomerGroupFragment();
    }

    /**
     * A tap on the header opens the edit screen with a null tag, unlike openTagEdit, which passes
     * the existing entity.
     */
    private void addGroupHeader() {
        View groupAddView = LayoutInflater.from(activity).inflate(R.layout.layout_customer_group_list_header, null);
        groupAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(CustomerGroupEditFragment.newInstance((CustomerTagEntity) null), 1);
            }
        });
        // Runs from setTags right after setAdapter, so the header is added each time a tag list is
        // delivered.
        addHeaderView(groupAddView);
    }

    @Override
    public void showToast2(int resId) {
        showToast(resId);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLazyInit(@Nullable Bundle viewCreated) {

    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.customer_group);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The placeholder text is set before any data arrives, so it is ready if the first load
        // comes back empty.
        tvMessageInfo.setText(R.string.customer_no_tag_tip);
        setToolbarVisible(true);
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        // bindTags runs before loadPage, so the presenter can hand over the list through setTags
        // before the first page is requested.
        presenter.bindTags();
        presenter.loadPage();
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                presenter.openTag(position);
            }
        });
        // The constant 1 is DividerItemDecoration.VERTICAL, which draws a line between consecutive
        // rows.
        addItemDecoration(new DividerItemDecoration(activity, 1));
    }

    public void bindPresenter(CustomerTagListContract.CustomerTagListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openTagEdit(CustomerTagEntity customerTagEntity) {
        startForResult(CustomerGroupEditFragment.newInstance(customerTagEntity), 1);
    }

    @Override
    public void setTags(List<CustomerTagEntity> customerTagEntityList) {
        // Each call swaps in a new adapter around the given list; onLoadingDone later only
        // notifies whichever adapter is current.
        setAdapter(new CustomerTagAdapter(customerTagEntityList));
        addGroupHeader();
    }

    @Override
    public void onLoadingDone() {
        notifyDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_with_empty;
    }

    @Override
    public void showLoading5() {
        showLoading();
    }

    @Override
    public void hideLoading6() {
        hideLoading();
    }

    @Override
    protected void initData() {
        // The subscription made here is paired with unsubscribe in onViewDestroyed, tying
        // presenter work to the view's lifetime.
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showToastMessage2(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not stored here; see the presenter field, which only setPresenter or
        // bindPresenter assigns.
        new CustomerTagListPresenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.reload();
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // Load-more stays enabled only while the presenter reports further pages.
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {
        setRefreshing(isRefreshing);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a CustomerTagListPresenter throws ClassCastException here.
        bindPresenter((CustomerTagListContract.CustomerTagListPresenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean isShow) {
        // Showing the empty view leaves the list's own visibility as it is; hiding it also forces
        // the RecyclerView visible.
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Lists customer members page by page. The presenter feeds the list through setCustomers,
 * setListHasMore and setListRefreshStatus; pull-to-refresh calls reload and load-more calls
 * loadNextPage. The first non-empty update adds a header whose search entry opens
 * CustomerManagementSearchFragment, while an empty update shows a placeholder instead of the list.
 * Tapping a row passes its position to the presenter, which answers with openCustomerProfile; that
 * page is started for a result, and any result reloads the list.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerMemberContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerMemberPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.titan.TitanRecyclerView;

import java.util.List;

public class CustomerMemberFragment extends BaseRecyclerFragment<CustomerEntity> implements
        CustomerMemberContract.CustomerMemberView {
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.message_info)
    TextView mEmptyMessageView;
    /**
     * Set only through setPresenter or bindPresenter; unlike the search fragment, bindPresenter
     * here does no null check.
     */
    private CustomerMemberContract.CustomerMemberPresenter mPresenter;
    /**
     * Non-null once the header has been added; used to add it at most once.
     */
    private View mSearchHeader;

    public static CustomerMemberFragment newInstance(boolean isCustomerModule) {
        CustomerMemberFragment fragment = new CustomerMemberFragment();
        Bundle args = new Bundle();
        // setupToolbar reads this argument back, so the fragment must be built through
        // newInstance.
        args.putBoolean("is_customer_module", isCustomerModule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle bundle) {

    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.customer_member);
        // When the flag is false the add-member menu is shown; when it is true the toolbar keeps
        // only its title.
        if (!getArguments().getBoolean("is_customer_module")) {
            toolbar.inflateMenu(R.menu.menu_add_member);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_add_member:
                            CustomerInviteFragment customerInviteFragment = CustomerInviteFragment.newInstance();
                            start(customerInviteFragment);
                            break;
                        default:
                            break;
                    }
                    // Returning false reports the item as unhandled, even after the invite page
                    // has been started.
                    return false;
                }
            });
        }
    }

    @Override
    protected void onViewReady(View view, Bundle savedState) {
        setToolbarVisible(true);
        // Load-more requests go to the presenter; setListHasMore turns them on and off.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadNextPage();
            }
        });
        // The presenter binds its list before the first page is requested with a progress
        // indicator.
        mPresenter.bindCustomers();
        mPresenter.loadPageWithProgress();
        setItemClickListener(new com.youzan.titan.internal.ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                mPresenter.openCustomer(position);
            }
        });
        // Text for the empty view that setShowListEmptyView(true) reveals.
        mEmptyMessageView.setText(R.string.customer_no_member_tip);
    }

    public void bindPresenter(CustomerMemberContract.CustomerMemberPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void openCustomerProfile(CustomerEntity customer) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_member", customer);
        CustomerMemberProfileFragment customerMemberProfileFragment = CustomerMemberProfileFragment.newInstance();
        customerMemberProfileFragment.setArguments(bundle);
        // Any result from the profile page, with any code, leads to the same mPresenter.reload()
        // call that pull-to-refresh makes.
        startForResult(customerMemberProfileFragment, 1);
    }

    @Override
    public void setCustomers(List<CustomerEntity> customers) {
        // Each call installs a fresh adapter over the given list, replacing any earlier one.
        setAdapter(new CustomerAdapter(mContext, customers, false));
    }

    @Override
    public void closePage() {
        notifyDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_with_empty;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void initData() {
        mPresenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        mPresenter.onStop();
    }

    @Override
    public void showErrorMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; mPresenter is set only when setPresenter or
        // bindPresenter receives it.
        new CustomerMemberPresenter(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.reload();
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // Unlike the search fragment, this does not redraw the list itself.
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefresh) {
        setRefreshing(isRefresh);
    }

    @Override
    public void setPresenter(Object o) {
        // An object that is not a CustomerMemberPresenter throws ClassCastException here.
        bindPresenter((CustomerMemberContract.CustomerMemberPresenter) o);
    }

    @Override
    public void setShowListEmptyView(boolean empty) {
        if (empty) {
            mEmptyView.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            // This runs on every non-empty update; the header is added on the first one only.
            if (mSearchHeader == null) {
                addSearchHeader();
            }
            mEmptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reloads whatever the requestCode, resultCode or data.
        mPresenter.reload();
    }

    private void addSearchHeader() {
        // Inflated with a null parent, so the layout parameters on the header's root element are
        // not applied.
        View searchLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_customer_member_header, null);
        searchLayout.findViewById(R.id.customer_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerManagementSearchFragment customerManagementSearchFragment = CustomerManagementSearchFragment.newInstance();
                // Opens the search page on top of this list.
                start(customerManagementSearchFragment);
            }
        });
        mSearchHeader = searchLayout;
        // mSearchHeader is assigned before addHeaderView, and setShowListEmptyView checks it so
        // that a second header is never added.
        addHeaderView(searchLayout);
    }
}

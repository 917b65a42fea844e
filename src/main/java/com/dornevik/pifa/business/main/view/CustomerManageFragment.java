/*
 * Shows the customer list on a recycler screen whose header holds four action buttons, an
 * all-customers view and an empty-state view, and hands every user action and lifecycle step to a
 * CustomerListContract.Presenter. The presenter is created in onCreate and can be replaced through
 * setPresenter. The other methods either call into the presenter or serve as ContractView methods
 * that render data, toggle the loading and refresh indicators, open pages and switch between the
 * list and the empty view. initHeaderView must run before setShowListEmptyView, because the two
 * views it toggles are looked up there.
 */
package com.dornevik.pifa.business.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.adapter.CustomerAdapter;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.view.CustomerManagementSearchFragment;
import com.dornevik.pifa.business.main.contract.CustomerListContract;
import com.dornevik.pifa.business.main.presenter.CustomerListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.List;

public class CustomerManageFragment extends BaseRecyclerFragment<CustomerEntity> implements View.OnClickListener,CustomerListContract.ContractView{

    /**
     * Both views are found in the header by initHeaderView and stay null until then.
     * setShowListEmptyView always makes exactly one of them visible.
     */
    private View emptyView;
    private View allCustomerView;

    /**
     * Builds the fragment with an empty argument bundle and lazy init disabled, so no state is
     * passed in from outside.
     */
    public static CustomerManageFragment newInstance() {
        Bundle args = new Bundle();
        CustomerManageFragment fragment = new CustomerManageFragment();
        fragment.setArguments(args);
        fragment.setLazyDisabled(true);
        return fragment;
    }

    /**
     * Assigned in onCreate and replaced by attachPresenter. The lifecycle methods and callbacks
     * below dereference it directly, so it must be set before any of them run.
     */
    private CustomerListContract.Presenter presenter;



    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        presenter.loadCustomers();
    }



    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setToolbarVisible(false);
        presenter.initialize();
    }

    @Override
    protected void initData() {
        presenter.loadInitialData();
    }

    @Override
    public void initHeaderView() {
        // The header is inflated with no parent and attached by addHeaderView at the end. All four
        // buttons route to onClick on this fragment, and the empty view's message is set once here
        // to the no-customer tip.
        View headerView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_customer_management_header, null);
        headerView.findViewById(R.id.customer_search).setOnClickListener(this);
        headerView.findViewById(R.id.customer_tag).setOnClickListener(this);
        headerView.findViewById(R.id.customer_member).setOnClickListener(this);
        headerView.findViewById(R.id.customer_add_new_member).setOnClickListener(this);
        allCustomerView = headerView.findViewById(R.id.all_customer_view);
        emptyView = headerView.findViewById(R.id.empty_view);
        TextView messageTextView = (TextView)emptyView.findViewById(R.id.message_info);
        messageTextView.setText(mContext.getResources().getString(R.string.customer_no_customer_tip));
        addHeaderView(headerView);
    }


    @Override
    protected void onViewDestroyed() {
        presenter.releaseData();
    }

    public void attachPresenter(CustomerListContract.Presenter presenter) {
        // requireNonNull rejects null, so the presenter can't be cleared through this path. A
        // repeated call simply replaces the previous presenter.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showCustomers(List<CustomerEntity> customerList) {
        // Each call builds a fresh adapter over the given list and registers both listeners again,
        // so the list passed last is the one shown.
        adapter = new CustomerAdapter(mContext, customerList, false);
        setAdapter(adapter);
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Looks up the entity at the clicked position. A null item opens nothing;
                // otherwise the entity is put in the bundle under the customer_member key for the
                // profile page.
                CustomerEntity entity = adapter.getItem(position);
                if (entity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("customer_member", entity);
                    CustomerManageActivity.startProfile(mContext, bundle);
                }
            }
        });
        // Reaching the end of the list calls loadMoreCustomers. setListHasMore turns this on or off.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreCustomers();
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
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
    public void openGroupPage() {
        CustomerManageActivity.startGroup(mContext);
    }

    @Override
    public void openMemberPage() {
        CustomerManageActivity.startMember(mContext, true);
    }

    @Override
    public void openInvitePage() {
        CustomerManageActivity.startInvite(mContext);
    }

    /**
     * Header routing: add-new calls onAddNewMemberClick, member calls onMemberClick, search calls
     * onSearchClick, and tag calls onTagClick.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.customer_add_new_member:{
                presenter.onAddNewMemberClick();
                break;
            }
            case R.id.customer_member:{
                presenter.onMemberClick();
                break;
            }
            case R.id.customer_search:{
                presenter.onSearchClick();
                break;
            }
            // The tag case is the last one, so leaving the switch needs no break.
            case R.id.customer_tag:{
                presenter.onTagClick();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is given this view in its constructor. A later setPresenter call can
        // replace the instance assigned here.
        presenter = new CustomerListPresenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.refreshCustomers();
    }

    @Override
    public void openSearchPage() {
        start(CustomerManagementSearchFragment.newInstance());
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void showErrorMessage(String error) {
        showToastMessage(error);
    }

    @Override
    public void setListRefreshStatus(boolean refresh) {
        setRefreshing(refresh);
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The unchecked cast throws ClassCastException for any other type, and attachPresenter
        // rejects null.
        attachPresenter((CustomerListContract.Presenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean show) {
        // For example, show=true makes the empty tip visible and hides the all-customers view, and
        // show=false does the reverse, so the two are never visible together.
        emptyView.setVisibility(show? View.VISIBLE: View.GONE);
        allCustomerView.setVisibility(!show? View.VISIBLE: View.GONE);
    }

}

/*
 * Lets the user pick customers from a paged list. The caller's current selection arrives in the
 * arguments under customer_in_tag, and onInitView passes it to both the adapter and the presenter
 * before the first load. The presenter then drives the list through showCustomers, addCustomer,
 * setListHasMore and showError. Pull-to-refresh is turned off, so the list grows only through
 * load-more, which calls presenter.loadCustomers. The save menu item sends the adapter's selection
 * back as a fragment result under the same key and closes the page.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerChooseAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerChooseContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerChoosePresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.RecyclerViewListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客内部列表页面 : 选择顾客
 */
public class CustomerChooseFragment extends BaseRecyclerFragment<CustomerEntity> implements CustomerChooseContract.View2 {


    /**
     * Set only through setPresenter and setPresenter2. onInitView and the load callbacks use it
     * directly, so it must be set before the view is initialised.
     */
    private CustomerChooseContract.Presenter presenter;
    /**
     * Created in showCustomers. The save action and addCustomer work on whichever adapter was
     * installed last.
     */
    private CustomerChooseAdapter adapter;

    /**
     * The caller's current selection is stored under customer_in_tag, and onInitView reads it back
     * from there.
     */
    public static CustomerChooseFragment newInstance(ArrayList<CustomerEntity> alreadySelected) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("customer_in_tag", alreadySelected);
        CustomerChooseFragment fragment = new CustomerChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitArguments(@Nullable Bundle arguments) {
    }

    @Override
    public void onItemSelected(int position) {
        toast(position);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.customer_choose_member);
        toolbar.inflateMenu(R.menu.save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @Instrumented
            public boolean onMenuItemClick(MenuItem item) {
                VdsAgent.onMenuItemClick(this, item);
                switch (item.getItemId()) {
                    // Returns the adapter's selection under the same key used for the input, with
                    // result code -1, which is the value of Activity.RESULT_OK. It then hides the
                    // soft keyboard and pops this page.
                    case R.id.action_save:
                        ArrayList<CustomerEntity> customers = adapter.getSelectedCustomers();

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("customer_in_tag", customers);
                        setFragmentResult(-1, bundle);
                        hideSoftInput();
                        pop();
                        break;
                    default:
                        break;
                }
                VdsAgent.handleClickResult(new Boolean(false));
                // Returning false tells the toolbar the menu click was not consumed.
                return false;
            }
        });
    }

    @Override
    protected void onInitView(View view, @Nullable Bundle savedInstanceState) {

        setLoadMoreEnabled(true);
        setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        // The presenter is started first. The preselected list is then pushed to the adapter and
        // the presenter before the first customer load is requested.
        presenter.start();
        ArrayList<CustomerEntity> selected = getArguments().getParcelableArrayList("customer_in_tag");
        adapter.setSelectedCustomers(selected);

        presenter.setSelectedCustomers(selected);
        presenter.loadCustomers();

        setOnItemClickListener(new RecyclerViewListeners.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                presenter.onItemClick(position);
            }
        });
        // When the list is scrolled to its end, this listener asks the presenter for the next
        // batch of customers.
        setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadCustomers();
            }
        });
    }

    public void setPresenter2(CustomerChooseContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void addCustomer(CustomerEntity customer) {
        // A null customer is dropped instead of being passed to the adapter.
        if (customer != null) {
            adapter.addCustomer(customer);
        }
    }

    @Override
    public void showCustomers(List<CustomerEntity> customers) {
        // Builds a new adapter from the delivered list and installs it. The field then points at
        // this adapter for later adds and saves.
        adapter = new CustomerChooseAdapter(context, customers, true);
        setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // Only ends the load-more indicator. The actual fetch goes through the listener that
        // onInitView sets.
        loadMoreComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_with_empty;
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    protected void onLoadData() {
        presenter.loadData();
    }

    @Override
    public void onHideLoading() {

    }

    @Override
    protected void onRetry() {
        presenter.retry();
    }

    @Override
    public void showError(String message) {
        toast(message);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is disabled once the activity exists.
        setRefreshEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructed presenter is not kept here. The field is filled only when setPresenter
        // is called with it.
        new CustomerChoosePresenter(this);
    }

    @Override
    public void onRefresh() {
        refreshList(false);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setHasMore(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean showRefresh) {
        setRefreshing(showRefresh);
    }

    @Override
    public void setPresenter(Object o) {
        // Casts the generic presenter to the contract type. An object of any other type throws
        // ClassCastException, and null is rejected by checkNotNull.
        setPresenter2((CustomerChooseContract.Presenter) o);
    }

    @Override
    public void setShowListEmptyView(boolean isShow) {

    }
}

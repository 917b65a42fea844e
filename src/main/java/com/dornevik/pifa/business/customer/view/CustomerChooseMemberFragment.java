/*
 * Shows a customer list in which the user picks members, then hands the picks back as a fragment
 * result. The caller's list comes in under the "customer_in_tag" argument key, and the chosen list
 * goes back under the same key. onCreate builds a CustomerSelectPresenter for this view.
 * onViewReady asks the presenter to bind customers, pre-selects the incoming customers in both the
 * adapter and the presenter, and loads the first page. Row taps and load-more go to the presenter,
 * and the presenter's calls (setCustomers, toggleSelection, setListHasMore) update the adapter and
 * the list.
 */
package com.dornevik.pifa.business.customer.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerChooseMemberContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerSelectPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class CustomerChooseMemberFragment extends
        BaseRecyclerFragment<CustomerEntity>
        implements CustomerChooseMemberContract.CustomerChooseMemberView {
    /**
     * Assigned only in setCustomers, so every use of it (replaceSelection, toggleSelection, the
     * save action) needs setCustomers to have run first.
     */
    private CustomerAdapter mAdapter;
    /**
     * Set only through bindPresenter, which setPresenter calls; the presenter built in onCreate
     * has to reach one of these before onViewReady uses this field.
     */
    private CustomerChooseMemberContract.CustomerChooseMemberPresenter mPresenter;

    /**
     * The given list is the starting selection; it is read back in onViewReady, so the fragment
     * must be created here to have arguments.
     */
    public static CustomerChooseMemberFragment newInstance(ArrayList<CustomerEntity> customerInTag) {
        CustomerChooseMemberFragment fragment = new CustomerChooseMemberFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("customer_in_tag", customerInTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(R.string.customer_choose_member);
        toolbar.inflateMenu(R.menu.save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_save:
                        // The result reuses the "customer_in_tag" key, so the caller reads the
                        // picks with the same key it passed in.
                        ArrayList<CustomerEntity> customers = mAdapter.getSelectedCustomers();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("customer_in_tag", customers);
                        setFragmentResult(Activity.RESULT_OK, bundle);
                        popAll();
                        popBack();
                    default:
                        break;
                }
                // Returns false even after handling the save item.
                return false;
            }
        });
    }

    @Override
    public void showMessage(int msgId) {
        showToast(msgId);
    }

    @Override
    public void setShowListEmptyView(boolean isShow) {

    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_with_empty;
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        setToolbarVisible(true);

        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // loadMore
            }
        });

        // bindCustomers runs before replaceSelection because mAdapter only exists once
        // setCustomers has been called.
        mPresenter.bindCustomers();
        ArrayList<CustomerEntity> customerInTag = getArguments().getParcelableArrayList("customer_in_tag");
        mAdapter.replaceSelection(customerInTag);
        // The presenter gets the same starting picks as the adapter, which keeps both sides'
        // selection in step before any tap.
        mPresenter.addSelected(customerInTag);

        mPresenter.loadPage();
        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long l) {
                // The tap passes only the row position; the presenter resolves the customer and
                // calls back toggleSelection to change the adapter's selection.
                mPresenter.toggleCustomer(position);
            }
        });

        // This second listener makes load-more ask the presenter for the next page, and
        // setListHasMore turns load-more on or off.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                //loadmore
                mPresenter.loadPage();
            }
        });
    }

    @Override
    protected void onViewDestroyed() {
        // Pairs with subscribe in initData, so the presenter stops its work when the view goes
        // away.
        mPresenter.unsubscribe();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void setListRefreshStatus(boolean isRefresh) {
        setRefreshing(isRefresh);
    }

    @Override
    public void bindPresenter(CustomerChooseMemberContract.CustomerChooseMemberPresenter presenter) {
        mPresenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void toggleSelection(CustomerEntity customer) {
        // A null customer is ignored, so a position the presenter cannot resolve changes nothing.
        if (customer != null) {
            mAdapter.toggleSelection(customer);
        }
    }

    @Override
    public void setCustomers(List<CustomerEntity> data) {
        // Each call builds a new adapter over the given data, with true passed as its third
        // argument.
        mAdapter = new CustomerAdapter(context, data, true);
        setAdapter(mAdapter);
    }

    @Override
    public void showEmptyView() {
        notifyDataChanged();
    }

    @Override
    protected void initData() {
        mPresenter.subscribe();
    }

    @Override
    public void showTextMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((CustomerChooseMemberContract.CustomerChooseMemberPresenter) presenter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is turned off here, and onRefresh below only clears the refreshing
        // state.
        setRefreshEnabled(false);
    }

    @Override
    public void onRefresh() {
        setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CustomerSelectPresenter(CustomerChooseMemberFragment.this);
    }
}

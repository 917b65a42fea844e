/*
 * Shows a search box over a customer list. Tapping the action icon hides the keyboard and, for
 * non-empty text, passes the query to the presenter, which fills the list through setCustomers,
 * setListHasMore and setShowListEmptyView. The fragment creates its presenter in onCreate but
 * keeps only one handed back through setPresenter, and onViewReady asks that presenter to bind
 * results before the adapter is attached. Tapping a row sends its position to the presenter, which
 * answers with openCustomerProfile to push the profile page. Pull-to-refresh is turned off and the
 * progress calls do nothing.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerSearchContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerSearchPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.List;

public class CustomerManagementSearchFragment extends BaseRecyclerFragment<CustomerEntity> implements
        CustomerSearchContract.CustomerSearchView {
    @BindView(R.id.img_searching_back)
    ImageView mImgSearchBack;
    @BindView(R.id.edt_searching_input)
    EditText mEditSearchInput;
    @BindView(R.id.img_searching_action)
    ImageView mImgSearchAction;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.message_info)
    TextView mEmptyMessageView;
    /**
     * Set only through setPresenter or bindPresenter; onViewReady, initData, onViewDestroyed and
     * the click handlers all need it non-null.
     */
    private CustomerSearchContract.CustomerSearchPresenter mPresenter;
    /**
     * Replaced by each setCustomers call; only the instance held when onViewReady runs is attached
     * to the list.
     */
    private CustomerAdapter mAdapter;

    public static CustomerManagementSearchFragment newInstance() {
        return new CustomerManagementSearchFragment();
    }

    @Override
    protected void onLazyInit(@Nullable Bundle bundle) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns off pull-to-refresh, which is why onRefresh is left empty.
        setRefreshEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; mPresenter stays null unless setPresenter or
        // bindPresenter receives it.
        new CustomerSearchPresenter(this);
    }

    @Override
    protected void onViewReady(View view, Bundle savedState) {
        setToolbarVisible(false);
        mPresenter.bindResults();
        // This attaches mAdapter as it stands after bindResults. setCustomers only replaces the
        // field and does not attach anything itself.
        setAdapter(mAdapter);
        setItemClickListener(new com.youzan.titan.internal.ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                mPresenter.openCustomer(position);
            }
        });
        // Text for the empty view that setShowListEmptyView(true) reveals.
        mEmptyMessageView.setText(R.string.no_search_data);
    }

    public void bindPresenter(CustomerSearchContract.CustomerSearchPresenter presenter) {
        mPresenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openCustomerProfile(CustomerEntity customer) {
        CustomerMemberProfileFragment customerMemberProfileFragment = CustomerMemberProfileFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_member", customer);
        customerMemberProfileFragment.setArguments(bundle);
        // Uses start rather than startForResult, so nothing comes back from the profile page; the
        // member list fragment uses startForResult so that it can reload afterwards.
        start(customerMemberProfileFragment);
    }

    @Override
    public void setCustomers(List<CustomerEntity> customers) {
        mAdapter = new CustomerAdapter(mContext, customers, false);
    }

    @Override
    public void closePage() {
        // Redraws the list from the adapter's current data.
        notifyDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_search;
    }

    /**
     * No progress indicator is shown on this page, so showProgress and hideProgress do nothing.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void initData() {
        // Paired with the onStop call in onViewDestroyed.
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
    public void setListHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
        // The presenter reports this after each page it adds to the shared list, so the list is
        // redrawn here.
        notifyDataChanged();
    }

    @Override
    public void setListRefreshStatus(boolean isRefresh) {
        setRefreshing(isRefresh);
    }

    @Override
    public void setPresenter(Object o) {
        // An object that is not a CustomerSearchPresenter throws ClassCastException here.
        bindPresenter((CustomerSearchContract.CustomerSearchPresenter) o);
    }

    @Override
    public void setShowListEmptyView(boolean empty) {
        // The empty view and the list are swapped, so only one of them is visible at a time.
        if (empty) {
            mEmptyView.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_searching_back)
    void searchBack() {
        // Returns to the previous fragment on the stack.
        pop();
    }

    @OnClick(R.id.img_searching_action)
    void searchAction() {
        searchCustomers();
    }

    @Override
    public void onRefresh() {

    }

    private void searchCustomers() {
        // The keyboard is hidden first, so it closes even when the input is empty and no search
        // runs.
        hideKeyboard(getView());
        // Empty input is ignored; any other text is passed to the presenter as typed.
        if (!StringUtils.isEmpty(mEditSearchInput.getText().toString())) {
            mPresenter.search(mEditSearchInput.getText().toString());
        }
    }
}

/*
 * Lists the banks a card can belong to and passes the tapped position to a
 * CashOutBankListPresenter before closing the page. onCreate constructs the presenter with this
 * view, and the field is filled through setPresenter or bindPresenter. When the view is ready,
 * refresh and paging are switched off, start and loadBanks run, and showBankList installs a
 * BankListAdapter over the list it receives. refreshAdapter redraws whichever adapter showBankList
 * installed last.
 */
package com.dornevik.pifa.business.cash.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.adapter.BankListAdapter;
import com.dornevik.pifa.business.cash.withdraw.CashOutBankListContract;
import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.dornevik.pifa.business.cash.presenter.CashOutBankListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.List;

public class CashOutBankListFragment extends BaseRecyclerFragment<BankAccountInfo> implements CashOutBankListContract.BankListView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private CashOutBankListContract.BankListPresenter presenter;

    public static CashOutBankListFragment newInstance() {
        return new CashOutBankListFragment();
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_with_empty;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.account_settings_withdrawal_card_bank_list_title);
        // With refresh off and no further pages reported, the list is loaded once. onRefresh and
        // the list-status hooks below are therefore left empty.
        setRefreshEnabled(false);
        setListHasMore(false);
        // presenter must already be set; start and loadBanks run in this order each time the view
        // is created.
        presenter.start();
        presenter.loadBanks();

        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The presenter receives the position first, and popBack then closes the list
                // whatever selectBank does with it.
                presenter.selectBank(position);
                popBack();
            }
        });
    }

    @Override
    protected void onLazyInit(@Nullable Bundle arguments) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    public void onRefresh() {
    }

    public void bindPresenter(CashOutBankListContract.BankListPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showErrorMessage(String s) {

        showToastMessage(s);
    }

    @Override
    public void setListHasMore(boolean bHasMore) {

    }

    @Override
    public void setShowListEmptyView(boolean bHasMore) {

    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {

    }

    @Override
    public void showBankList(List<BankAccountInfo> bankList) {

        // Each call replaces the previous adapter; the base class's adapter field holds the new
        // one, and refreshAdapter notifies it.
        adapter = new BankListAdapter(mContext, bankList);
        setAdapter(adapter);
    }

    @Override
    public void refreshAdapter() {
        // Valid only after showBankList has run, since adapter is null before that.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any other presenter type fails here with ClassCastException, and null is rejected by
        // bindPresenter.
        bindPresenter((CashOutBankListContract.BankListPresenter) presenter);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CashOutBankListPresenter(this);
    }
}

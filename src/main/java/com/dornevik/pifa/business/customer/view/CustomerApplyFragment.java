/*
 * Lists member applications in a recycler with pull-to-refresh, load-more paging and an
 * empty-state view. onCreate creates the presenter, which arrives through setPresenter. initData
 * and onViewDestroyed subscribe and unsubscribe it, and onViewReady binds the list and loads the
 * first page. The presenter then drives the view: it replaces the whole list with setApplies,
 * changes single items with addApply and removeApply, and switches the empty view, load-more and
 * refresh state. A tap opens an application; a long press asks to delete it, and a confirmation
 * dialog performs the delete.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.MemberApplyAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerApplyContract;
import com.dornevik.pifa.business.customer.entity.CustomerApplyEntity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.presenter.ApplyListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.List;

/**
 * 申请列表
 */

public class CustomerApplyFragment extends BaseRecyclerFragment<CustomerApplyEntity>
        implements CustomerApplyContract.CustomerApplyView {

    /**
     * Set only through setPresenter. Every listener in this class calls it without a null check.
     */
    private CustomerApplyContract.CustomerApplyPresenter presenter;

    /**
     * The empty view and the recycler are shown as a pair by setShowListEmptyView, one VISIBLE and
     * the other GONE.
     */
    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.message_info)
    TextView mEmptyMessageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_with_empty;
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void showAgreeFirstTip() {
        showToast(R.string.customer_apply_member_profile_tip);
    }

    @Override
    public void showMessage(int msg) {
        showToast(msg);
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setToolbarVisible(true);
        // Reaching the list end calls presenter.loadNextPage. Whether load-more fires at all
        // follows setListHasMore.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });

        // The list is bound first, and only then is the first page requested, with a progress
        // indicator.
        presenter.bindApplies();
        presenter.loadPageWithProgress();

        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            // A tap passes the adapter position to openApply.
            @Override
            public void onItemClick(RecyclerView parent, View view, int postion, long id) {
                presenter.openApply(postion);
            }
        });

        setItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
                // The long-pressed position goes to askDeleteApply. Deletion itself runs only from
                // the confirmation dialog in confirmDeleteApply.
                presenter.askDeleteApply(position);
                return false;
            }
        });

        // The empty-state text is set once, here, and is not changed when the list state changes.
        mEmptyMessageView.setText(R.string.customer_apply_member_empty);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is set after the base setup, so it overrides any title the base class sets.
        toolbar.setTitle(R.string.customer_apply_member);
    }

    @Override
    protected void initData() {
        // Paired with unsubscribe in onViewDestroyed.
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void onShow() {
        // Showing the screen hides the loading indicator. onHide does the reverse.
        hideLoading();
    }

    @Override
    public void onHide() {
        showLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ApplyListPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is delegated to the presenter, which reports the spinner state back
        // through setListRefreshStatus.
        presenter.refresh();
    }

    @Override
    public void setShowListEmptyView(boolean showEmpty) {
        if (showEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // Passing false turns load-more off, so onLoadMore and loadNextPage stop firing until it
        // is turned on again.
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isFresh) {
        setRefreshing(isFresh);
    }

    @Override
    public void openCustomerProfile(CustomerEntity entity) {
        Bundle bundle = new Bundle();
        // The member is passed to the profile screen as a Parcelable under the key
        // "customer_member".
        bundle.putParcelable("customer_member", entity);
        CustomerMemberProfileFragment profileFragment
                = CustomerMemberProfileFragment.newInstance();
        profileFragment.setArguments(bundle);
        start(profileFragment);
    }

    @Override
    public void removeApply(CustomerApplyEntity entity) {
        // After the removal the count is checked again. Removing the last item, for example going
        // from 1 to 0, switches to the empty view.
        adapter.removeItem(entity);
        setShowListEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    public void confirmDeleteApply(final CustomerApplyEntity applyEntity) {
        // The member's name is inserted into the formatted delete prompt.
        String tip = String.format(getString(R.string.customer_member_apply_delete_tip),
                applyEntity.getMemberName());

        DialogUtils.showTextConfirm(context, tip, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // deleteApply runs only when the user confirms in the dialog.
                presenter.deleteApply(applyEntity);
            }
        }, true);
    }

    /**
     * Builds a fresh adapter for the whole list, with the presenter as item listener. addApply
     * and removeApply use this adapter, so this must run first.
     */
    @Override
    public void setApplies(List<CustomerApplyEntity> customers) {
        MemberApplyAdapter applyAdapter
                = new MemberApplyAdapter(context, customers);
        applyAdapter.setListener(presenter);
        setAdapter(applyAdapter);
    }

    @Override
    public void addApply(CustomerApplyEntity customer) {
        // Appends to the adapter built by setApplies. Unlike removeApply, it does not update the
        // empty view.
        adapter.addItem(customer);
    }

    @Override
    public void notifyListChanged() {
        // Tells the list to redraw after the presenter has changed its data.
        notifyDataChanged();
    }

    @Override
    public void setPresenter(Object o) {
        // An object of the wrong type fails here with a ClassCastException.
        bindPresenter((CustomerApplyContract.CustomerApplyPresenter) o);
    }

    public void bindPresenter(CustomerApplyContract.CustomerApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public static CustomerApplyFragment newInstance() {
        return new CustomerApplyFragment();
    }
}

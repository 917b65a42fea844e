/*
 * Lists verify records grouped by date, with pull-to-refresh and load-more. onCreate builds a
 * VerifyRecordPresenter that registers itself. onViewReady gives the presenter's record list to a
 * new adapter, hooks load-more to the presenter and starts the first request. The presenter then
 * changes that list and calls back here to toggle the empty view, the load-more switch and the
 * refresh indicator, and to redraw through finishRefresh.
 */
package com.dornevik.pifa.business.verification.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.verification.adapter.VerifyRecordAdapter;
import com.dornevik.pifa.business.verification.contract.VerifyRecordContract;
import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.dornevik.pifa.business.verification.entity.VerifyRecordGroup;
import com.dornevik.pifa.business.verification.presenter.VerifyRecordPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.titan.TitanRecyclerView;

import java.util.List;

public class VerifyRecordFragment extends BaseRecyclerFragment<VerifyRecordGroup> implements VerifyRecordContract.RecordView {

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.message_info)
    TextView mEmptyMessageView;

    private VerifyRecordContract.RecordPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_with_empty;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        getToolbar().setTitle(R.string.verify_record);
        // start runs first, so the adapter is set over the record list before any page arrives and
        // finishRefresh redraws it.
        presenter.start();
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // First request; hasNextPage starts true, so this asks for page 1.
        presenter.loadNextPage();
        // The empty message is set after the first request starts; setShowListEmptyView decides
        // when it shows.
        mEmptyMessageView.setText(R.string.verify_record_empty);
    }

    @Override protected void onLazyInit(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void setPresenter(VerifyRecordContract.RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter stores itself here through setPresenter, so the new instance is not
        // assigned.
        new VerifyRecordPresenter(this);
    }

    public static VerifyRecordFragment newInstance() {
        return new VerifyRecordFragment();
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
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh clears the list and reloads page 1.
        presenter.reload();
    }

    @Override
    public void showCouponDetail(CouponEntity coupon) {
        start(CouponDetailFragment.newInstance(coupon));
    }

    @Override
    public void showRecords(List<VerifyRecordGroup> records) {
        VerifyRecordAdapter adapter = new VerifyRecordAdapter(mActivity , records);
        adapter.bindPresenter(presenter);
        setAdapter(adapter);
    }

    @Override
    public void setShowListEmptyView(boolean show) {
        // The empty view and the list are shown one at a time, never both.
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishRefresh() {
        // Redraws the whole list from the presenter's records after each page.
        notifyDataChanged();
    }

    @Override
    public void setListRefreshStatus(boolean refresh) {
        setRefreshing(refresh);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // Turned on or off after each page from that page's has_next flag.
        setLoadMoreEnabled(hasMore);
    }

    /** The server's message of a failed request (LoadingSubscriber's error path) shows as a toast. */
    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showToast(String prompt) {
        showToastMessage(prompt);
    }
}

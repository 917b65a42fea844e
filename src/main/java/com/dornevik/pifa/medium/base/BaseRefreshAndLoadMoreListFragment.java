/*
 * Base fragment for screens with a pull-to-refresh list that loads more items as it is scrolled.
 * It uses fragment_common_list, whose list, refresh layout and loading container are injected by
 * ButterKnife. bindListeners registers the fragment as both the refresh listener and the load-more
 * listener, so subclasses supply onRefresh and onLoadMore. Progress, error and hide calls show or
 * hide the loading container, which getLoadingTarget hands to the parent class.
 */
package com.dornevik.pifa.medium.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.listview.LoadMoreListView;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;

public abstract class BaseRefreshAndLoadMoreListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMoreListener {

    @BindView(R.id.load_more_list_view)
    LoadMoreListView mLoadMoreListView;
    @BindView(R.id.load_more_list_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.load_more_list_loading_layout)
    RelativeLayout mLoadingContainer;
    /**
     * Written by setLoadingMore.
     */
    protected boolean isLoading = false;


    @Override
    public void bindListeners(View rootView) {
        mLoadMoreListView.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mLoadMoreListView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        mLoadMoreListView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setAdapter(ListAdapter adapter) {
        mLoadMoreListView.setAdapter(adapter);
    }

    public void addHeaderView(View headerView) {
        mLoadMoreListView.addHeaderView(headerView);
    }

    @Override
    public void showErrorMessage(String msg) {
        // The container is made visible first because it is the view returned by getLoadingTarget.
        mLoadingContainer.setVisibility(View.VISIBLE);
        showErrorView(msg, null);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            mLoadingContainer.setVisibility(View.VISIBLE);
            setLoading(true, null);
        } else {
            mLoadingContainer.setVisibility(View.GONE);
            setLoading(false, null);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }

    public void setRefreshing(boolean canRefresh) {
        // The null check covers calls made after unbind, which sets the bound views to null.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(canRefresh);
        }
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(refreshEnabled);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mLoadMoreListView.setCanLoadMore(canLoadMore);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setCanLoadMore(enabled);
    }

    /** Marks whether a next page is loading. */
    public void setLoadingMore(boolean loading) {
        isLoading = loading;
        // Only false completes the list's load-more state; true just records the flag.
        if (!loading) {
            finishLoadMore();
        }
    }

    public void finishLoadMore() {
        mLoadMoreListView.loadMoreComplete();
    }

    public void hideDivider() {
        mLoadMoreListView.setDivider(null);
        mLoadMoreListView.setDividerHeight(0);
    }

    @Override
    public void hideLoading() {
        // The container is hidden before the parent's own hiding logic runs.
        mLoadingContainer.setVisibility(View.GONE);
        super.hideLoading();
    }

    @Override
    protected View getLoadingTarget() {
        return mLoadingContainer;
    }
}

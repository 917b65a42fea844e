/*
 * List page base for pages inside a pager: same layout and view fields as BaseRecyclerFragment,
 * but built on VisibleLazyFragment, so a subclass loads in loadData once the page is visible.
 * onViewCreated themes the toolbar and makes this page the refresh listener. setAdapter must come
 * before the adapter helpers, and pull refresh is switched either by hiding the whole swipe layout
 * or by its gesture alone.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.titan.TitanAdapter;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import javax.annotation.Nullable;

/**
 * 该类对VisibleLazyFragment再封装,用于显示列表
 */
public abstract class BaseRecyclerPagerFragment<T> extends VisibleLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view_swipe_layout)
    public YZSwipeRefreshLayout mRecyclerSwipeLayout;
    @BindView(R.id.titan_recycler_view)
    public TitanRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Null until setAdapter; setLoadMoreEnabled and notifyDataChanged dereference it.
     */
    protected TitanAdapter<T> adapter;

    /**
     * 设置列表Adapter
     */
    protected void setAdapter(TitanAdapter<T> adapter) {
        this.adapter = adapter;
        mRecyclerView.setAdapter(this.adapter);
    }

    /**
     * 设置加载更多Listener
     */
    protected void setLoadMoreListener(TitanRecyclerView.OnLoadMoreListener loadMoreListener) {
        mRecyclerView.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * 设置列表项点击Listener
     */
    protected void setItemClickListener(ItemClickSupport.OnItemClickListener itemClickListener) {
        mRecyclerView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(boolean isRefreshing) {
        if (mRecyclerSwipeLayout != null) {
            mRecyclerSwipeLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * 显示/隐藏下拉刷新布局
     */
    public void setRefreshEnabled(boolean enabled) {
        if (mRecyclerSwipeLayout != null) {
            // Hides or shows the whole refresh layout rather than only its gesture; setPullEnabled
            // switches the gesture alone.
            mRecyclerSwipeLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否启用加载更多
     */
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setLoadMoreEnabled(enabled);
    }

    /**
     * 显示/隐藏toolbar
     */
    public void setToolbarVisible(boolean visible) {
        mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据更新，通知刷新列表Adapter
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public TitanRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mToolbar != null) {
            setupToolbar(mToolbar);
        }

        // The binding requires this view, so it is non-null here; the listener is set after super,
        // so after onViewReady.
        mRecyclerSwipeLayout.setOnRefreshListener(this);
    }

    /** Shows the refresh indicator and loads again. */
    public void startRefresh() {
        // Refreshing set from code does not reach the listener, so onRefresh is called here
        // directly.
        setRefreshing(true);
        onRefresh();
    }

    /** Switches the pull gesture only; the list stays shown (a page inside a pager refreshes from its parent). */
    public void setPullEnabled(boolean enabled) {
        if (mRecyclerSwipeLayout != null) {
            mRecyclerSwipeLayout.setEnabled(enabled);
        }
    }

    /** Whether the list shows its empty view when it has no rows. */
    public void setDefaultEmptyViewEnabled(boolean enabled) {
        this.defaultEmptyViewEnabled = enabled;
    }

    protected boolean defaultEmptyViewEnabled = true;
}

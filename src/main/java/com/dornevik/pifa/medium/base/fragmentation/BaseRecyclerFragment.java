/*
 * List page base: it inflates the shared recycler layout and gets its swipe layout, list and
 * toolbar from ButterKnife; setup is deferred through LazyInitFragment's onLazyInit. In
 * onViewCreated it themes the toolbar and makes this page the pull-to-refresh listener, so a
 * subclass implements onRefresh to reload. The subclass calls setAdapter before any helper that
 * touches the adapter, and drives the indicator with setRefreshing or startRefresh.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
 *  1. 该fragment用于封装列表页面公共操作
 */
public abstract class BaseRecyclerFragment<T> extends LazyInitFragment implements SwipeRefreshLayout.OnRefreshListener {
    //下拉刷新
    @BindView(R.id.recycler_view_swipe_layout)
    public YZSwipeRefreshLayout mRecyclerSwipeLayout;
    @BindView(R.id.titan_recycler_view)
    public TitanRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Null until setAdapter; addHeaderView, setLoadMoreEnabled and notifyDataChanged dereference
     * it, so they must follow setAdapter.
     */
    protected TitanAdapter<T> adapter;

    /**
     * 添加ItemDecoration
     */
    protected void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 添加HeaderView
     */
    protected void addHeaderView(@NonNull View headerView) {
        adapter.addHeaderView(headerView);
    }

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

    /**
     * 设置列表项长按Listener
     */
    protected void setItemLongClickListener(ItemClickSupport.OnItemLongClickListener itemLongClickListener) {
        mRecyclerView.setOnItemLongClickListener(itemLongClickListener);
    }

    public void setRefreshing(boolean isRefreshing) {
        // The null check covers calls made before the views are bound.
        if (mRecyclerSwipeLayout != null) {
            mRecyclerSwipeLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    /**
     * 是否禁用下拉刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        // Only the pull gesture is switched and the list stays shown; setPullEnabled is the same
        // call.
        if (mRecyclerSwipeLayout != null) mRecyclerSwipeLayout.setEnabled(enabled);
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

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TitanRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first, so BaseFragment has already called onViewReady; the toolbar colors set
        // here override any set there, and the refresh listener is attached only now.
        super.onViewCreated(view, savedInstanceState);

        if (mToolbar != null) setupToolbar(mToolbar);
        mRecyclerSwipeLayout.setOnRefreshListener(this);
    }

    /** Shows the refresh indicator and loads again. */
    public void startRefresh() {
        // SwipeRefreshLayout does not call its listener when refreshing is set from code, so
        // onRefresh is called directly after the indicator is shown.
        setRefreshing(true);
        onRefresh();
    }

    public void setPullEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    /** Shows or hides the back arrow of the list's toolbar. */
    public void setBackEnabled(boolean enabled) {
        // The flag is read only inside setupToolbar, so the toolbar is set up again to apply it.
        setShowBackNavigation(enabled);
        if (getToolbar() != null) {
            setupToolbar(getToolbar());
        }
    }
}

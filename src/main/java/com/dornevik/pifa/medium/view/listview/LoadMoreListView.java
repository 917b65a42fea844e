/*
 * Triggers paging from scroll callbacks. The list registers itself as its own scroll listener and
 * calls onLoadMore once when the last row becomes visible. It then sets loading, so no further
 * call happens until loadMoreComplete clears it. setCanLoadMore(false) stops the calls, for
 * example after the last page.
 */
package com.dornevik.pifa.medium.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for its next page when it is scrolled to the last row, while more may be
 * loaded and no load is running; loadMoreComplete ends the running load.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean canLoadMore = true;
    private boolean loading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered as the list's own scroll listener; a caller's later setOnScrollListener would
        // replace it, since a ListView keeps only one.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void onLoadMoreComplete() {
        loadMoreComplete();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 15, 5 visible and 20 in total gives 20 >= 20, so a load starts.
        // The totalItemCount > 0 check keeps an empty list from asking for more.
        if (canLoadMore && !loading && onLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}

// Stand-in for the maker's Titan list library (com.youzan.titan, not served): a RecyclerView with load-more and item clicks.
package com.youzan.titan;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.youzan.titan.internal.ItemClickSupport;

/**
 * A vertical list (unless given another layout manager) that asks its OnLoadMoreListener for the
 * next page when the load-more footer of its TitanAdapter scrolls into view, once per page.
 */
public class TitanRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private ItemClickSupport itemClickSupport;
    private boolean loading;

    public TitanRecyclerView(Context context) {
        this(context, null);
    }

    public TitanRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitanRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loading = false;
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        if (getAdapter() instanceof TitanAdapter) {
            ((TitanAdapter<?>) getAdapter()).setHasMore(hasMore);
        }
        loading = false;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (getAdapter() instanceof TitanAdapter) {
            ((TitanAdapter<?>) getAdapter()).setLoadMoreEnabled(enabled);
        }
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        clicks().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener listener) {
        clicks().setOnItemLongClickListener(listener);
    }

    private ItemClickSupport clicks() {
        if (itemClickSupport == null) {
            itemClickSupport = ItemClickSupport.addTo(this);
        }
        return itemClickSupport;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkLoadMore();
    }

    private void checkLoadMore() {
        if (loading || loadMoreListener == null || !(getAdapter() instanceof TitanAdapter)
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        TitanAdapter<?> adapter = (TitanAdapter<?>) getAdapter();
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (adapter.hasMore() && last == adapter.getItemCount() - 1) {
            loading = true;
            post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }
}

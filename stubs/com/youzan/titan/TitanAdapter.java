// Stand-in for the maker's Titan list library (com.youzan.titan, not served): the adapter of TitanRecyclerView.
package com.youzan.titan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with header views and a load-more footer: subclasses create, bind and identify
 * the data rows (under any of the hook names the app overrides); positions given to them are data
 * positions.
 */
public abstract class TitanAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER = -2000;

    private View emptyView;
    protected List<T> data = new ArrayList<>();
    protected List<T> mData = data;
    /** The list both names held when last read: a subclass sets one name or the other. */
    private List<T> seen = data;

    private final List<View> headers = new ArrayList<>();
    private boolean hasMore;
    private boolean loadMoreEnabled = true;

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.mData = this.data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        if (mData != seen) {
            data = mData;
        } else {
            mData = data;
        }
        seen = data;
        return data;
    }

    public T getItem(int position) {
        return getData().get(position);
    }

    /** Adds the item unless the list holds it already (a row handed back changed); the list redraws. */
    public void addItem(T item) {
        if (!getData().contains(item)) {
            data.add(item);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (getData().remove(item)) {
            notifyDataSetChanged();
        }
    }

    /** Puts the item in place of the equal one it stands for. */
    public void updateItem(T item) {
        int index = getData().indexOf(item);
        if (index >= 0) {
            data.set(index, item);
            notifyDataSetChanged();
        }
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** A view shown above the rows while the list has nothing to show (one at a time). */
    public void setEmptyView(View emptyView) {
        hideEmptyView();
        this.emptyView = emptyView;
        addHeaderView(emptyView);
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            headers.remove(emptyView);
            emptyView = null;
            notifyDataSetChanged();
        }
    }

    public void showEmptyView(View emptyView) {
        setEmptyView(emptyView);
    }

    public void removeEmptyView() {
        hideEmptyView();
    }

    public List<T> getItems() {
        return getData();
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }
    }

    public boolean hasMore() {
        return hasMore && loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /** Number of data rows. */
    public int getAttachDataSize() {
        return getData() == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getAttachDataSize() + (hasMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE - position;
        }
        int dataPosition = position - headers.size();
        return dataPosition < getAttachDataSize() ? getAttachItemViewType(dataPosition) : TYPE_FOOTER;
    }

    /** View type of a data row (not negative). */
    protected int getAttachItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        if (viewType <= TYPE_HEADER_BASE) {
            View header = headers.get(TYPE_HEADER_BASE - viewType);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int dataPosition = position - headers.size();
        if (dataPosition >= 0 && dataPosition < getAttachDataSize()) {
            bindItemViewHolder(holder, dataPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        int dataPosition = position - headers.size();
        return dataPosition >= 0 && dataPosition < getAttachDataSize() ? getAdapterItemId(dataPosition) : RecyclerView.NO_ID;
    }

    // The row hooks, under each name the app's adapters override; each forwards to the next.

    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createDataViewHolder(parent, viewType);
    }

    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createVHolder(parent, viewType);
    }

    protected RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException(getClass().getName() + " creates no row view");
    }

    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDataViewHolder(holder, position);
    }

    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public long getAdapterItemId(int position) {
        return getDataItemId(position);
    }

    public long getDataItemId(int position) {
        return createItemId(position);
    }

    public long createItemId(int position) {
        return position;
    }
}

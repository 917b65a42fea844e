// Stand-in for the maker's Titan list library (com.youzan.titan, not served): item clicks of a RecyclerView.
package com.youzan.titan.internal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sends clicks and long clicks on the rows of a RecyclerView to listeners, with the row's data
 * position (headers not counted) and id.
 */
public class ItemClickSupport implements RecyclerView.OnChildAttachStateChangeListener {

    public interface OnItemClickListener {

        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    private int dataPosition(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return RecyclerView.NO_POSITION;
        }
        if (adapter instanceof com.youzan.titan.TitanAdapter) {
            com.youzan.titan.TitanAdapter<?> titan = (com.youzan.titan.TitanAdapter<?>) adapter;
            position -= titan.getHeaderCount();
            return position >= 0 && position < titan.getAttachDataSize() ? position : RecyclerView.NO_POSITION;
        }
        return position;
    }

    @Override
    public void onChildViewAttachedToWindow(final View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(view);
        if (adapter instanceof com.youzan.titan.TitanAdapter && position != RecyclerView.NO_POSITION
                && position < ((com.youzan.titan.TitanAdapter<?>) adapter).getHeaderCount()) {
            return; // a header keeps its own listeners
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = dataPosition(v);
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(recyclerView, v, position, recyclerView.getChildItemId(v));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = dataPosition(v);
                return longClickListener != null && position != RecyclerView.NO_POSITION
                        && longClickListener.onItemLongClick(recyclerView, v, position, recyclerView.getChildItemId(v));
            }
        });
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}

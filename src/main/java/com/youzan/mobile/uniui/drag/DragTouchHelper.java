/*
 * Configured in builder style: bindAdapter and setSpanCount store values, and attach applies them.
 * attach should come last, since changes made after it are not read again. It also needs an
 * adapter bound first, because each drag callback calls the adapter. attach replaces the
 * RecyclerView's layout manager with a grid and starts an ItemTouchHelper that allows dragging in
 * four directions. Holders that implement ItemTouchViewHolder are told when they are picked up and
 * put down.
 */
package com.youzan.mobile.uniui.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.youzan.mobile.uniui.drag.callback.ItemTouchAdapter;
import com.youzan.mobile.uniui.drag.callback.ItemTouchViewHolder;

/**
 * Lays a RecyclerView out as a grid of the given span count and lets its items be long-pressed
 * and dragged in every direction; the adapter decides each move.
 */
public class DragTouchHelper {

    private final RecyclerView recyclerView;
    private ItemTouchAdapter adapter;
    /**
     * With no setSpanCount call, the grid has a single column.
     */
    private int spanCount = 1;

    public DragTouchHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public DragTouchHelper bindAdapter(ItemTouchAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DragTouchHelper setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public void attach() {
        // Any layout manager already set on the RecyclerView is replaced here.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Swipe flags are 0, so ItemTouchHelper starts no swipes, while drags may go up,
                // down, left or right.
                return makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The adapter must move its data itself; true tells ItemTouchHelper that the move
                // took place.
                return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                adapter.onItemDismiss(holder.getAdapterPosition());
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                // Any non-idle state, such as a drag, counts as picking the row up; holders
                // without the interface are ignored.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && holder instanceof ItemTouchViewHolder) {
                    ((ItemTouchViewHolder) holder).onItemSelected();
                }
                super.onSelectedChanged(holder, actionState);
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // The base call first resets the view's drag state, and then the holder restores
                // its own look.
                super.clearView(rv, holder);
                if (holder instanceof ItemTouchViewHolder) {
                    ((ItemTouchViewHolder) holder).onItemClear();
                }
            }
        }).attachToRecyclerView(recyclerView);
    }
}

/*
 * A grid layout manager that sizes the RecyclerView to fit its content. onMeasure measures every
 * item through measureItem, which writes width and height, margins included, into one reused
 * two-element array. It sums the size of the first item in each row or column along the layout
 * axis and takes the cross-axis size from item 0. An EXACTLY spec overrides the summed value.
 */
package com.dornevik.pifa.medium.manager.share;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CustomGridLayoutManager extends GridLayoutManager{

    /**
     * Scratch output of measureItem: index 0 holds the width and index 1 the height, margins
     * included. It is reused across items, so an out-of-range position leaves the previous item's
     * values in place.
     */
    private int[] measuredSize = new int[2];

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureItem(
            RecyclerView.Recycler recycler, RecyclerView.State state,
            int position, int widthSpec, int heightSpec, int[] toMeasured){
        if (position < 0 || position >= state.getItemCount()){
            return;
        }

        // The view is taken from the recycler only to be measured and is recycled at the end, so
        // no child is attached.
        View itemView = recycler.getViewForPosition(position);
        if(itemView != null){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            // Padding is passed as used space so the child spec leaves room for it.
            final int widthUsed = getPaddingLeft()+getPaddingRight();
            final int heightUsed = getPaddingTop()+getPaddingBottom();

            final int widthMeasureSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthUsed, params.width);
            final int heightMeasureSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightUsed, params.height);

            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            toMeasured[0] = itemView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            toMeasured[1] = itemView.getMeasuredHeight() + params.bottomMargin + params.topMargin;
            recycler.recycleView(itemView);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        for (int i = 0; i<getItemCount(); i++){
            measureItem(
                    recycler, state, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSize);

            // In horizontal layout, each column adds its first item's width. For example, with
            // spanCount 2 and 5 items, the widths of items 0, 2 and 4 are added; the height is
            // item 0's.
            if(getOrientation() == HORIZONTAL){
                width = (i % getSpanCount() == 0)? width + measuredSize[0]: width;
                if (i == 0){
                    height = measuredSize[1];
                }
            }else{
                // In vertical layout, with spanCount 3 and 7 items, the heights of items 0, 3 and
                // 6 are summed; other items in a row do not count.
                height = (i % getSpanCount() == 0)? height + measuredSize[1]: height;
                if (i == 0){
                    width = measuredSize[0];
                }
            }
        }

        // The cases fall through, but only EXACTLY assigns, so AT_MOST and UNSPECIFIED keep the
        // content size, which can exceed an AT_MOST limit.
        switch (widthMode){
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:
            default:
        }

        switch (heightMode){
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:

            case View.MeasureSpec.UNSPECIFIED:
            default:
        }

        // With no items both sizes are 0, unless the spec is EXACTLY.
        setMeasuredDimension(width, height);
    }
}

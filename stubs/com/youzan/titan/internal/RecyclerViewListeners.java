// Stand-in for the maker's Titan list library (com.youzan.titan, not served): another name of the item click listeners.
package com.youzan.titan.internal;

public class RecyclerViewListeners {

    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }

    public interface OnItemLongClickListener extends ItemClickSupport.OnItemLongClickListener {
    }
}

// Stand-in for the maker's Titan list library (com.youzan.titan, not served): the older name of the item click listener.
package com.youzan.titan.internal;

public class ItemClickHelper {

    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }
}

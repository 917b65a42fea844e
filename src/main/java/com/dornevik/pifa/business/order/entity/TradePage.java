/*
 * One page of the sold-trades list: the trades on it plus has_next, which hasMore returns to tell
 * whether another page can be requested.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

import java.util.List;

public class TradePage extends BaseMarker {

    @SerializedName("has_next")
    private boolean hasMore;

    @SerializedName("trades")
    private List<Trade> orderEntityList;

    public List<Trade> getOrderEntityList() {
        return orderEntityList;
    }

    public boolean hasMore() {
        return hasMore;
    }
}

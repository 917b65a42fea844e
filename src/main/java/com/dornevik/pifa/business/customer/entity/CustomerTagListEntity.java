/*
 * Holds one page of tags decoded from JSON, with has_next telling whether more follow. It is
 * declared Serializable, so it can be passed as a serialized object.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

import java.io.Serializable;
import java.util.List;

public class CustomerTagListEntity extends BaseMarker implements Serializable {
    @SerializedName("list")
    private List<CustomerTagEntity> customerTagEntityList;
    @SerializedName("has_next")
    private boolean hasMore;

    public List<CustomerTagEntity> getCustomerTagEntityList() {
        return customerTagEntityList;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}

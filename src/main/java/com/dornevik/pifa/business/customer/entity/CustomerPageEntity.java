/*
 * Holds one page of customers decoded from JSON, plus the has_next flag saying whether another
 * page follows.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerPageEntity {
    @SerializedName("list")
    private List<CustomerEntity> customers;
    @SerializedName("has_next")
    private boolean hasMore;

    /**
     * Returns null when the JSON has no "list" key.
     */
    public List<CustomerEntity> getCustomers() {
        return customers;
    }


    public boolean isHasMore() {
        return hasMore;
    }

}

/*
 * Holds one page of applications from JSON, with has_next telling whether more pages remain.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerApplyListEntity {
    @SerializedName("has_next")
    private boolean hasNext;
    @SerializedName("list")
    private List<CustomerApplyEntity> applies;

    public List<CustomerApplyEntity> getApplies() {
        return applies;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Lets Gson build the object. applies stays null when the JSON has no "list" key.
     */
    public CustomerApplyListEntity() {

    }

}

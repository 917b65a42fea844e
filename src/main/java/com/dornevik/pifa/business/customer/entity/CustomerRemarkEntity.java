/*
 * Holds a customer's remark and phone, mapped to JSON keys. The remark has a setter but no getter,
 * so outside code only writes it.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;

public class CustomerRemarkEntity {
    @SerializedName("remark")
    private String remark;
    @SerializedName("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

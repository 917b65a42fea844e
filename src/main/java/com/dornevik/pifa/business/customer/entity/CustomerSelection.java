/*
 * Pairs a chosen customer with an integer selection mode.
 */
package com.dornevik.pifa.business.customer.entity;

/***
 * 存储已选客户及选择模式
 */
public class CustomerSelection {
    public CustomerEntity getCustomer() {
        return customer;
    }

    private CustomerEntity customer;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 0 means none, 1 single and 2 multi. Any other value makes all three mode checks false.
     */
    private int mode = 0;

    public void setCustomer(CustomerEntity customer) {
        this.customer = customer;
    }

    public boolean isModeNone() {
        return mode == 0;
    }

    public boolean isModeSingle() {
        return mode == 1;
    }

    public boolean isModeMulti() {
        return mode == 2;
    }
}

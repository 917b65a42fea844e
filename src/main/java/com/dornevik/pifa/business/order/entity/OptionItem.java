/*
 * A named option with a checked flag that starts out false.
 */
package com.dornevik.pifa.business.order.entity;

public class OptionItem {
    public String name;
    public boolean checked = false;
}

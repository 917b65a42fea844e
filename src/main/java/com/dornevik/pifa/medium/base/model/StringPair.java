/*
 * A key string and a value string behind getters; nothing in this class sets them, so both start
 * null.
 */
package com.dornevik.pifa.medium.base.model;

public class StringPair {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

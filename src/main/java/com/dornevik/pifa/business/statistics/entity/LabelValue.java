/*
 * Plain pair of strings; the constructor takes the label first, then the value.
 */
package com.dornevik.pifa.business.statistics.entity;

public class LabelValue {
    public String value;
    public String label;
    public LabelValue(String label, String value) {
        this.value = value;
        this.label = label;
    }
}

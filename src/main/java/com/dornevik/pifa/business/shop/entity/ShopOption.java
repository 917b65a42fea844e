/*
 * Holds a selectable option made of a label and a value, with selected and enabled flags; only
 * some fields can be changed after construction.
 */
package com.dornevik.pifa.business.shop.entity;

public class ShopOption {
    private String label;
    private String value;
    private boolean selected;
    private boolean enabled;

    /**
     * Only the no-argument constructor starts selected as true. The other two constructors leave
     * it false unless passed in, and enabled starts false in every constructor.
     */
    public ShopOption() {
        selected = true;
    }

    public ShopOption(String label) {
        this.label = label;
    }

    public ShopOption(boolean selected, String value) {
        this.selected = selected;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

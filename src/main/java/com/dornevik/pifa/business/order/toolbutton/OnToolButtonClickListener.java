/*
 * Callback with a single no-argument onClick for a tool button tap.
 */
package com.dornevik.pifa.business.order.toolbutton;

public interface OnToolButtonClickListener {
    public void onClick();

}

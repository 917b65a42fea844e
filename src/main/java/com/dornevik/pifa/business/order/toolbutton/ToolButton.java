package com.dornevik.pifa.business.order.toolbutton;

import android.view.View;

/**
 * One button of a {@link CustomToolButtonView}: its text, an icon resource (0 for none) and what a
 * click does. The tag and the icon URL travel with it as the callers hand them in.
 */
public class ToolButton {
    private final Object tag;
    private final String text;
    private final String icon;
    private final View.OnClickListener clickListener;
    private final int iconResId;

    public ToolButton(Object tag, String text, String icon, View.OnClickListener clickListener, int iconResId) {
        this.tag = tag;
        this.text = text;
        this.icon = icon;
        this.clickListener = clickListener;
        this.iconResId = iconResId;
    }

    public String getText() {
        return text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}

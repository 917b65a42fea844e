// Stand-in for Flexbox (com.google.android.flexbox; the served 3.x needs androidx, the app is on the support library): a wrapping row layout.
package com.google.android.flexbox;

/** The direction the items are laid out in. */
public interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}

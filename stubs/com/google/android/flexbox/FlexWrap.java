// Stand-in for Flexbox (com.google.android.flexbox; the served 3.x needs androidx, the app is on the support library): a wrapping row layout.
package com.google.android.flexbox;

/** Whether the items wrap to new lines. */
public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
    int WRAP_REVERSE = 2;
}

/*
 * A LinearLayout subclass that adds no behavior and offers only the two-argument constructor used
 * by layout inflation.
 */
package com.dornevik.pifa.business.cash.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultiLevelDataView extends LinearLayout {


    public MultiLevelDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

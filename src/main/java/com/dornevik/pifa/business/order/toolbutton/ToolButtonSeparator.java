/*
 * A LinearLayout whose only child is the tool_button_separate_line layout, built in the
 * constructor; CustomToolButtonView adds one between adjacent buttons.
 */
package com.dornevik.pifa.business.order.toolbutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dornevik.pifa.R;

public class ToolButtonSeparator extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    public ToolButtonSeparator(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Inflated without attaching so this layout supplies the params, then added explicitly.
        View view = inflater.inflate(R.layout.tool_button_separate_line, this, false);
        addView(view);
    }
}

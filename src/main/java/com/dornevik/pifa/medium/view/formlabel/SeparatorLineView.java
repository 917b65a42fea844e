/*
 * Draws a one-pixel horizontal line, inset by the given left and right margins, used between the
 * rows of a form group.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dornevik.pifa.R;

/**
 * Separator line view, to seperate controls
 */
public class SeparatorLineView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    public SeparatorLineView(Context context, int leftMargin, int rightMargin) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.layout_fromlabel_separate_line, this, false);
        View separate = view.findViewById(R.id.from_label_separate_line);
        // Height is 1 pixel, not dp, so the line is one pixel thick on every screen density. The
        // new params replace whatever the layout file gave the line.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        separate.setLayoutParams(lp);
        addView(view);
    }
}

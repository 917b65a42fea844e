// Stand-in for the maker's rich-text editor library (com.youzan.hulkeditor, not served): one colour
// of the editor's colour row; a tap hands its swatch to the click listener.
package com.youzan.hulkeditor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class HulkColorPicker extends FrameLayout {

    private final CircleColorView circle;
    private String colorStr = "#000000";

    public HulkColorPicker(Context context) {
        this(context, null);
    }

    public HulkColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle = new CircleColorView(context);
        addView(circle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setColor(String color) {
        this.colorStr = color;
        circle.setDefaultColor(Color.parseColor(color));
    }

    public String getColorStr() {
        return colorStr;
    }

    public void setChecked(boolean checked) {
        circle.setChecked(checked);
    }

    public void setCircleButtonClickListener(View.OnClickListener listener) {
        circle.setOnClickListener(listener);
    }
}

/*
 * A form row that acts as a button: after the base icon and title it appends a right-aligned value
 * text and a forward arrow. A click anywhere on the row is forwarded to an ItemClickListener. Its
 * UniFormButtonItem attributes are read in initAttributes while the base constructor runs.
 */
package com.youzan.mobile.uniui.form.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.mobile.uniui.common.color.Colors;
import com.youzan.mobile.uniui.form.listener.ItemClickListener;
import com.youzan.res.AppResources;

/**
 * 表单中的按钮item
 */

public class UniFormButtonView extends BaseUniItemView {

    private String text;
    private int textSize;
    private int textColor;
    private ImageView arrowView;
    private TextView textView;
    /**
     * Read at click time, so it may be set or replaced after construction; while it is null,
     * clicks do nothing beyond the VdsAgent call.
     */
    private ItemClickListener itemClickListener;

    public UniFormButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniFormButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UniFormButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable
                .UniFormButtonItem, defStyleAttr, defStyleRes);

        text = typedArray.getString(AppResources.styleable.UniFormButtonItem_uni_text);
        textSize = typedArray.getDimensionPixelSize(AppResources.styleable.UniFormButtonItem_uni_text_size, spToPx(14));
        textColor = typedArray.getColor(AppResources.styleable.UniFormButtonItem_uni_text_color, Colors.SECONDARY);

        typedArray.recycle();

        // The listener covers the whole row, not only the text or the arrow.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before the form listener runs.
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(UniFormButtonView.this);
                }
            }
        });
        textView = new TextView(getContext());
        // Weight 1 lets the text take all width left after the title, pushing the arrow to the
        // right edge; END gravity keeps the text against the arrow.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(dpToPx(20), 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);

        // 箭头
        arrowView = new ImageView(getContext());
        // A fixed 20dp square arrow, 6dp after the text.
        final int arrowSize = dpToPx(20);
        LayoutParams arrowLayoutParams = new LayoutParams(arrowSize, arrowSize);
        arrowLayoutParams.setMargins(dpToPx(6), 0, 0, 0);
        arrowView.setLayoutParams(arrowLayoutParams);
        arrowView.setImageResource(AppResources.DrawableRes2.ic_uni_ui_item_forward);

        // This order gives the row: icon, title, text, arrow.
        addView(textView);
        addView(arrowView);

    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}

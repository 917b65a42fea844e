/*
 * Wraps a single inflated description row and passes a hint text and a click listener on to it;
 * bindViews looks the row up in both constructors before either setter can be used.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

/**
 *商品描述视图
 */
public class ProductDesView extends LinearLayout {
    private Context context;
    private View rootView;

    private FormLabelButtonView descItemView;

    public ProductDesView(Context context) {
        super(context);
        this.context = context;
        // Inflated with attachToRoot false and then added, so this layout holds the inflated root
        // as its only child.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_desc_info, this, false);
        bindViews(rootView);
        addView(rootView);
    }

    public ProductDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_desc_info, this, false);
        bindViews(rootView);
        addView(rootView);
    }

    private void bindViews(View rootView) {
        descItemView = (FormLabelButtonView) rootView.findViewById(R.id.product_description_itemview);
    }

    /**
     * Shows the given string as the row's hint text.
     */
    public void setDescValueState(String hintRes) {
        descItemView.setItemTextHint(hintRes);
    }

    public void setViewsOnClickListener(OnClickListener onClickListener) {
        descItemView.setOnClickListener(onClickListener);
    }
}

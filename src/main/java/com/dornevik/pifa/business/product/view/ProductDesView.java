/*
 * Form section holding a single description entry for a product. Either constructor inflates the
 * description layout into this view and binds the entry with Butter Knife. Callers can then attach
 * a click listener and set the entry's hint text through setDescValueState.
 */
package com.dornevik.pifa.business.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class ProductDesView extends LinearLayout {

    private Context context;
    private View rootView;

    @Bind(R.id.product_description_itemview)
    FormLabelButtonView productDescItemBtn;

    public ProductDesView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_desc_info, this, true);
        ButterKnife.bind(this, rootView);
    }

    public ProductDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_desc_info, this, true);
        ButterKnife.bind(this, rootView);
    }

    public void setViewsOnClickListener(OnClickListener onClickListener) {
        productDescItemBtn.setOnClickListener(onClickListener);
    }

    /**
     * The state string is shown as the entry's hint, not as its value.
     */
    public void setDescValueState(String state) {
        productDescItemBtn.setItemTextHint(state);
    }
}

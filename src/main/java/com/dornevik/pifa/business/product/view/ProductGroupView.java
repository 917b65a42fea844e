/*
 * A form section for a product's shop group, tag and VIP-only visibility. Both constructors
 * inflate layout_product_group into this layout and bind the three child views. After that, each
 * public method delegates to one child: hints and texts go to the group and tag buttons, and
 * enabled state goes to the tag button. Checked state and its change listener go to the VIP
 * switch. Clicks on both buttons reach a single listener supplied by the caller.
 */
package com.dornevik.pifa.business.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

/**
 * 商品分组和VIP专享商品 ViewGroup
 */
public class ProductGroupView extends LinearLayout {

    private Context context;
    private View rootView;

    //分组与标签
    @Bind(R.id.product_shop_category_item_btn)
    FormLabelButtonView productShopGroupItemBtn;
    @Bind(R.id.product_tag_item_btn)
    FormLabelButtonView productTagItemBtn;
    @Bind(R.id.product_vip_visibility_item_switch)
    FormLabelSwitchView productVipVisibilityItemSwitch;


    public ProductGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation attaches the layout to this view; ButterKnife.bind must run afterwards or the
        // fields stay null.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_group, this, true);
        ButterKnife.bind(this, rootView);
    }

    public ProductGroupView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_group, this, true);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Reads the switch's current checked state, whether it was set by the user or by
     * setVipVisibility.
     */
    public boolean getVipVisibilityState() {
        return productVipVisibilityItemSwitch.isSwitchChecked();
    }

    /**
     * The hint overloads take either a string resource id or literal text and pass it straight to
     * the button.
     */
    public void setProductGroupHint(int resId) {
        productShopGroupItemBtn.setItemTextHint(resId);
    }

    public void setProductGroupHint(String hintText) {
        productShopGroupItemBtn.setItemTextHint(hintText);
    }

    public void setProductGroupText(String productGroup) {
        productShopGroupItemBtn.setText(productGroup);
    }

    /**
     * Only the tag button is enabled or disabled; the group button is unaffected.
     */
    public void setProductTagBtnEnable(boolean enable) {
        productTagItemBtn.setEnabled(enable);
    }

    public void setProductTagHint(int resId) {
        productTagItemBtn.setItemTextHint(resId);
    }

    public void setProductTagHint(String hintText) {
        productTagItemBtn.setItemTextHint(hintText);
    }

    public void setProductTagText(String productTag) {
        productTagItemBtn.setText(productTag);
    }

    /**
     * One listener receives clicks from both buttons, so it has to tell them apart, for example by
     * view id.
     */
    public void setViewsOnClickListener(OnClickListener onClickListener) {
        productShopGroupItemBtn.setOnClickListener(onClickListener);
        productTagItemBtn.setOnClickListener(onClickListener);
    }

    /**
     * Sets the switch from code; getVipVisibilityState reads the value back.
     */
    public void setVipVisibility(boolean isVisibility) {
        productVipVisibilityItemSwitch.setSwitchChecked(isVisibility);
    }

    public void setVipVisibilityChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        productVipVisibilityItemSwitch.setSwitchCheckedChangeListener(checkedChangeListener);
    }
}

/*
 * Binds ProductGroupView's shop group button, tag button and VIP switch by id. Each is looked up
 * with findRequiredView, which fails when a view is missing, then converted to its field's type
 * with castView. unbind sets the three fields back to null. The ids must stay in step with the
 * @Bind annotations and the layout.
 */
package com.dornevik.pifa.business.product.view;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ProductGroupView$$ViewBinder<T extends com.dornevik.pifa.business.product.view.ProductGroupView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.productShopGroupItemBtn = (FormLabelButtonView) finder.castView((View) finder.findRequiredView(source, R.id.product_shop_category_item_btn, "field 'productShopGroupItemBtn'"), R.id.product_shop_category_item_btn, "field 'productShopGroupItemBtn'");
        target.productTagItemBtn = (FormLabelButtonView) finder.castView((View) finder.findRequiredView(source, R.id.product_tag_item_btn, "field 'productTagItemBtn'"), R.id.product_tag_item_btn, "field 'productTagItemBtn'");
        target.productVipVisibilityItemSwitch = (FormLabelSwitchView) finder.castView((View) finder.findRequiredView(source, R.id.product_vip_visibility_item_switch, "field 'productVipVisibilityItemSwitch'"), R.id.product_vip_visibility_item_switch, "field 'productVipVisibilityItemSwitch'");
    }

    /**
     * Clears the references so the target no longer holds its child views.
     */
    @Override
    public void unbind(T target) {
        target.productShopGroupItemBtn = (null);
        target.productTagItemBtn = (null);
        target.productVipVisibilityItemSwitch = (null);
    }
}

package com.dornevik.pifa.business.marketing.ui;

import android.view.View;

import com.dornevik.pifa.business.marketing.ui.dynamic.ShopDynamicCreateActivity;

/**
 * Click listener that opens ShopDynamicCreateActivity through the given fragment, with no extras.
 */
class MarketingShopDynamicFragment$1 implements View.OnClickListener {

    final ShopDynamicFragment fragment;

    MarketingShopDynamicFragment$1(ShopDynamicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openActivity(ShopDynamicCreateActivity.class, null);
    }
}

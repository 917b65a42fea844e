/*
 * Selected-product page for market-hidden products that sets its own title and creates its list
 * fragment from the privilege_products_type int extra, which is 0 when absent.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductActivity;
import com.dornevik.pifa.business.product.ui.AbsSelectedProductFragment;

public class ShopProductsMarketHideActivity extends AbsSelectedProductActivity {

    private int privilegeProductsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.shop_products_market_hide_products_page_title);
    }

    @Override
    protected AbsSelectedProductFragment createFragment() {
        // The type is read from the intent inside createFragment and kept in a field, so it is
        // known at the moment the base activity asks for the fragment.
        privilegeProductsType = getIntent().getIntExtra("privilege_products_type", 0);
        return ShopProductsMarketHideFragment.newInstance(privilegeProductsType);
    }
}

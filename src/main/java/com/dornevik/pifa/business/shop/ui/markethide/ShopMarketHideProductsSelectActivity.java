/*
 * Supplies ShopMarketHideProductsChooseFragment as the chooser page of the shared product-choose
 * activity.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.dornevik.pifa.business.product.ui.BaseProductChooseActivity;

public class ShopMarketHideProductsSelectActivity extends BaseProductChooseActivity {
    @Override
    protected AbsProductChooseWithGroupFragment createChooseFragment() {
        return ShopMarketHideProductsChooseFragment.tryLoad();
    }
}

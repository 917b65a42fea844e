/*
 * Reuses the shared product-choosing screen and supplies the IM variant of its fragment, which
 * returns the chosen products as an activity result.
 */
package com.dornevik.pifa.business.im.ui;

import com.dornevik.pifa.business.product.ui.AbsProductChooseWithGroupFragment;
import com.dornevik.pifa.business.product.ui.BaseProductChooseActivity;

public class ImChooseProductActivity extends BaseProductChooseActivity {
    @Override
    protected AbsProductChooseWithGroupFragment createChooseFragment() {
        return ImChooseProductFragment.newInstance();
    }
}

/*
 * Hosts a product-selection screen: it sets a shared search-style layout and the selection title,
 * then places the fragment that each subclass returns from createChooseFragment into the common
 * container.
 */
package com.dornevik.pifa.business.product.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public abstract class BaseProductChooseActivity extends ThemedToolbarActivity {
    protected abstract AbsProductChooseWithGroupFragment createChooseFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_common);

        setTitle(R.string.product_select);

        replaceFragment(R.id.common_fragment_container, createChooseFragment());
    }
}

package com.dornevik.pifa.business.marketing.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.ui.dynamic.ShopDynamicTypeFragment;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class ShopDynamicTypeActivity extends ThemedToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.dynamic_type);

        // Hosts the type list. ShopDynamicCreateFragment opens this activity with request code 1
        // and expects a DynamicType back under "dynamic_type".
        ShopDynamicTypeFragment shopDynamicTypeFragment = ShopDynamicTypeFragment.newInstance();
        addFragment(R.id.common_fragment_container, shopDynamicTypeFragment);
    }
}

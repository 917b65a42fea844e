/*
 * Shows one shop admin's details. It reads a serialized ShopAdminInfo from the "shop_admin_item"
 * intent extra and hands it to a new ShopAdminDetailFragment in the shared container.
 */
package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.model.ShopAdminInfo;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class ShopAdminDetailActivity extends CommonToolbarActivity {

    private ShopAdminDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.shop_admin_employee);

        Intent data = getIntent();

        // Stays null when the extra is missing, and the fragment is still created with that null.
        ShopAdminInfo adminInfo = null;

        if (data.hasExtra("shop_admin_item")) {
            adminInfo = (ShopAdminInfo) data.getSerializableExtra("shop_admin_item");
        }

        detailFragment = ShopAdminDetailFragment.newInstance(adminInfo);

        // This runs on every onCreate, recreation included, replacing any restored fragment with a
        // fresh one.
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, detailFragment).commit();
    }

}

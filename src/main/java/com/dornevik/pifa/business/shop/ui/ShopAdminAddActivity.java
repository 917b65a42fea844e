/*
 * Hosts the admin-creation screen. It sets the shared container layout and title, then places a
 * new ShopAdminAddFragment in the container, but only on a first launch.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class ShopAdminAddActivity extends CommonToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.shop_create_admin);
        // After recreation the fragment manager restores the earlier fragment by itself, so
        // returning here keeps a second copy from being added.
        if (savedInstanceState != null) return;

        ShopAdminAddFragment fragment = ShopAdminAddFragment.newInstance();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace clears whatever fragment the container already holds
        // before adding this one.
        fragmentTransaction.replace(R.id.common_fragment_container, fragment);
        fragmentTransaction.commit();
    }
}

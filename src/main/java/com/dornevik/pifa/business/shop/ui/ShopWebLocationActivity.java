/*
 * Hosts the shop location picker. It passes the launching intent's extras unchanged as the
 * fragment's arguments, so any EXTRA_SHOP_WEB_LOCATION coordinates from the address editor reach
 * the fragment, and places the fragment in the common container.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 编辑实体店地址
 */
public class ShopWebLocationActivity extends CommonToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.physical_shop_location);
        Bundle bundle = getIntent().getExtras();
        Fragment fragment = ShopWebLocationFragment.newInstance();
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.common_fragment_container, fragment);
        ft.commit();
    }
}

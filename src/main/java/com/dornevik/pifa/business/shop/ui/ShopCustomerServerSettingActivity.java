/*
 * Hosts a ShopCustomerServerFragment under the customer server settings title in the common
 * single-container layout.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class ShopCustomerServerSettingActivity extends CommonToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.shop_customer_server_settings);
        // setContentView must run first because replace targets common_fragment_container inside
        // that layout; replace removes any fragment already in the container.
        ShopCustomerServerFragment fragment = ShopCustomerServerFragment.newInstance();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.common_fragment_container, fragment);
        ft.commit();
    }
}

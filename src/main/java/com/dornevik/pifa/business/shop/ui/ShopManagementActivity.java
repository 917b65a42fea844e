/*
 * Hosts a ShopManagerFragment in the common container layout and passes each activity result
 * straight to it.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class ShopManagementActivity extends CommonToolbarActivity {
    /**
     * Set in onCreate and kept so that results can be forwarded to the fragment.
     */
    private ShopManagerFragment managerFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the fragment directly, without calling the activity's super method.
        managerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.shop_management);
        // A new fragment replaces whatever the container held, on every call of onCreate.
        managerFragment = ShopManagerFragment.newInstance();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.common_fragment_container, managerFragment);
        ft.commit();
    }
}

/*
 * Hosts the shop admin list and a menu item that opens the add-admin screen for a result. The
 * activity keeps the list fragment in listFragment and forwards every returned result straight to
 * it, so the fragment, not the activity, handles what comes back.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class ShopAdminListActivity extends CommonToolbarActivity {

    private ShopAdminListFragment listFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment created in onCreate, including request code 163 from
        // the add screen.
        listFragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.shop_admin_setting);

        // A new fragment is created and committed on each onCreate, and the field always points at
        // the newest one.
        listFragment = ShopAdminListFragment.newInstance();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.common_fragment_container, listFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add_admin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_admin) {
            Intent intent =
                    new Intent(this, ShopAdminAddActivity.class);
            // 163 comes back as the request code in onActivityResult and is passed on to
            // listFragment.
            startActivityForResult(intent, 163);
        }
        // Every item, the add item included, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}

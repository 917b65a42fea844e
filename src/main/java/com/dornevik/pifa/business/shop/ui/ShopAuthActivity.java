/*
 * Hosts the company authentication screen. It gives ShopAuthFragment an optional "cert_data"
 * bundle as its arguments, forwards activity results to that fragment, and offers a menu item that
 * opens the certification help page in the in-app web view.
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
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;
import com.dornevik.pifa.medium.config.AppUrls;

/**
 * - Activity: shop authentication page
 *
 */

public class ShopAuthActivity extends CommonToolbarActivity {

    private ShopAuthFragment authFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is passed on to authFragment, the instance created in onCreate.
        authFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.company_auth);
        authFragment = ShopAuthFragment.newInstance();
        Intent intent = getIntent();
        // Without the extra the fragment gets no arguments. With it, the bundle has to be set
        // before the commit below, because arguments cannot be set once the fragment is added.
        if(intent.hasExtra("cert_data")) {
            Bundle bundle = intent.getBundleExtra("cert_data");
            authFragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.common_fragment_container, authFragment);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_menu, menu);
        // The shared common_menu layout supplies one generic item whose title is replaced here;
        // onOptionsItemSelected checks the same common_menu id.
        MenuItem menuItem = menu.findItem(R.id.common_menu);
        menuItem.setTitle(R.string.certification_help);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_menu) {
            // The help address is fetched from AppUrls at each tap and opened through
            // CustomWebViewActivity.start.
            CustomWebViewActivity.start(this, AppUrls.getCertificationHelpUrl());
        }
        return super.onOptionsItemSelected(item);
    }



}

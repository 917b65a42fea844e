/*
 * Shows a ShopAuthResultFragment for the certification status passed in the Intent, using -1 when
 * "cert_status" is absent. An optional "cert_title" sets the title text, and an optional
 * "cert_data" bundle becomes the fragment's arguments before the fragment replaces whatever the
 * common container holds.
 */
package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class ShopAuthResultActivity extends CommonToolbarActivity {
    private ShopAuthResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        Intent it = getIntent();
        int certStatus = it.getIntExtra("cert_status", -1);
        if (it.hasExtra("cert_title")) {
            setTitleText(it.getStringExtra("cert_title"));
        }

        resultFragment = ShopAuthResultFragment.newInstance(certStatus);
        if (it.hasExtra("cert_data")) {
            Bundle b = it.getBundleExtra("cert_data");
            resultFragment.setArguments(b);
        }
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, resultFragment).commit();
    }
}

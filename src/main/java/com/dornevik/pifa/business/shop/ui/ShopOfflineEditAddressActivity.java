/*
 * Hosts the offline shop address editor. It reads the coordinates, location text, address and
 * certificate image string from the launching intent, builds the editing fragment with them and
 * places it in the common container. Activity results are relayed to that fragment, which is where
 * the location picker's result is consumed.
 */
package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class ShopOfflineEditAddressActivity extends CommonToolbarActivity {
    private ShopOfflineEditAddressFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker is started through this activity with request code 161, so its result arrives
        // here first and must be passed on or the fragment never sees the chosen location.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        Intent intent = getIntent();
        // A missing extra falls back to an empty string rather than being looked up, the same rule
        // applied inline to the other four values.
        String certImgs = "";
        if (intent.hasExtra("cert_imgs")) {
            certImgs = intent.getStringExtra("cert_imgs");
        }
        fragment = ShopOfflineEditAddressFragment
                .newInstance(
                        (intent.hasExtra("loc_lat") ? intent.getStringExtra("loc_lat") : ""),
                        (intent.hasExtra("loc_lng") ? intent.getStringExtra("loc_lng") : ""),
                        (intent.hasExtra("location") ? intent.getStringExtra("location") : ""),
                        (intent.hasExtra("address") ? intent.getStringExtra("address") : ""),
                        certImgs
                );
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, fragment).commit();
    }
}

/*
 * Shows SaveQrcodeFragment under the save-QR-code title, passing it the "shop_qr_code" string from
 * the launching intent.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class SaveQrcodeActivity extends CommonToolbarActivity {

    private SaveQrcodeFragment qrcodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.save_qrcode_title);

        Intent intent = getIntent();
        // A missing extra gives null, which makes the fragment's save button do nothing.
        String shopQrcode = intent.getStringExtra("shop_qr_code");
        qrcodeFragment = SaveQrcodeFragment.newInstance(shopQrcode);
        getFragmentManager().beginTransaction()
                .replace(R.id.common_fragment_container, qrcodeFragment)
                .commit();
    }


}

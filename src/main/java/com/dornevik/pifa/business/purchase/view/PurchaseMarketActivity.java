package com.dornevik.pifa.business.purchase.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dornevik.pifa.R;

/**
 * Hosts the market web page ({@link PurchaseMarketFragment}) for the URL in the "web_url" extra,
 * as the web page's "recommend market" action opens it.
 */
public class PurchaseMarketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
        if (savedInstanceState == null) {
            PurchaseMarketFragment fragment = PurchaseMarketFragment.refreshWebView();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
        }
    }
}

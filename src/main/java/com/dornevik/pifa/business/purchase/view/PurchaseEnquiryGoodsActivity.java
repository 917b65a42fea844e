/*
 * Hosts the goods enquiry screen: on first creation it places a PurchaseEnquiryGoodsFragment,
 * built from the launching intent's extras, as the root of frag_container. The message and loading
 * hooks are left empty, so all feedback comes from the fragment.
 */
package com.dornevik.pifa.business.purchase.view;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportFragment;

public class PurchaseEnquiryGoodsActivity extends BaseSupportActivity {

    @Override
    protected void showMessage(String s) {
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void hideLoading() {
    }

    @Override
    protected void showEmpty() {
    }

    @Override
    protected void showError() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
        // A recreated screen keeps the restored root fragment.
        if (savedInstanceState == null) {
            // The intent extras become the fragment's arguments, and the fragment reads market_id
            // from them.
            showFragment(PurchaseEnquiryGoodsFragment.newInstance(getIntent().getExtras()));
        }
    }

    protected void showFragment(BaseSupportFragment fragment) {
        fragment.setAsRoot(true);
        loadRootFragment(R.id.frag_container, fragment);
    }

}

/*
 * Hosts PurchaseMessageCenterFragment in the common fragment container under the purchase message
 * title. The activity adds no other behaviour.
 */
package com.dornevik.pifa.business.im.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.view.PurchaseMessageCenterFragment;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class PurchaseImConversationActivity extends ThemedToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        setTitle(R.string.tab_label_purchase_message);
        PurchaseMessageCenterFragment centerFragment = PurchaseMessageCenterFragment.newInstance();
        addFragment(R.id.common_fragment_container,centerFragment);
    }
}

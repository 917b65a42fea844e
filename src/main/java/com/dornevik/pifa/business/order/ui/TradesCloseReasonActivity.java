/*
 * Hosts the close-reason picker. The caller's extras, including the current CLOSE_REASON_KEY, are
 * passed unchanged as arguments to a TradesCloseReasonFragment.
 */
package com.dornevik.pifa.business.order.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

public class TradesCloseReasonActivity extends CommonToolbarActivity
{
    private TradesCloseReasonFragment reasonFragment;

    private void initFragment()
    {
        // bundle stays null when there is no intent or the intent has no extras, and the fragment
        // then gets null arguments.
        Bundle bundle = null;
        Intent intent = getIntent();
        if(intent != null)
        {
            bundle = intent.getExtras();
        }
        this.reasonFragment = TradesCloseReasonFragment.newInstance();
        this.reasonFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, this.reasonFragment).commit();
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_common);
        setTitle(R.string.trade_close_reason_titile);
        initFragment();
    }
}

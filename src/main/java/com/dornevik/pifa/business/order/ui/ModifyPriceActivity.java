/*
 * Hosts ModifyPriceFragment in a common container layout. It hands the fragment the launch extras
 * as its arguments: trade id, payment and post fee, all stored as strings.
 */
package com.dornevik.pifa.business.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.model.Trade;
import com.dornevik.pifa.medium.base.BaseContainerActivity;

public class ModifyPriceActivity extends BaseContainerActivity {
    private ModifyPriceFragment fragment;

    /**
     * Puts the same three extra keys as the trade list adapter's openModifyPrice. CLEAR_TOP
     * removes activities stacked above an existing instance, and requestCode is returned to the
     * caller's onActivityResult.
     */
    public static void startForResult(Activity activity, Trade trade, int requestCode) {
        final Intent intent = new Intent(activity, ModifyPriceActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("MODIFY_PRICE_TID", trade.getTid());
        bundle.putString("MODIFY_PRICE_PAYMENT", String.valueOf(trade.getPayment()));
        bundle.putString("MODIFY_PRICE_POSTFEE", String.valueOf(trade.getPostFee()));
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.modify_price_activity_title);

        final Bundle bundle;
        // With no intent or no extras the fragment gets null arguments, so it has to handle
        // missing values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = null;
        }

        // Arguments are set before the fragment is committed, so they are in place when the
        // fragment is created.
        fragment = ModifyPriceFragment.newInstance();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.common_fragment_container, fragment).commit();
    }
}

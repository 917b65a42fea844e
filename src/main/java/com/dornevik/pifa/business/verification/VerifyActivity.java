/*
 * Hosts one verification fragment chosen by a route string in the launching intent: a coupon input
 * page, which may carry a code, or the verification record page. The two static starters write the
 * route, and onCreate reads it and installs the matching fragment as the root.
 */
package com.dornevik.pifa.business.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.verification.view.VerifyCouponFragment;
import com.dornevik.pifa.business.verification.view.VerifyRecordFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseFragmentActivity;

public class VerifyActivity extends BaseFragmentActivity {

    /**
     * Extra key shared by both starters and onCreate.
     */
    private static String routeKey = "rout";
	@Override
	protected void initViews() {

	}

	public static void startRecord(Context context){
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(routeKey, "verify_record");
        context.startActivity(intent);
	}

    /**
     * The code may be null; VerifyCaptureActivity passes null when the user opens manual input
     * without scanning.
     */
    public static void startInput(Context context, String code){
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(routeKey, "verify_input");
        intent.putExtra("coupon_code",code);
        context.startActivity(intent);
	}

    /**
     * Every fragment shown here gets back navigation and becomes the root fragment of
     * frag_container.
     */
    protected void showFragment(final BaseFragment fragment) {
        fragment.setShowBackNavigation(true);
        loadRootFragment(R.id.frag_container, fragment);
    }

	@Override
	protected void releaseResources() {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_activity);
        // A missing or unrecognised route leaves the container empty.
        String route = getIntent().getStringExtra(routeKey);
        if (savedInstanceState != null) {
            // A recreated screen keeps the restored root fragment.
        } else if("verify_input".equals(route)){
            showFragment(VerifyCouponFragment.newInstance(getIntent().getStringExtra("coupon_code")));
        } else if("verify_record".equals(route)){
            showFragment(VerifyRecordFragment.newInstance());
        }
	}
}

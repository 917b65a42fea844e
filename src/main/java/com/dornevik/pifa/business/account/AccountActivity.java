/*
 * Screen that hosts a single fragment container and picks its root fragment from the path in the
 * launching intent's data. Despite its name it extends RxFragment, and the chosen fragment is
 * loaded as the root of frag_container.
 */
package com.dornevik.pifa.business.account;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.view.AccountSettingsFragment;
import com.dornevik.pifa.business.account.view.AuthPhoneFragment;
import com.dornevik.pifa.business.account.view.PasswordFragment;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;

public class AccountActivity extends RxFragment {

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before subscribeEvents, because showFragment loads into
        // frag_container from that layout.
        setContentView(R.layout.frag_activity);
        // A recreated screen keeps the restored root fragment.
        if (savedInstanceState == null) {
            subscribeEvents();
        }
    }

    private void showFragment(DialogSupportFragment fragment) {
        // Each chosen fragment gets setLazyDisabled(false) before it becomes the root.
        fragment.setLazyDisabled(false);
        loadRootFragment(R.id.frag_container, fragment);
    }

    private void subscribeEvents() {
        // "/changepassword" opens PasswordFragment and "/settings" opens AccountSettingsFragment;
        // any other path opens AuthPhoneFragment. An intent without data also opens
        // AuthPhoneFragment.
        try {
            // getData is checked before getPath so that a launch without data leaves path null
            // instead of throwing.
            String path = getIntent().getData() != null ? getIntent().getData().getPath() : null;
            if ("/changepassword".equals(path)) {
                showFragment(PasswordFragment.newInstance());
            } else if ("/settings".equals(path)) {
                showFragment(AccountSettingsFragment.newInstance());
            } else {
                showFragment(AuthPhoneFragment.newInstance());
            }
        } catch (Exception e) {
        }

    }

}

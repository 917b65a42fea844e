/*
 * Shows the followed purchases tab with its own page key, the common purchase layout and its
 * title, and loads its data at most once.
 */
package com.dornevik.pifa.business.purchase.view;

import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.medium.config.FragmentConfig;

/**
 * 我关注的
 */

public class PurchaseFollowFragment extends BasePurchaseFragment {

    private boolean hasLoaded = false;

    @Override
    protected String getPageKey() {
        return FragmentConfig.PageKeys.getFollowKey();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tab_purchase_common;
    }

    @Override
    protected void onInitView(View rootView) {
        getTitleView().setText(R.string.tab_label_purchase_follow);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data loads on the first resume with a logged-in user. The flag is set before loadData,
        // so later resumes never reload, and a resume while logged out loads nothing.
        if (!hasLoaded && UserStorage.isLoggedIn()) {
            hasLoaded = true;
            loadData();
        }
    }
}

/*
 * Shows the "mine" web page on top of BasePurchaseFragment, with a title and a right-hand button.
 * If the user is logged out when the view is built, it listens for a login-success broadcast and
 * reloads the page 500 ms after it arrives. The right button opens shop selection for a logged-in
 * user and the account page otherwise, and both cases are recorded with LoginTracker.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.manager.analytics.LoginTracker;
import com.youzan.mobile.core.nav.ZanRouter;

/**
 * 采购易 我的 页面
 */
public class PurchaseMineFragment extends BasePurchaseFragment {
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tab_purchase_common;
    }

    @Override
    protected void initContentView(View pContextView) {
        getTitleView().setText(R.string.tab_label_mine);
        getRightTextView().setText(R.string.setting_choose_identity);

        // The receiver is registered only when the view is built while logged out. A user already
        // logged in gets no reload on a later login broadcast.
        if (!UserStorage.isLoggedIn()){

            BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Clears marketChanged, then waits 500 ms before calling reload.
                    PurchaseConstants.marketChanged = false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    }, 500);
                }
            };
            registerActionReceiver(loginSuccessReceiver, "com.dornevik.pf.purchase.login.success");

        }
    }

    @Override
    protected String getPageUrl() {
        return PageUrls.MarketUrls.getMineUrl();
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        if(UserStorage.isLoggedIn()){
            ZanRouter.fromFragment(this).url("yzpifa://shop/choose").navigate();
            // The role change is tracked with the admin id, or "no_login" when logged out.
            LoginTracker.getInstance().trackRoleChange(true, UserStorage.getAdminId());
        }else {
            refreshWebView();
            LoginTracker.getInstance().trackRoleChange(true, "no_login");
        }
    }

    /**
     * Opens the account route. It does not reload the web view.
     */
    private void refreshWebView(){
        ZanRouter.fromFragment(this).url("yzpifa://account").navigate();
    }
}

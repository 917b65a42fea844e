/*
 * Presenter for the splash: permission requests go straight back to the view, and refreshToken
 * calls TokenRefresher with the view's host context. The constructor registers the presenter with
 * its view, so the view can call it once it is built.
 */
package com.dornevik.pifa.business.guide.presenter;

import com.youzan.account.callback.ApiException;
import com.youzan.token.TokenRefreshCallback;
import com.youzan.token.TokenRefresher;
import com.youzan.mobile.core.utils.Preconditions;

import com.dornevik.pifa.business.guide.contract.GuideContract;

public class GuidePresenter implements GuideContract.Presenter {
    private GuideContract.View mView;

    public GuidePresenter(GuideContract.View view) {
        mView = Preconditions.requireNonNull(view);
        // This is the only link from the view back to the presenter, so the view must not use it
        // before this constructor has run.
        mView.setPresenter(this);
    }

    @Override
    public void requestPermissions() {
        mView.requestPermissions();
    }

    @Override
    public void refreshToken() {
        // Success and error each map to one view callback. onStart and onFinish deliberately do
        // nothing.
        TokenRefresher.refreshToken(mView.getHostContext(), new TokenRefreshCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(ApiException e) {
                mView.onLogout();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFinished() {
                // The view picks the next screen from the login state; onError goes to onLogout
                // and does not navigate here.
                mView.navigateByLoginState();
            }
        });
    }

    /**
     * The presenter keeps no subscriptions, so subscribe and unsubscribe have nothing to do.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {

    }
}

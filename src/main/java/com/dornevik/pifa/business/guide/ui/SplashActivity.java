/*
 * Runs the launch screen: it asks for phone-state and storage permissions and starts the app flow
 * only when both are granted. Logged-in users go through presenter.refreshToken, whose outcome
 * comes back through the GuideContract.View callbacks navigateByLoginState or onLogout. Guests go
 * straight to the guide. Every route opens after a four-second timer on the main thread, and then
 * the splash finishes. If permission is refused, a dialog lets the user open settings or cancel,
 * and both choices close the splash.
 */
package com.dornevik.pifa.business.guide.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.guide.contract.GuideContract;
import com.dornevik.pifa.business.guide.presenter.GuidePresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.ToolbarActivity;
import com.youzan.app.util.AccountPrefs;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.permission.PermissionRequester;
import com.youzan.mobile.core.utils.KeyboardUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 启动页
 * 停留4秒后跳转
 */
public class SplashActivity extends ToolbarActivity implements GuideContract.View{

    private GuideContract.Presenter presenter;

    /**
     * Holds the pending delayed route so onDestroy can cancel it; otherwise the timer could still
     * navigate after the activity is gone.
     */
    private Subscription routeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title and fullscreen settings above come before super.onCreate and setContentView,
        // because Android only accepts window features that are requested before content is added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The instance is not kept here. The presenter field is assigned only in setPresenter, so
        // the call below relies on GuidePresenter having passed itself back during construction.
        new GuidePresenter(this);
        presenter.requestPermissions();
        // Fills the app_version_name format string with the installed version name; the label may
        // be missing from the layout, hence the null check.
        String version = String.format(getResources().getString(R.string.app_version_name), KeyboardUtils.getVersionName(this));
        TextView textView = (TextView) findViewById(R.id.version_view);
        if (textView != null) {
            textView.setText(version);
        }
    }

    @Override
    protected void onDestroy() {
        if (routeSubscription != null) {
            routeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onUnreadCount(int count) {

    }

    private void routeAfterDelay(final String uri) {
        // Fires once after four seconds and switches to the main thread before navigating, because
        // Observable.timer emits on a background scheduler.
        routeSubscription = Observable.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                openRoute(uri);
            }
        });
    }

    private void openRoute(String uri) {
        ZanRouter.from(this).to(uri).navigate();
        // Finishing right after navigate removes the splash, so Back does not return to it.
        finish();
    }

    private void startAppFlow() {
        YouZanApplication.onSplashStart();
        // The first_open event is sent only while isFirstOpen is true; markFirstOpen runs right
        // after, so the next launch skips it.
        if (UserStorage.isFirstOpen()) {
            Eason.getInstance().trackEvent("first_open");
            UserStorage.markFirstOpen();
        }
        if (AccountPrefs.isLogined(this)) {
            //已登录
            presenter.refreshToken();
        }else {
            //未登录，走引导页流程
            goToGuide();
            YouZanApplication.getInstance().onGuestLaunch();
        }
    }

    @Override
    public void navigateByLoginState() {
        // A user with no shop role who has also not chosen purchase is logged out and sent to the
        // guide. Otherwise the session cookie is synced, and the saved purchase choice picks the
        // purchase or the wholesale screen.
        if (ShopPreferences.hasNoRole() && !UserStorage.isPurchased()){
            SessionHelper.logout();
            goToGuide();
        } else {
            SessionHelper.syncSessionCookie();
            if (UserStorage.isPurchased()) {
                routeAfterDelay("yzpifa://purchase");
            } else {
                routeAfterDelay("yzpifa://wholesale");
            }
        }
    }

    @Override
    public void setPresenter(GuideContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    private void goToGuide() {
        routeAfterDelay("yzpifa://guide");
    }

    @Override
    public void onLogout() {
        SessionHelper.logout();
        goToGuide();
    }

    /**
     * Both permissions are requested together and a single Boolean reports the result; false or an
     * error shows the denied dialog instead of continuing.
     */
    @Override
    public void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        new PermissionRequester(this).request(permissions)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            startAppFlow();
                        } else {
                            showPermissionDeniedDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showPermissionDeniedDialog();
                    }
                });
    }

    /**
     * Either button finishes the splash, so on this launch the app flow never starts without both
     * permissions.
     */
    private void showPermissionDeniedDialog() {
        YZDialog.confirm(this)
                .setContentRes(R.string.phone_storage_permission_denied)
                .setPositiveText(R.string.pf_go_settings)
                .setNegativeText(R.string.cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        openAppSettings();
                        finish();
                    }
                })
                .setNegativeListener(new YZDialog.NegativeListener() {
                    @Override
                    public void onNegative() {
                        finish();
                    }
                })
                .show();
    }

    private void openAppSettings() {
        KeyboardUtils.openAppSettings(this);
    }
}

/*
 * Main settings page. onCreate creates SettingsPresenterImpl, which binds itself back through
 * setPresenter. Each row's click handler calls the presenter, which answers with a view call:
 * startFragment to the notice or About-us page, a web page, the app market or the update dialog.
 * onViewReady titles the toolbar and has the presenter show the version name on the app_upgrade
 * row. The network-check row opens YzCheckActivity directly, without going through the presenter.
 */
package com.dornevik.pifa.business.settings.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.settings.contract.SettingsContract;
import com.dornevik.pifa.business.settings.presenter.SettingsPresenterImpl;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.utils.update.model.VersionResponse;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.check.YzCheckActivity;
import com.youzan.genesis.AppUpdater;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;

public class SettingsFragment extends DialogSupportFragment implements SettingsContract.SettingsView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.app_upgrade)
    FormLabelButtonView mAppUpgrade;

    private SettingsContract.SettingsPresenter presenter;

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openMessagePushPage() {
        startFragment(SettingsAppNoticeFragment.newInstance());
    }


    @Override
    public void showPrompt(int promptResId){
        showToast(promptResId);
    }

    @Override
    protected void onViewReady(View decorView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.action_settings);
        setupToolbar(mToolbar);
        presenter.loadAppVersion();

    }

    public void bindPresenter(SettingsContract.SettingsPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showUpdateDialog(VersionResponse response) {
        // For example, content "Fixes;Speedups" becomes "Fixes\nSpeedups\n" followed by the size
        // line; the replace runs over the joined text, so a semicolon in the size line would also
        // become a line break.
        String packageSize = String.format("安装包大小: %s", StringUtils.formatFileSize(response.fileSize));
        String message = String.format("%s\n%s", response.content, packageSize);
        message = message.replace(";", "\n");
        // The app name string and downloadUrl go to AppUpdater; setShowDialog receives the inverse
        // of force, so a forced update passes false.
        new AppUpdater.Builder(activity, activity.getResources().getString(R.string.pf_app_name), response.downloadUrl)
                .setTitle(response.title)
                .setContent(message)
                .setShowDialog(!response.force)
                .build()
                .showUpdateDialog();
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void openAboutUsPage() {
        startFragment(SettingsAboutUsFragment.newInstance());
    }

    @Override
    public void openLinkPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_settings;
    }

    @Override
    public void displayLoading() {
        // displayLoading is the loading hook the update check calls before its request.
        showLoading();
    }

    @Override
    public void dismissDialog() {
        hideLoading();
    }

    @Override
    protected void initData() {
        presenter.subscribeEvents();
    }


    @Override
    public void openAppMarket() {
        // Builds a market details URI carrying this app's package name and adds NEW_TASK to the
        // intent.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = 0;
        // First checks whether any activity can handle the intent, and with none shows the toast
        // without trying to start one. The catch covers a handler that disappears between the
        // query and startActivity.
        List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(goToMarket, flags);
        if (resolveInfoList.size() > 0) {
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(activity, R.string.no_market_available);
            }
        } else {
            ToastUtils.showToast(activity, R.string.no_market_available);
        }

    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showAppVersion() {
        // Shows the version name as the app_upgrade row's hint; the same
        // KeyboardUtils.getVersionName value is sent with update checks.
        mAppUpgrade.setItemTextHint(KeyboardUtils.getVersionName(activity));
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @OnClick(R.id.settings_item_about_us)
    void onAboutUsItemClick() {
        presenter.onAboutUsClick();
    }

    @OnClick(R.id.app_upgrade)
    void onAppCheckNewVersionItemClick() {
        // The version name is passed as currentAppVersion, which the presenter sends with the
        // upgrade request.
        presenter.checkAppUpdate(KeyboardUtils.getVersionName(activity));
    }

    @OnClick(R.id.settings_item_brother_apps)
    void onBrotherAppsItemClick() {
        presenter.onBrotherAppsClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is assigned through the constructor's setPresenter call; onViewReady, initData
        // and every click handler rely on it.
        new SettingsPresenterImpl(this);
    }


    @OnClick(R.id.settings_item_give_us_mark)
    void onGiveUsMarkItemClick() {
        presenter.onGiveUsMarkClick();
    }

    @OnClick(R.id.settings_item_join_us)
    void onJoinUsItemClick() {
        presenter.onJoinUsClick();
    }

    @OnClick(R.id.message_push_item)
    void onMessagePushItemClick() {
        presenter.onMessagePushClick();
    }

    @OnClick(R.id.check_net)
    void onNetDiagnosis() {
        Intent intent = new Intent(activity, YzCheckActivity.class);
        // Passes a close icon resource id under the "navigation.icon" extra key.
        intent.putExtra("navigation.icon", R.mipmap.ic_action_close_white);
        startActivity(intent);
    }

    @Override
    public void setPresenter(SettingsContract.SettingsPresenter presenter) {
        bindPresenter(presenter);

    }


}

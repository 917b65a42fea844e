/*
 * Drives the main settings screen. Most click handlers forward straight to a view navigation call,
 * taking URLs from PageUrls. checkAppUpdate sends the current version to UpgradeApi and then
 * chooses between the update dialog and a newest-version prompt.
 */
package com.dornevik.pifa.business.settings.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.settings.contract.SettingsContract;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.utils.update.api.UpgradeApi;
import com.dornevik.pifa.medium.utils.update.api.response.UpgradeResponse;
import com.dornevik.pifa.medium.utils.update.model.VersionResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

public class SettingsPresenterImpl implements SettingsContract.SettingsPresenter {

    @NonNull
    private final SettingsContract.SettingsView view;
    /**
     * Obtained from ServiceFactory when the presenter is constructed.
     */
    @NonNull
    private final UpgradeApi updateService = ServiceFactory.create(UpgradeApi.class);


    public SettingsPresenterImpl(SettingsContract.SettingsView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }


    @Override
    public void loadAppVersion() {
        view.showAppVersion();
    }

    @Override
    public void checkAppUpdate(String currentAppVersion) {
        // displayLoading puts the view into its loading state before the request is made.
        view.displayLoading();
        // The request chain runs as follows: ResponseHandleTransformer processes the raw
        // UpgradeResponse, map unwraps its data field, and a LoadingSubscriber built with the view
        // receives the resulting VersionResponse.
        updateService.checkUpgrade("android", currentAppVersion)
                .compose(new ResponseHandleTransformer<UpgradeResponse>())
                .map(new Func1<UpgradeResponse, VersionResponse>() {
                    @Override
                    public VersionResponse call(UpgradeResponse upgradeResponse) {
                        return upgradeResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<VersionResponse>(view) {
                    @Override
                    public void onNext(VersionResponse response) {
                        // A null data payload is ignored, so the user sees neither a dialog nor a
                        // prompt. For example, needUpgrade true with isValid false falls through
                        // to the prompt, exactly as needUpgrade false does.
                        if (response != null) {
                            if (response.needUpgrade && response.isValid) {
                                SettingsPresenterImpl.this.view.showUpdateDialog(response);
                            } else {
                                SettingsPresenterImpl.this.view.showPrompt(R.string.update_app_is_ready_newest_version);
                            }
                        }
                    }
                });
    }

    @Override
    public void onMessagePushClick() {
        view.openMessagePushPage();
    }

    @Override
    public void onAboutUsClick() {
        view.openAboutUsPage();
    }

    @Override
    public void subscribeEvents() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void onGiveUsMarkClick() {
        view.openAppMarket();
    }

    @Override
    public void onJoinUsClick() {
        // The job and brother pages use different view methods, openWebPage and openLinkPage,
        // although SettingsFragment handles both the same way.
        view.openWebPage(PageUrls.CommunityUrls.getJobUrl());
    }

    @Override
    public void onBrotherAppsClick() {
        view.openLinkPage(PageUrls.CommunityUrls.getBrotherUrl());
    }

}

/*
 * Fetches the shop's common settings, keeps the purchase-setting entity from them, and saves
 * changes to its resupplyOrder status back through ShopApi. load shows the status and only then
 * installs the switch listener. updateResupplyOrder edits a copy of the stored entity and hands it
 * to saveSettings. saveSettings serialises that copy and asks the view to revert the switch when
 * the server refuses or the request fails.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopReplenishContract;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.dornevik.pifa.business.shop.response.ShopCommonSettingsResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * Loads the purchase settings and toggles resupplyOrder between "on" and "off".
 */
public class ShopReplenishPresenter implements ShopReplenishContract.Presenter {

    /**
     * Stays null until load's request succeeds.
     */
    private ShopCommonSettings.DataEntity settings;
    @NonNull
    private final ShopReplenishContract.View view;
    @NonNull
    private final ShopApi shopApi;

    public ShopReplenishPresenter(ShopReplenishContract.View view) {
        // The API comes from ServiceFactory.get, and the presenter registers itself on the view
        // only after requireNonNull has accepted the view.
        this.shopApi = ServiceFactory.get(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void load() {
        // Progress is shown before the request, and the LoadingSubscriber built from the same view
        // is what ends it.
        view.showProgress();
        shopApi.getManageCommonInfo()
                .compose(new ResponseHandleTransformer<ShopCommonSettingsResponse>())
                .map(new Func1<ShopCommonSettingsResponse, ShopCommonSettings>() {
                    @Override
                    public ShopCommonSettings call(ShopCommonSettingsResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopCommonSettings>(view) {
                    @Override
                    public void onNext(ShopCommonSettings result) {
                        // Each successful load replaces the stored entity; result.purchaseSetting,
                        // its data and resupplyOrder.status must all be present or this callback
                        // fails.
                        settings = result.purchaseSetting.data;
                        // Any status other than "on" is shown as off.
                        boolean enabled = settings.resupplyOrder.status.equals("on");
                        view.setStatus(enabled);
                        // The listener is attached after setStatus, so the loaded value is applied
                        // before the view starts reporting switch changes.
                        view.setSwitchListener();
                    }
                });
    }

    /**
     * Sends the whole entity as JSON. On success nothing is redrawn and `settings` keeps the
     * loaded values. On a false result or an error, the view's revertStatus is called.
     */
    public void saveSettings(ShopCommonSettings.DataEntity entity) {
        view.showProgress();
        // The full edited entity is serialised, so every purchase setting in it is sent, not only
        // resupplyOrder.
        String json = ShopCommonSettings.toJson2(entity);
        shopApi.updatePurchaseSetting(json)
                .compose(new ResponseHandleTransformer<BoolResponse>())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse boolResponse) {
                        return boolResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // A true result leaves the view as it is; only a false one asks it to undo
                        // the change.
                        if (!success) {
                            view.revertStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the switch is reverted just as for a
                        // false result.
                        super.onError(e);
                        view.revertStatus();
                    }
                });
    }

    @Override
    public void updateResupplyOrder(boolean enabled) {
        // Only a copy is changed, so `settings` stays as loaded. The save is skipped when the copy
        // is null.
        ShopCommonSettings.DataEntity entity = ShopCommonSettings.copyDataEntity(settings);
        if (entity != null) {
            // For example, enabled true writes "on" and false writes "off" into the copy before
            // saving.
            entity.resupplyOrder.status = enabled ? "on" : "off";
            saveSettings(entity);
        }
    }
}

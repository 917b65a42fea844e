/*
 * Drives the trade-settings screen. loadTradeSetting fetches a ShopTradeSetting, keeps it and
 * draws every section from it. Each of the two notify toggles sends one flag and writes the
 * confirmed result back into that same object. The auto-cancel and urge-pay entries pass that
 * instance to other screens after a permission check. Because the kept object is the shared source
 * of truth, the toggles redraw from it rather than from the value the user tapped. Switch
 * listeners are attached through setSwitchListeners, separately from loading.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopTradeSettingContract;
import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.dornevik.pifa.business.shop.response.ShopTradeSettingResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * Fetches the trade settings in loadTradeSetting and saves each toggle with its own request.
 * `tradeSetting` is null until loadTradeSetting succeeds; the toggles and the permission-gated
 * calls skip it while null.
 */
public class ShopTradeSettingPresenter implements ShopTradeSettingContract.Presenter {

    @NonNull
    private final ShopTradeSettingContract.View view;
    @NonNull
    private final ShopApi shopApi;
    /**
     * The same instance goes to view.openUnpaidAutoCancel and view.openBuyerPayNotice, and the
     * notify toggles write their confirmed values into it.
     */
    private ShopTradeSetting tradeSetting;

    public ShopTradeSettingPresenter(ShopTradeSettingContract.View view) {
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
    public void setSwitchListeners() {
        view.setDeliverSwitchListener();
        view.setPaySuccessSwitchListener();
    }

    @Override
    public void updatePaySuccessNotify(final boolean enabled) {
        view.showProgress();
        // The flag is sent as 1 for on and 0 for off.
        shopApi.setSendPaySuccessNotify(enabled ? 1 : 0)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse boolResponseDataResponse) {
                        return boolResponseDataResponse.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // A false flag or a missing setting leaves isSendPaySuccess as it was, so
                        // the redraw in onCompleted undoes the tap.
                        if (success && tradeSetting != null) {
                            tradeSetting.isSendPaySuccess = enabled;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // super.onCompleted runs first, and the redraw then uses the stored value.
                        // For example, turning the switch on and getting a false reply draws it
                        // off again. onCompleted does not run after onError, so an error skips
                        // this redraw.
                        super.onCompleted();
                        if (tradeSetting != null) {
                            view.showPaySuccessNotify(tradeSetting.isSendPaySuccess);
                        }
                    }
                });
    }

    @Override
    public void openUnpaidAutoCancel() {
        // view.openUnpaidAutoCancel runs only when permission 11008 is granted. No other branch is
        // handled here.
        PermissionChecker.requirePermission(11008, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                // The grant callback can fire before a setting has loaded, and nothing opens in
                // that case.
                if (tradeSetting != null) {
                    view.openUnpaidAutoCancel(tradeSetting);
                }
            }
        });
    }

    @Override
    public void updateDeliverNotify(final boolean enabled) {
        view.showProgress();
        // Sent as 1 or 0, like the pay-success flag.
        shopApi.updateSendWhenDeliverSetting(enabled ? 1 : 0)
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse boolResponseDataResponse) {
                        return boolResponseDataResponse.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success && tradeSetting != null) {
                            // Same pattern as updatePaySuccessNotify: the stored value changes on
                            // success only, and the redraw happens in onCompleted.
                            tradeSetting.isSendWhenDeliver = enabled;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (tradeSetting != null) {
                            view.showDeliverNotify(tradeSetting.isSendWhenDeliver);
                        }
                    }
                });
    }

    @Override
    public void openBuyerPayNotice() {
        // Uses the same permission 11008 as openUnpaidAutoCancel, but passes tradeSetting to
        // view.openBuyerPayNotice instead.
        PermissionChecker.requirePermission(11008, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                if (tradeSetting != null) {
                    view.openBuyerPayNotice(tradeSetting);
                }
            }
        });
    }

    @Override
    public void loadTradeSetting() {
        view.showProgress();
        shopApi.getTradingSetting()
                .compose(new ResponseHandleTransformer<ShopTradeSettingResponse>())
                .map(new Func1<ShopTradeSettingResponse, ShopTradeSetting>() {
                    @Override
                    public ShopTradeSetting call(ShopTradeSettingResponse shopTradeSettingResponse) {
                        return shopTradeSettingResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopTradeSetting>(view) {
                    @Override
                    public void onNext(ShopTradeSetting setting) {
                        // Stored first so the toggles and the permission-gated openers can use it
                        // once the sections are drawn.
                        tradeSetting = setting;
                        // Auto-cancel and urge-pay each get their switch together with their
                        // minutes, while the two notify rows get only a switch.
                        view.showAutoCancel(setting.isAutoCancel, setting.autoCancelMinutes);
                        view.showAutoUrgePay(setting.isAutoUrge, setting.autoUrgeMinutes);
                        view.showDeliverNotify(setting.isSendWhenDeliver);
                        view.showPaySuccessNotify(setting.isSendPaySuccess);
                    }
                });
    }
}

/*
 * Each change builds an entity with copyDataEntity, sets the new values on it, serialises it with
 * toJson2 and sends it through updatePurchaseSetting. The fields of `settings` are assigned only
 * when the server reports success; a refusal or an error redraws from `settings`. Turning on a
 * counted section first opens a number dialog, and its submitted count is checked against a
 * minimum of 2. Turning one off saves at once with the stored count. The guards refuse a save that
 * would switch off the only section still on, showing showMustChooseOne and redrawing instead.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.contract.ShopPurchaseSettingsContract;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.dornevik.pifa.business.shop.response.ShopCommonSettingsResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * Edits three purchase-setting sections: handWholesale, mixWholesale and startWholesale. Each has
 * an "on"/"off" status, and the last two also have a minNumber. `settings` stays null until
 * load's request succeeds, so every other method must run after that.
 */
public class ShopWholesalePresenter implements ShopPurchaseSettingsContract.Presenter {

    /**
     * The save methods assign new status and count values here only in their success branch.
     */
    private ShopCommonSettings.DataEntity settings;
    @NonNull
    private final ShopPurchaseSettingsContract.View view;
    @NonNull
    private final ShopApi shopApi;

    public ShopWholesalePresenter(ShopPurchaseSettingsContract.View view) {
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
                        // `settings` must be assigned before showSettings, because showSettings
                        // reads it to draw all three sections.
                        settings = result.purchaseSetting.data;
                        ShopWholesalePresenter.this.showSettings();

                        // Listeners are attached after the first draw, so none exist before
                        // `settings` is set.
                        view.setHandWholesaleSwitchListener();
                        view.setMixWholesaleSwitchListener();
                        view.setStartWholesaleSwitchListener();
                    }
                });
    }

    @Override
    public void changeStartWholesale(boolean visible) {
        if (visible) {
            // Turning it on only opens the count dialog, seeded with the stored count; nothing is
            // sent until a count is submitted.
            view.showStartNumDialog(true, settings.startWholesale.num);
        } else {
            // Turning it off saves at once, keeps the current count and passes through the same
            // guard as any other start save.
            saveStartMinNumber(false, settings.startWholesale.num);
        }
    }

    @Override
    public void submitStartMinNumber(boolean visible, int num) {
        // Counts below 2 are rejected with a toast, and showSettings redraws the stored values. For
        // example, 1 is refused and 2 is saved.
        if (num < 2) {
            view.showMessageRes(R.string.shop_wholesale_start_min_num);
            showSettings();
        } else {
            saveStartMinNumber(visible, num);
        }
    }

    @Override
    public void showSettings() {
        view.showHandWholesale(settings.handWholesale.status.equals("on"));
        // status is compared with "on", so any other value, including "off", draws the section as
        // off.
        view.showMixWholesale(settings.mixWholesale.status.equals("on"), settings.mixWholesale.num);
        view.showStartWholesale(settings.startWholesale.status.equals("on"), settings.startWholesale.num);
    }

    @Override
    public void changeMixWholesale(boolean enabled) {
        if (enabled) {
            view.showMixNumDialog(true, settings.mixWholesale.num);
        } else {
            // Same as the start section: on opens the dialog, and off saves with the stored count.
            saveMixMinNumber(false, settings.mixWholesale.num);
        }
    }

    @Override
    public void submitMixMinNumber(boolean enabled, int num) {
        // Same lower bound of 2 as the start count. For example, 1 is refused and the screen is
        // redrawn, while 3 is saved.
        if (num < 2) {
            view.showMessageRes(R.string.shop_wholesale_mix_min_num);
            showSettings();
        } else {
            saveMixMinNumber(enabled, num);
        }
    }

    @Override
    public void changeHandWholesale(final boolean visible) {
        // Refused whenever both counted sections are off, whatever `visible` is, and the redraw
        // restores the hand switch to its stored state.
        if (settings.startWholesale.status.equals("off") && settings.mixWholesale.status.equals("off")) {
            view.showMustChooseOne();
            showSettings();
        } else {
            view.showProgress();
            ShopCommonSettings.DataEntity dataEntity = ShopCommonSettings.copyDataEntity(settings);
            dataEntity.handWholesale.status = visible ? "on" : "off";
            String json = ShopCommonSettings.toJson2(dataEntity);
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
                            if (success) {
                                // The stored status changes only here; the else branch and onError
                                // redraw the unchanged status, which undoes the tap.
                                settings.handWholesale.status = visible ? "on" : "off";
                                view.showHandWholesale(visible);
                            } else {
                                view.showHandWholesale(settings.handWholesale.status.equals("on"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showHandWholesale(settings.handWholesale.status.equals("on"));
                        }
                    });
        }
    }

    public void saveStartMinNumber(final boolean visible, final int minNumber) {
        // Goes ahead if either other section is on or this one is being turned on. For example,
        // with mix and hand both off, switching start off is refused, while turning it on is sent.
        if (!(settings.mixWholesale.status.equals("off") && settings.handWholesale.status.equals("off")) || visible) {
            view.showProgress();
            ShopCommonSettings.DataEntity dataEntity = ShopCommonSettings.copyDataEntity(settings);
            // Count and status both go into the request, so switching the section off still sends
            // its old count.
            dataEntity.startWholesale.num = minNumber;
            dataEntity.startWholesale.status = visible ? "on" : "off";
            String json = ShopCommonSettings.toJson2(dataEntity);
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
                            if (success) {
                                settings.startWholesale.status = visible ? "on" : "off";
                                settings.startWholesale.num = minNumber;
                                view.showStartWholesale(visible, minNumber);
                            } else {
                                view.showStartWholesale(settings.startWholesale.status.equals("on"), settings.startWholesale.num);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showStartWholesale(settings.startWholesale.status.equals("on"), settings.startWholesale.num);
                        }
                    });
        } else {
            view.showMustChooseOne();
            showSettings();
        }
    }

    public void saveMixMinNumber(final boolean enabled, final int minNumber) {
        // The same rule as the start guard, written without grouping: it passes unless start and
        // hand are both off and `enabled` is false.
        if (!settings.startWholesale.status.equals("off") || !settings.handWholesale.status.equals("off") || enabled) {
            view.showProgress();
            ShopCommonSettings.DataEntity dataEntity = ShopCommonSettings.copyDataEntity(settings);
            dataEntity.mixWholesale.num = minNumber;
            dataEntity.mixWholesale.status = enabled ? "on" : "off";
            String json = ShopCommonSettings.toJson2(dataEntity);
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
                            if (success) {
                                settings.mixWholesale.status = enabled ? "on" : "off";
                                settings.mixWholesale.num = minNumber;
                                // update ui
                                view.showMixWholesale(enabled, minNumber);
                            } else {
                                // The server refused, so the stored mix values are redrawn and the
                                // switch and count revert.
                                view.showMixWholesale(settings.mixWholesale.status.equals("on"), settings.mixWholesale.num);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showMixWholesale(settings.mixWholesale.status.equals("on"), settings.mixWholesale.num);
                        }
                    });
        } else {
            view.showMustChooseOne();
            // showSettings redraws all three sections, which reverts the switch that was just
            // flipped.
            showSettings();
        }
    }
}

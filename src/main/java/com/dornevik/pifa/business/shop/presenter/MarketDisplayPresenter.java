/*
 * Presenter for a single switch that shows or hides market goods. load reads the shop's extended
 * settings and turns marketHide 0 into an on switch. updateMarketDisplay sends the new choice. On
 * success it stores the choice, refreshes the switch and tips, and posts a bus event; otherwise it
 * puts the switch back to the last stored value. The marketDisplay field is the only state and
 * holds the last value the server confirmed.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopManageCommonResponse;
import com.dornevik.pifa.business.shop.contract.ShopToggleContract;
import com.dornevik.pifa.business.shop.entity.ShopHideStats;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.BundleHolder;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

/**
 * 用来设置市场化商品是否显示的 Presenter
 */

public class MarketDisplayPresenter implements ShopToggleContract.Presenter {

    @NonNull
    private final ShopToggleContract.View view;

    @NonNull
    private final ShopApi shopService;

    /**
     * Holds the last state the server confirmed. It is false before load returns, so a restore
     * before then turns the switch off.
     */
    private boolean marketDisplay;

    public MarketDisplayPresenter(ShopToggleContract.View view) {
        this.shopService = ServiceFactory.getService(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void load() {
        view.showLoading();
        shopService.getTeamExt()
                .compose(new ResponseHandleTransformer<ShopManageCommonResponse>())
                .map(new Func1<ShopManageCommonResponse, ShopHideStats>() {
                    @Override
                    public ShopHideStats call(ShopManageCommonResponse shopSettingHideResponse) {
                        return shopSettingHideResponse.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ShopHideStats>(view) {
                    @Override
                    public void onNext(ShopHideStats hideSettingEntity) {
                        // marketHide 0 means goods are shown, so 0 gives true and any other value
                        // gives false.
                        marketDisplay = (hideSettingEntity.marketHide == 0);
                        view.setToggleState(marketDisplay);
                        view.showMarketDisplayTips(marketDisplay);
                    }
                });
    }

    @Override
    public void updateMarketDisplay(final boolean toggle) {
        view.showLoading();
        // The flag is inverted for the server: toggle true sends marketHide 0, and false sends 1.
        shopService.updateMarketHide(toggle ? 0 : 1)
                .compose(new ResponseHandleTransformer<BoolResponse>())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse boolResponse) {
                        return boolResponse.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The field changes only after the server reports success, so
                            // restoreMarketDisplay rolls back to a confirmed value.
                            marketDisplay = toggle;
                            view.setToggleState(marketDisplay);
                            view.showMarketDisplayTips(marketDisplay);

                            broadcastMarketDisplay(marketDisplay);
                        } else {
                            // On a false result, and in onError below, the toggle is reset through
                            // restoreMarketDisplay.
                            restoreMarketDisplay();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass handling runs first, then the switch is rolled back.
                        super.onError(e);
                        restoreMarketDisplay();
                    }
                });
    }

    @Override
    public void restoreMarketDisplay() {
        // Only the switch is reset; the tips text stays as it was.
        view.setToggleState(marketDisplay);
    }

    @Override
    public void confirmMarketDisplay(boolean enabled) {
        // Enabled asks to confirm opening the market display, disabled to confirm closing it.
        if (enabled) {
            view.confirmOpenMarketDisplay();
        } else {
            view.confirmCloseMarketDisplay();
        }
    }

    private void broadcastMarketDisplay(final boolean toggled) {
        // Subscribers on the bus get the new state under this event name, in the boolean key
        // is_market_display, where true means goods are shown.
        BundleHolder holder = new BundleHolder("pf.event.shop.MarketDisplaySettingsChanged");
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_market_display", toggled);
        holder.setBundle(bundle);
        EventBus.getInstance().post(holder);
    }
}

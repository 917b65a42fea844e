/*
 * Presenter for the market display settings page. The page shows the market display switch and
 * counts of goods hidden from the market and from members, and the presenter forwards navigation
 * taps to the view. load fetches the extended settings and caches them in deliverySetting.
 * updateMarketDisplay sends the switch change and, on success, writes the new marketHide into that
 * cache. A false result or an error redraws the switch from the cache through
 * restoreMarketDisplay.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopManageCommonResponse;
import com.dornevik.pifa.business.shop.contract.ShopSwitchContract;
import com.dornevik.pifa.business.shop.entity.ShopHideStats;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;

import rx.functions.Func1;

public class MarketDisplaySettingsPresenter implements ShopSwitchContract.Presenter {

    @NonNull
    private final ShopSwitchContract.View view;

    /**
     * Null until load returns. restoreMarketDisplay and a successful update both read it.
     */
    private ShopHideStats deliverySetting;
    @NonNull
    private final ShopApi shopService;

    public MarketDisplaySettingsPresenter(ShopSwitchContract.View view) {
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
                        deliverySetting = hideSettingEntity;
                        // marketHide 0 means goods are displayed, so the switch is on only for 0.
                        boolean enabled = (deliverySetting.marketHide == 0);
                        view.showMarketDisplay(enabled);
                        view.showMarketHideGoodsCount(formatGoodsNum(deliverySetting.marketHideGoodsTotal));
                        view.showMemberHideGoodsCount(formatGoodsNum(deliverySetting.memberHideGoodsTotal));
                    }
                });
    }

    /**
     * A positive count is formatted with the send_goods_goods_num string, and 0 or a negative
     * count gives an empty string. For example, 0 hidden goods shows no count, and 5 shows the
     * formatted text with 5.
     */
    private String formatGoodsNum(int num) {
        return num > 0 ? String.format(YouZanApplication.getInstance().getString(R.string.send_goods_goods_num),
                num) : "";
    }

    @Override
    public void confirmMarketDisplay(boolean enable) {
        view.confirmMarketDisplay(enable);
    }

    @Override
    public void selectHideInMarketProducts() {
        view.openMarketHideProducts();
    }

    @Override
    public void updateMarketDisplay(final boolean enabled) {
        // Unlike load, this shows no loading indicator first. enabled true sends marketHide 0, and
        // false sends 1.
        shopService.updateMarketHide(enabled ? 0 : 1)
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
                            view.showMarketDisplay(enabled);
                            // Updating the cache stops a later restore from reverting to the old
                            // value. Before load returns there is no cache, and only the view
                            // changes.
                            if (deliverySetting != null) {
                                deliverySetting.marketHide = enabled ? 0 : 1;
                            }
                        } else {
                            restoreMarketDisplay();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The superclass handling runs first, then the switch is redrawn from the
                        // cache.
                        restoreMarketDisplay();
                    }
                });
    }

    @Override
    public void restoreMarketDisplay() {
        // Before load returns there is nothing to restore, so the switch stays as the user set it.
        if (deliverySetting == null) {
            return;
        }
        boolean enabled = (deliverySetting.marketHide == 0);
        view.showMarketDisplay(enabled);
    }

    @Override
    public void openVipProducts() {
        view.openVipProducts();
    }

    @Override
    public void openShopMembers() {
        view.openShopMembers();
    }
}

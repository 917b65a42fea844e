/*
 * Fills the combine-package tips screen from a logistics config read out of LogisticsCache,
 * setting the contact, description, title and fee texts. It keeps that config so dialContact can
 * dial its mobile number. Opening the combine flow is left to the view.
 */
package com.dornevik.pifa.business.order.presenter;

import com.dornevik.pifa.business.order.contract.TradeCombinePackageTipsContract.TipsView;
import com.dornevik.pifa.business.order.contract.TradeCombinePackageTipsContract.TipsPresenter;
import com.dornevik.pifa.medium.cache.LogisticsCache;
import com.dornevik.pifa.medium.shopinfo.StallInfo;
import com.youzan.mobile.core.utils.Preconditions;

public class TradeCombinePackageTipsPresenter implements TipsPresenter {

    /**
     * Replaced by each loadTips call and null before the first one.
     */
    private StallInfo settings;

    private final TipsView view;

    public TradeCombinePackageTipsPresenter(TipsView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadTips() {
        // settings is loaded only here. dialContact reads settings.mobile, so this must run first.
        settings = LogisticsCache.loadLogisticsConfig();
        view.setContactText(settings.contact);
        view.setDescriptionText(settings.description);
        view.setTitleText(settings.title);
        view.setPostFeeText(settings.fee);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void startCombinePackage() {
        view.openCombinePackage();
    }

    @Override
    public void dialContact() {
        view.dialPhone(settings.mobile);
    }

}

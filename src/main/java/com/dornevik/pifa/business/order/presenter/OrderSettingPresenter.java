package com.dornevik.pifa.business.order.presenter;

import com.dornevik.pifa.business.order.contract.TradeMemoContract.MemoView;
import com.dornevik.pifa.business.order.contract.TradeMemoContract.MemoPresenter;
import com.dornevik.pifa.medium.cache.LogisticsCache;
import com.dornevik.pifa.medium.shopinfo.StallInfo;
import com.youzan.mobile.core.utils.Preconditions2;

public class OrderSettingPresenter implements MemoPresenter {

    private StallInfo settings;

    private final MemoView view;

    public OrderSettingPresenter(MemoView view) {
        this.view = Preconditions2.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void showLoading() {
        // settings is loaded only here. showEmpty reads settings.mobile, so this must run first.
        settings = LogisticsCache.loadLogisticsConfig();
        view.setMemoTime(settings.contact);
        view.setMemoStatus(settings.description);
        view.setMemoText(settings.title);
        view.setMemoType(settings.fee);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void hideLoading() {
        view.openCombinePackage();
    }

    @Override
    public void showEmpty() {
        view.saveMemo(settings.mobile);
    }

}

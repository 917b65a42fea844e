package com.dornevik.pifa.business.statistics.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.statistics.contract.SalesContract;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Only registers itself with the view. It loads nothing, keeps no state, and its start and stop do
 * nothing.
 */
public class EmptyStatisticsPresenter implements SalesContract.SalesPresenter {

    @NonNull
    private final SalesContract.SalesView view;

    public EmptyStatisticsPresenter(SalesContract.SalesView presenter) {
        view = Preconditions.requireNonNull(presenter);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

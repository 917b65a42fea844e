/*
 * Presenter that binds itself to its navigation view on construction and otherwise does nothing,
 * since its start and stop hooks are empty and it makes no requests.
 */
package com.dornevik.pifa.business.statistics.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.statistics.contract.StatisticsNavigationContract;
import com.youzan.mobile.core.utils.Preconditions;

public class EmptyStatisticsPresenter implements StatisticsNavigationContract.NavigationPresenter {

    @NonNull
    private final StatisticsNavigationContract.NavigationView view;

    public EmptyStatisticsPresenter(StatisticsNavigationContract.NavigationView view) {
        // A view that fails Preconditions.requireNonNull never gets this presenter through
        // setPresenter.
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

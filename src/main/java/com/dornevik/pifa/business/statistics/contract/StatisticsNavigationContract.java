package com.dornevik.pifa.business.statistics.contract;

import com.youzan.mobile.core.base.BaseView;

/**
 * The statistics host: the view has only its base methods, the presenter its start and stop.
 */
public interface StatisticsNavigationContract {
    interface NavigationView extends BaseView<Object> {

    }

    interface NavigationPresenter {
        void onStart();

        void onStop();
    }
}

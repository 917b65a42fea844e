package com.dornevik.pifa.business.statistics.contract;

import com.youzan.mobile.core.base.BaseView;

/**
 * The statistics host: the view has only its base methods, the presenter its start and stop.
 */
public interface SalesContract {
    interface SalesView extends BaseView<Object> {

    }

    interface SalesPresenter {
        void onStart();

        void onStop();
    }
}

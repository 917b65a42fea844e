package com.dornevik.pifa.business.statistics.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

/**
 * This contract declares no methods of its own; both sides rely only on their base interfaces.
 */
public interface SalesContract {
    interface SalesPresenter extends MvpView<SalesView> {

    }

    interface SalesView extends Lifecycle {
    }
}

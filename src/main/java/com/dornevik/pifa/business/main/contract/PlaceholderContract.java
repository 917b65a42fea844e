package com.dornevik.pifa.business.main.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Empty contract for screens that have no behaviour yet.
 */
public interface PlaceholderContract {

    interface  Presenter extends BasePresenter {

    }

    /**
     * Raw BaseView, so this view has no presenter type bound.
     */
    interface View2 extends BaseView {
    }
}

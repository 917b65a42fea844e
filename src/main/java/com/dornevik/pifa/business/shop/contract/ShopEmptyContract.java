package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Presenter and view pair that adds nothing beyond the base types.
 */
public interface ShopEmptyContract {

    interface ShopEmptyPresenter extends BasePresenter {

    }

    interface ShopEmptyView extends BaseView<ShopEmptyPresenter> {

    }
}

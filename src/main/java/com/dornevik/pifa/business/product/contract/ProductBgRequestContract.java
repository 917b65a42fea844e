package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.entity.ProductBgRequestErrorEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

/**
 * 商品编辑错误列表contract
 */
public interface ProductBgRequestContract {

    /**
     * Each background error action takes the affected product entity, except clear and load.
     */
    interface ProductBgRequestView extends Lifecycle {

        void onBgError(ProductBgRequestErrorEntity product);

        void onIgnoreBgError(ProductBgRequestErrorEntity product);

        void onRetryBgError(ProductBgRequestErrorEntity product);

        void onClearBgErrors();

        void onLoadBgErrors();
    }

    /**
     * Paged through PagedLoadView. showBgErrorList replaces the whole list; showBgError and
     * hideBgError touch one entry.
     */
    interface ProductBgRequestPresenter extends PagedLoadView<ProductBgRequestView> {

        void showBgErrors();

        void showBgErrorList(List<ProductBgRequestErrorEntity> products);

        void showBgError(ProductBgRequestErrorEntity product);

        void hideBgError(ProductBgRequestErrorEntity product);

    }
}

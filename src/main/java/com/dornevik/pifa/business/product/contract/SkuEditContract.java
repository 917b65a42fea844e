package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.data.ProductSkuEditData;

import java.util.ArrayList;

/**
 * Price and stock of each SKU (ProductSkuPriceAndStockEditFragment, SkuEditDataPresenter).
 */
public interface SkuEditContract {

    interface View2 extends BaseView<Object> {

        void showSkuItems(ArrayList<ProductSkuEditData> skuEditDataList, double defaultPrice, int defaultStock);

        void submitSkuData(ArrayList<ProductSkuEditData> skuDataList);
    }

    interface Presenter {

        void onStart();

        void unsubscribe();

        void subscribe();

        /** Submits the rows of the template. */
        void submit();
    }
}

package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.data.ProductSkuEditData;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

import java.util.ArrayList;

public interface SkuEditContract {

    /**
     * Edited SKUs are passed as an ArrayList; the price variant also carries a minimum price as a
     * double.
     */
    interface View2 extends MvpView<Presenter> {

        void showSkuEdits(ArrayList<ProductSkuEditData> skuEdits);

        void showSkuEditsWithPrice(ArrayList<ProductSkuEditData> fix, double minPrice, int skuEditNum);
    }

    interface Presenter extends Lifecycle {

        void saveSkuEdits();

        void loadSkuEdits();
    }
}

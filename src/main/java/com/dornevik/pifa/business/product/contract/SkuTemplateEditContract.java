package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

import java.util.List;

public interface SkuTemplateEditContract {

    interface View2 extends LoadView<Presenter> {

        void showSkus(List<ProductSkuTemplate> skuTemplates);

        void showLoading();

        void removeSkuView(int position);

        void showSku(ProductSkuTemplate skuTemplate);

        void setSkuChecked(boolean checked, int position);

        void showSkuCount(int itemCount);
    }

    interface Presenter extends Lifecycle {

        void loadSkus();

        void selectSku(ProductSkuTemplate skuTemplate);

        /**
         * Varargs, so this can be called with no arguments at all.
         */
        void deleteSkus(String... confirm);

        void removeSku(int position);

        /**
         * Validation and name checks return their answer directly instead of reporting through the
         * view.
         */
        boolean validateSku(ProductSkuTemplate skuTemplate, int position);

        boolean isSkuNameUsed(String name, ProductSkuTemplate skuTemplate);

        void saveSkus();

        void closePage();

        void setSkuName(String equabled);
    }
}

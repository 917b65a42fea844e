package com.dornevik.pifa.business.product.contract;

import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

import java.util.List;

public interface SkuTemplateContract {

    /**
     * Template values are identified by their text when added, removed or renamed, so two equal
     * strings cannot be told apart.
     */
    interface View2 extends LoadView<Presenter> {

        void showSkuTemplate(List<String> skus, List<String> images);

        void showLoading();

        void showTemplate(String name);

        void hideLoading();

        void showSkuTemplateWithPrice(List<String> skusTemp, List<String> mImageS);

        void showError(String data);

        void showValue(String value);

        void addValueView(String value);

        void removeValueView(String value);

        void renameValueView(String value);

        void showImage(String url);

        void showPrice(String price);

        void finishPage();


        void showToast(String message);

        void showWarning(String warn);
    }

    interface Presenter extends Lifecycle {

        void loadTemplates();

        void selectImage(String url);

        void selectTemplate(String value);

        void clearTemplate();

        void setPrice(String data);

        void deleteTemplate(String value);

        void selectValue(String value);

        void addValue(String value);

        void removeValue(String value);

        void reset();

        void close();

        void refresh();

        void save();

        void renameValue(String value);

        /**
         * The only presenter method that returns a value; it builds a template from a list of
         * names and a list of values.
         */
        ProductSkuTemplate buildTemplate(List<String> templateNames, List<String> templateValues);
    }
}

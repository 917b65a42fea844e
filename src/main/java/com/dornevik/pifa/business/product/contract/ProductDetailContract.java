package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

import java.util.List;

public interface ProductDetailContract {


    interface View2 extends MvpView<Presenter> {

        void showLoading();

        /**
         * The view takes pid as a long, while selectProperty takes it as a String, so callers
         * convert between the two.
         */
        void showPropertyValue(long pid, String value);

        void showProperty(String propertyName);

        void showProperties(List<String> properties);
    }

    interface Presenter extends Lifecycle {
        void loadProperties();

        void selectProperty(String pid);
    }
}

package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.mvp.LoadView;
import com.youzan.mobile.core.mvp.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * des: Attr列表 Contract
 */

public interface ProductAttributeContract {

    /**
     * Specs are addressed by their string value, except showSpecIndex, which takes a position.
     */
    interface View2 extends LoadView<Presenter> {
        void showSpec(String name);

        void showSpecOptions(List<String> options);

        void showSpecValues(List<String> specs);

        void showSpecIndex(int specIndex);

        void showSpecs(ArrayList<String> specs);

        void showLoading();

        void hideLoading();

        void finishPage();

        void showSpecName(String name);

        void showSpecError(String s);

        void showSpecList(List<String> specList);

        void showSpecCount(int size);
    }

    interface Presenter extends Lifecycle {
        void finish();

        void loadSpecs();

        void selectSpec(String s);

        void clearSpecs();

        void addSpec(String newSpec);

        void removeSpec(String value);

        void saveSpecs();
    }
}

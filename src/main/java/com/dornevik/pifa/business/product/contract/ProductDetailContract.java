/*
 * Declares a unit picker: the view shows unit names and the selected one, the presenter loads
 * units and selects them by name.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * Choosing the unit of a product (ProductUnitEditDialogFragment, ProductUnitEditPresenter).
 */
public interface ProductDetailContract {

    interface View2 extends BaseView<Object> {

        void setUnitClickListener();

        void showUnits(List<String> units);

        void showSelectedUnit(String selectedUnit);

        /**
         * Reports the choice as both an id and a name, while the presenter's selectUnit receives
         * only the name.
         */
        void postUnitSelected(long unitId, String name);
    }

    interface Presenter {

        void start();

        void stop();

        void loadUnits();

        void selectUnit(String unitName);
    }
}

/*
 * Declares one SKU template with two properties, each having a name and a set of values. Every
 * view operation comes as a Property1 and a Property2 copy, and each presenter operation as a
 * First and a Second copy. The presenter loads the template, adds, renames or removes values and
 * properties, and builds a ProductSkuTemplate from the values the caller has ticked.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.data.ProductSkuTemplate;

import java.util.List;

/**
 * One SKU template tab: its two properties, their names and values (ProductSkuEditFragment,
 * SkuPropertyEditPresenter).
 */
public interface SkuTemplateContract {

    interface View2 extends BaseView<Object> {

        /** Listens to the two value groups. */
        void initValueGroups();

        void setProperty1Name(String name);

        void setProperty2Name(String name);

        /**
         * Passes the full value list and the ticked subset separately, so a value can be shown
         * without being ticked.
         */
        void setProperty1Tags(List<String> tags, List<String> checked);

        void setProperty2Tags(List<String> tags, List<String> checked);

        void addProperty1Tag(String tag);

        void addProperty2Tag(String tag);

        void removeProperty1Tag(String tag);

        void removeProperty2Tag(String tag);

        void showAddProperty1ValueDialog();

        void showAddProperty2ValueDialog();

        void showEditProperty1NameDialog(String value);

        void showEditProperty2NameDialog(String value);

        void confirmDeleteProperty1Value(String value);

        void confirmDeleteProperty2Value(String value);

        void showMessage(int resId);

        void showErrorMessage(String errorMsgString);

        void showLoadingView();

        void hideLoadingView();
    }

    interface Presenter {

        void onStart();

        void init();

        void onStop();

        void loadTemplate();

        /** The add buttons: open the value input. */
        void openFirstValueInput();

        void openSecondValueInput();

        /** A long press on a value: asks before removing it. */
        void confirmRemoveFirstValue(String value);

        void confirmRemoveSecondValue(String value);

        void openFirstPropertyEditor();

        void openSecondPropertyEditor();

        /**
         * Renaming is split into opening an editor, which shows the current value, and this
         * setter, which takes the new name.
         */
        void setFirstPropertyName(String propertyName);

        void setSecondPropertyName(String propertyName);

        void addFirstValue(String value);

        void addSecondValue(String value);

        void removeFirstValue(String value);

        void removeSecondValue(String value);

        /**
         * The only presenter method here that returns a value; it takes the ticked values of each
         * property and builds the template from them.
         */
        ProductSkuTemplate buildTemplate(List<String> selectedFirstValues, List<String> selectedSecondValues);
    }
}

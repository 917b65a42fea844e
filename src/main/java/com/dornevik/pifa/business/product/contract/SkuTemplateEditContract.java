/*
 * Declares a set of SKU templates shown one per page. The presenter loads them, tracks the save
 * state of the page at a given position, and saves, updates or creates templates. The view shows
 * the list, switches between add and edit mode for a template index and returns the chosen
 * template as its result.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.data.ProductSkuTemplate;

import java.util.List;

/**
 * The SKU templates, one tab each (ProductSkuManageFragment, SkuTemplatePresenter).
 */
public interface SkuTemplateEditContract {

    interface View2 extends BaseView<Object> {

        /** (Re)loads the templates. */
        void reloadTemplates();

        void showTemplates(List<ProductSkuTemplate> templates);

        void selectPage(int position);

        /**
         * The mode flag and the template index travel together, so the view learns both whether it
         * is adding and which template it is on.
         */
        void updateTemplateMode(boolean addMode, int indexTemplate);

        void showSaveTemplateDialog(int indexTemplate);

        void finishWithResult(ProductSkuTemplate template);

        void showToastRes(int resId);

        void showError(String msg);

        void showLoadingView();

        void hideLoadingView();
    }

    interface Presenter {

        void onStart();

        void unsubscribe();

        void subscribe();

        /**
         * Varargs, so it can be called with no default values at all.
         */
        void loadTemplates(String... defaultValues);

        void setDefaultTemplateName(String name);

        void updateSaveState(int position);

        void showSaveTemplateDialog();

        void saveTemplate(ProductSkuTemplate template);

        /**
         * updateTemplate and createTemplate return a boolean the caller can test, whereas
         * saveTemplate returns nothing.
         */
        boolean updateTemplate(ProductSkuTemplate template, int position);

        boolean createTemplate(String name, ProductSkuTemplate template);

        void clearTemplates();
    }
}

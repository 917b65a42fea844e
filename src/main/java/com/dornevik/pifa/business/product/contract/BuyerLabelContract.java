/*
 * Declares both sides of the quick-add form. The form calls the presenter on user actions: photos,
 * category, title generation, submit and back. The presenter drives the view to show text, photos,
 * pickers, dialogs and loading state. BaseView is parameterised with Object here, not with the
 * presenter type.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.dornevik.pifa.business.product.entity.BuyerLabel;
import com.dornevik.pifa.business.shop.entity.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-add form (ProductBuyerAddProductFragment, ProductBuyerAddProductPresenter).
 */
public interface BuyerLabelContract {

    interface BuyerLabelPresenter {

        void init();

        void deletePhoto(int position);

        /**
         * Receives the two chosen subcategories together with their indices, the same pair of
         * positions that setPickerPosition takes.
         */
        void selectCategory(Category.SubCategory category1, Category.SubCategory category2, int position1, int position2);

        /**
         * Takes the raw field text for title, price and description as strings; any parsing is
         * left to the implementation.
         */
        void submit(String title1, String price1, String desc);

        /**
         * Receives a list of buyer labels together with a text.
         */
        void applyTitleLabels(ArrayList<BuyerLabel> list, String text);

        void addPhotos(List<String> selectedImages);

        void onCategoryClick();

        void loadData();

        void subscribeEvents();

        void unsubscribeEvents();

        void onGenerateTitleClick();

        void selectPhotos();

        void onBackClick();
    }

    interface BuyerLabelView extends BaseView<Object> {

        void setTitleText(String titleText);

        void showError(String message);

        void showPhotos(ArrayList<String> photos);

        void showCategoryPicker(ArrayList<Category.SubCategory> categories, ArrayList<ArrayList<Category.SubCategory>> subCategories);

        void setCategoryText(String category);

        void setPriceText(String price);

        void setGenerateTitleHint(boolean isSet);

        void setProductTitle(String title);

        void showLoadingView();

        void hideLoadingView();

        void initPicGrid();

        void showMessage(int resId);

        void showMessageDialog(@StringRes int resId);

        void showGiveUpEditDialog();

        void showGiveUpCreateDialog();

        void showPicker();

        void setDismissListener(DialogInterface.OnDismissListener listener);

        void showLoadingDialog();

        void finishPage();

        /**
         * Receives a request code and the paths already selected.
         */
        void openGallery(int requestCode, ArrayList<String> selected);

        void setPickerPosition(int options1Index, int options2Index);

        /**
         * Takes the same BuyerLabel list type that applyTitleLabels receives.
         */
        void openTitleCreator(ArrayList<BuyerLabel> labels);
    }
}

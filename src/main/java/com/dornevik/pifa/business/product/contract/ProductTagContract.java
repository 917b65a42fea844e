/*
 * Declares the image post creation screen. The presenter holds the image paths, removes or
 * previews them by position, suggests tags and creates the product. The view lays out a photo grid
 * with a capped count, opens a gallery picker and finishes with share data.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import android.support.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Creating a quick image post (ProductQuickUpImageFragment, ProductTagPresenter).
 */
public interface ProductTagContract {

    interface View2 extends BaseView<Object> {

        void setupPicGrid(int maxCount);

        void hideAddButton();

        void showPhotos(List<String> photos);

        /**
         * Gets the cap and the current image list, so the picker can be limited to the remaining
         * room.
         */
        void openGalleryForPick(int maxCount, List<String> imgList);

        /**
         * Shows the given paths starting at index pos.
         */
        void previewPhotos(List<String> paths, int pos);

        void showSuggestTags(ArrayList<String> tags);

        /**
         * Carries the title, share URL, label text and uploaded image URLs back to the caller.
         */
        void finishWithShareResult(String title, String shareUrl, String labelStr, ArrayList<String> imgUrlList);

        /** Starts the pending uploads. */
        void startPendingUploads();

        void showToastRes(int content);

        void showToast(String message);

        void showErrorDialog(@StringRes int id);

        /** Shows the loading view. */
        void showLoadingView();

        void hideLoadingView();
    }

    interface Presenter {

        void onStart();

        void onStop();

        void reset();

        void loadTagSuggestions();

        void setImages(List<String> paths);

        void removeImage(int position);

        void openImagePicker();

        void previewImage(int position);

        /**
         * Takes the image URIs as an ArrayList of strings and a flag telling whether the product
         * goes on sale right away.
         */
        void createProduct(String title, boolean isListing, ArrayList<String> uris);
    }
}

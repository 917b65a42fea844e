package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * Contract of the combine-package form (TradeCombinePackageFragment) and its presenter
 * (TradeCombinePackagePresenter). Photos are passed as lists of paths; counts and positions are
 * plain ints.
 */
public interface TradeBatchContract {

    interface BatchView extends BaseView {
        /** The shared subscribers report a refused call here; the screen shows it with its own hook. */
        @Override
        default void showError(String message) {
            showErrorMessage(message);
        }

        @Override
        default void showErrorRes(int messageRes) {
            showMessage(messageRes);
        }

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showErrorMessage(String message) {
        }

        default void showMessage(int messageRes) {
        }

        void showLoading();

        default void dismissLoading() {
            hideLoading();
        }

        void showToast(int messageRes);

        void showCombineSubmitted();

        void showImages(List<String> images);

        void previewImages(List<String> images, int position);

        void showPackageCountEmpty();

        void showImageGrid(int maxCount);

        void selectImages(int maxCount, List<String> selected);

        void showPhotoEmpty();

        void confirmGiveUp();
    }

    interface BatchPresenter extends BasePresenter<BatchView> {

        void onStart();

        void onStop();

        void initImageGrid();

        void setImages(List<String> images);

        void removeImage(int position);

        void submitCombine(int packageCount, String remark);

        void pickImages();

        void previewImage(int position);

        void onBackWithChanges();

        void chooseNoVehicle();

        void chooseSmallVehicle();

        void chooseLargeVehicle();
    }
}

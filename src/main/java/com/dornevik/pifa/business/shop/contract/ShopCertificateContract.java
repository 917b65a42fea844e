package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.Category;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

import java.util.List;

/**
 * Both sides include a method that returns a boolean instead of void.
 */
public interface ShopCertificateContract {

    interface Presenter extends BasePresenter<View2> {

        /**
         * Returns its answer directly to the caller rather than pushing it to the view.
         */
        boolean hasCertificate();

        /**
         * Takes Category objects. The view shows one Category with a SubCategory.
         */
        void updateCertificates(List<Category> certificates);

        void saveCertificateName(String certificateName);

        void saveCertificateNo(String certificateNo);

        void saveCertificateImage(String certificateImage);

        void submitCertificate(String certificateNo);

        void updateCertificate(String certificate);

        void validateCertificate(String certificateNo);

        void refreshCertificate();

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showCertificateImage(String certificateImage);

        void hideLoading();

        void showCertificateName(String certificateName);

        /**
         * A query the presenter can make of the view, unlike the void show methods.
         */
        boolean isCertificateValid();

        /**
         * A Category and one of its nested SubCategory values are passed together in one call.
         */
        void showCertificate(Category certificate, Category.SubCategory subCertificate);

        void showCertificateNo(String certificateNo);

        void showEmpty();

        void showRetry();

        void showError();

        void showSuccess();
    }
}

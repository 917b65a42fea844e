package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.Category;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

/**
 * Both sides include a method that returns a boolean instead of void.
 */
public interface ShopCertificateContract {

    /** Implemented by ShopBaseInfoFragment; called by ShopBaseInfoPresenter. */
    interface View extends BaseView<Presenter> {
        void updateCertificate(String url);
        void saveCertificateName(String val);
        void saveCertificateNo(String val);
        void saveCertificateImage(String val);
        void validateCertificate(String val);
        void submitCertificate(String val);
        void showCategoryPicker();
        void showProgress();
        void showMessage(int resId);
        void refreshCertificate();
        boolean hasCertificate();
        void updateCertificates(List<Category> list);
        void showErrorMessage(String msg);
        void hideProgress();
        boolean canGoBack();
    }

    /** Implemented by ShopBaseInfoPresenter; called by ShopBaseInfoFragment. */
    interface Presenter extends BasePresenter<View> {
        void showCertificate(Category category, Category.SubCategory subCategory);
        boolean handleBackPressed();
        void showCertificateNo(String path);
        void showCertificateName(String name);
        void showCertificateImage(String intro);
        void showLoading();
        void showRetry();
        void hideLoading();
        void showSuccess();
        void showEmpty();
        void showError();
    }
}

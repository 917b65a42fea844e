/*
 * The presenter loads the shop's logo, name, business and intro and pushes each to the view. The
 * view opens the name and intro editors with the current text, and the results return through
 * updateName, updateIntro, uploadLogo and updateBusiness.
 */
package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.Category;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

/**
 * The shop base info page: logo, shop name, main business and intro.
 */
public interface ShopBaseInfoContract {

    /** Implemented by ShopBaseInfoFragment; called by ShopBaseInfoPresenter. */
    interface View extends BaseView<Presenter> {
        void showLogo(String url);
        void showShopName(String name);
        void showBusiness(String business);
        void showIntro(String intro);
        void openIntroEdit(String intro);
        void openNameEdit(String name);
        void showCategoryPicker();
        void showProgress();
        void showMessage(int resId);
        void pickLogo();
        /**
         * Back handling spans both sides: dismissPicker and canGoBack here, and handleBackPressed
         * on the presenter, all return booleans.
         */
        boolean dismissPicker();
        void initCategoryPicker(List<Category> list);
        void showErrorMessage(String msg);
        void hideProgress();
        boolean canGoBack();
    }

    /** Implemented by ShopBaseInfoPresenter; called by ShopBaseInfoFragment. */
    interface Presenter extends BasePresenter<View> {
        /**
         * A pick returns as a Category together with one of its SubCategory entries.
         */
        void updateBusiness(Category category, Category.SubCategory subCategory);
        boolean handleBackPressed();
        void uploadLogo(String path);
        void updateName(String name);
        void updateIntro(String intro);
        void load();
        void loadCategories();
        void editName();
        void pickCategory();
        void pickLogo();
        void editIntro();
    }
}

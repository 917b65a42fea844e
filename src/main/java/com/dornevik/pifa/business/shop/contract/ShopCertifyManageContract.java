package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The shop certification entry page: it opens the licence, personal business or personal
 * certification page.
 */
public interface ShopCertifyManageContract {

    /** Implemented by ShopCertifyManageFragment; called by ShopCertifyManagePresenter. */
    interface View extends BaseView<Presenter> {
        void openLicenseCertify(ShopInfo info);
        void showCertifyTypeDialog();
        void openPersonalCertify(ShopInfo info);
        void close();
        void openPersonalBusinessCertify(ShopInfo info);
        void openRulePage(String url);
    }

    /** Implemented by ShopCertifyManagePresenter; called by ShopCertifyManageFragment. */
    interface Presenter extends BasePresenter<View> {
        void openRulePage();
        void showCertifyTypeDialog();
        void openPersonalCertify();
        void openPersonalBusinessCertify();
        void openLicenseCertify();
        void subscribeSubmitEvent();
        void release();
    }
}

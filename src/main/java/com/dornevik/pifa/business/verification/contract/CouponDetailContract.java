package com.dornevik.pifa.business.verification.contract;

import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

/**
 * Coupon detail: the page (CouponDetailFragment) and its presenter (CouponDetailPresenter), as
 * each calls the other.
 */
public interface CouponDetailContract {

    /** The coupon detail presenter. */
    interface DetailPresenter extends Lifecycle {
        void showCoupon();
    }

    /** The coupon detail page. */
    interface DetailView extends BaseView<DetailPresenter> {
        void setCouponStatus(int status);

        void setCouponName(String name);

        void setCouponValue(String value);

        void setCouponLimit(String limit);

        void setCouponDescription(String description);

        void setTradeNumber(String tradeNumber);

        void setTradeTime(String tradeTime);

        void setVerifyOperator(String operator);
    }
}

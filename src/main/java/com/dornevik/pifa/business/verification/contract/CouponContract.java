package com.dornevik.pifa.business.verification.contract;

import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.dornevik.pifa.business.verification.entity.VerifyRecordGroup;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.PagedLoadView;

import java.util.List;

/**
 * Contract for a coupon and its verification records. refresh and loadMore page through the
 * records.
 */
public interface CouponContract {
    interface CouponView extends PagedLoadView<CouponPresenter> {
        void showCoupon(CouponEntity coupon);

        void showRecords(List<VerifyRecordGroup> records);
    }

    interface CouponPresenter extends Lifecycle {
        void start();

        void verifyCoupon(CouponEntity couponEntity);

        void stop();
        void refresh();
        void loadMore();
    }
}

/*
 * Declares both sides of the verification record list: the view shows grouped records, loading, an
 * empty state and the list's refresh and has-more states, and the presenter starts, reloads, pages
 * and opens one coupon.
 */
package com.dornevik.pifa.business.verification.contract;

import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.dornevik.pifa.business.verification.entity.VerifyRecordGroup;
import com.youzan.mobile.core.mvp.BaseView;
import com.youzan.mobile.core.mvp.Lifecycle;

import java.util.List;

/**
 * Verification records: the list page (VerifyRecordFragment) and its presenter
 * (VerifyRecordPresenter), as each calls the other.
 */
public interface VerifyRecordContract {

    interface RecordView extends BaseView<RecordPresenter> {
        void showCouponDetail(CouponEntity coupon);

        /**
         * Records arrive already grouped, one VerifyRecordGroup per list section.
         */
        void showRecords(List<VerifyRecordGroup> records);

        void showLoadingView();

        void hideLoadingView();

        void showMessage(int resId);

        void showToast(String prompt);

        void setShowListEmptyView(boolean show);

        void finishRefresh();

        void setListRefreshStatus(boolean refresh);

        /**
         * Tells the list whether another page can be asked for through loadNextPage or loadMore.
         */
        void setListHasMore(boolean hasMore);
    }

    interface RecordPresenter extends Lifecycle {
        void start();

        void openCoupon(CouponEntity couponEntity);

        void reload();

        void loadNextPage();

        void loadMore();
    }
}

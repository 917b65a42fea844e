/*
 * Declares the refund screen and its presenter. setRefundInfo gives the order number, refund limit
 * and refund user. Reasons are loaded, then selected and unselected by their string. The amount is
 * checked as a double by isAboveLimit but submitted as the raw string.
 */
package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BaseListView;
import com.youzan.mobile.core.base.BasePresenter;
import com.dornevik.pifa.business.order.entity.OptionItem;

import java.util.ArrayList;

public interface TradeRefundContract {

    interface RefundView extends BaseListView {

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showMessage(int messageRes) {
        }

        default void notifyReasonsChanged() {
        }

        void showNoReasonNotice();

        /**
         * Takes a concrete ArrayList of OptionItem rather than a List.
         */
        void showReasons(ArrayList<OptionItem> reasons);

        void onRefunded();

        /**
         * The view has two outcomes for a submit: onRefunded and showRefundFailed.
         */
        void showRefundFailed();
    }

    interface RefundPresenter extends BasePresenter<RefundView> {

        void onStart();

        void onStop();

        void loadReasons();

        void selectReason(String reason);

        void setRefundInfo(String orderNo, double refundLimit, String refundUser);

        /**
         * True when the amount is above the refund limit; the page then refuses it.
         */
        boolean isAboveLimit(double amount);

        void unselectReason(String reason);

        /**
         * The amount goes in as the text the user entered, not a parsed number.
         */
        void submitRefund(String amount);

        void loadTrade(String tid);
    }
}

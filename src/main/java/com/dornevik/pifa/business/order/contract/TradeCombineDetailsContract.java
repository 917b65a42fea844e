/*
 * Defines the view and presenter pair for the screen that shows one delivery. The presenter is
 * given a delivery with setDeliverInfo or fetches one with loadByLogisticsId. Each load method
 * then pushes one part of that delivery to the view. Both of the view's error callbacks default to
 * its showMessage overloads.
 */
package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One delivery: its packages, state, description and time, then the courier and the waybills once
 * the logistics desk has picked it up.
 */
public interface TradeCombineDetailsContract {

    interface View extends BaseView {
        @Override
        default void showError(String message) {
            showMessage(message);
        }

        @Override
        default void showErrorRes(int messageRes) {
            showMessage(messageRes);
        }

        void showLoading();

        void showMessage(int resId);

        void showMessage(String msg);

        /**
         * The presenter fills these from the entity's num, ldesc, a copy of urlPics (empty when
         * absent) and createdAt.
         */
        void showPackInfo(int packageNum, String deliverState, ArrayList<String> deliverImgUrls, String timeTips);

        void showDeliverDesc(String deliverDesc);

        /**
         * Called only when the delivery has a non-empty courier name.
         */
        void showCourierInfo(String courierName, String courierMobile);

        void showLogisticsList(List<String> urls);
    }

    interface Presenter extends BasePresenter<View> {

        void onStart();

        void onStop();

        /**
         * Must come before any load method, since they all read the stored entity.
         */
        void setDeliverInfo(DeliverInfoEntity deliverInfoEntity);

        void loadPackInfo();

        void loadDeliverDesc();

        void loadCourierInfo();

        void loadLogisticImages();

        void loadByLogisticsId(String logisticsId);
    }
}

package com.dornevik.pifa.business.order.contract;


import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeMemoContract {

    /**
     * Unlike most contracts here, this presenter extends SimplePresenter. Each memo field is set
     * on its own as a string.
     */
    interface MemoView extends BaseView {

        void openCombinePackage();

        void saveMemo(String memo);

        void setMemoText(String text);

        void setMemoStatus(String status);

        void setMemoType(String type);

        void setMemoTime(String time);
    }

    interface MemoPresenter extends BasePresenter<MemoView> {

        void onStart();

        void onStop();

        void showLoading();

        void hideLoading();

        void showEmpty();
    }
}

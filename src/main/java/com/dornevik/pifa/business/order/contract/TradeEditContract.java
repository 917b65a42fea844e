package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeEditContract {

    /**
     * Edits are addressed by field name; saveEdit and finishEdit take no arguments.
     */
    interface EditPresenter extends BasePresenter<EditView> {

        void requestCaptcha();

        void setEditText(String field);

        void saveEdit();

        void validateEdit(String field);

        void finishEdit();
    }

    interface EditView extends BaseView {

        void showLoading();

        void showText(String field);
    }
}

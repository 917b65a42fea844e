/*
 * Pairs the view and presenter of the value editing screen. The presenter pulls the typed text
 * through getValue or getTextAreaValue, and pushes settings and the result through the other view
 * methods.
 */
package com.dornevik.pifa.medium.components.item;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * 字段编辑页
 */
public interface ValueEditContract {
    interface ValueEditContractView extends BaseView<ValueEditContractPresenter> {
        /**
         * 显示多行输入框
         */
        void showTextArea();

        /**
         * 设置页面的标题
         *
         * @param text 标题文字
         */
        void setTitle(String text);

        /**
         * 设置更改的内容
         *
         * @param value 新的值
         * @param key   项key值
         */
        void returnResult(String value, String key, boolean isChanged);

        void setValue(String value, int type);

        void setMaxLength(int length);

        String getValue();

        void setHint(String hint);

        /**
         * Takes an android.text.InputType value; ValueEditFragment also makes the single-line
         * field the visible one.
         */
        void setInputType(int type);

        void setTip(String tip);

        String getTextAreaValue();
    }

    interface ValueEditContractPresenter extends BasePresenter {
        void populateView();

        void configureInputType();

        void save();

        void onVisible();

        void onInvisible();
    }
}

/*
 * A form row showing only the base title and optional icon; its attribute hook reads nothing, so
 * all settings come from the base UniFormBaseItem attributes.
 */
package com.youzan.mobile.uniui.form.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 只显示标题（和可选图标）的表单项
 */

public class UniFormSingleTextView extends BaseUniItemView {

    public UniFormSingleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UniFormSingleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // 没有额外的属性
    }

}

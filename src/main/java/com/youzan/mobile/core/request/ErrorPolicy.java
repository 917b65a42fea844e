/*
 * File-result callback whose shouldSuppress, false unless overridden, can hide the error prompt.
 */
package com.youzan.mobile.core.request;

import com.youzan.metroplex.FileResultCallback;

public abstract class ErrorPolicy extends FileResultCallback {

    /**
     * 返回true时错误提示将会被屏蔽
     */
    public boolean shouldSuppress(ErrorResponse response) {
        return false;
    }


}

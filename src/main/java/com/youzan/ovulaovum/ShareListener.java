/*
 * Reports how a share ended: cancelled, failed with an SDK error, or completed.
 */
package com.youzan.ovulaovum;

import com.tencent.tauth.UiError;

public interface ShareListener {
    void onCancel();

    void onError(UiError e);

    void onComplete(Object response);
}

package com.dornevik.pifa.business.cash.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

/**
 * remark
 */

public interface RemarkContract {

    /**
     * Declares nothing of its own; only the LoadView methods apply.
     */
    interface RemarkPresenter extends LoadView<RemarkView> {

    }

    interface RemarkView extends Lifecycle {

        String getRemark();

        void setRemark(String remark);

    }
}

/*
 * Pairs a switch screen's view and presenter: loadSwitchStates pushes three stored flags and a
 * hint into the view, and each on...Changed callback carries one switch's new value back to the
 * presenter.
 */
package com.dornevik.pifa.business.settings.contract;

import android.support.annotation.StringRes;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

/**
 *
 *  通知设置
 */

public interface AppNoticeContract {

    interface AppNoticeView extends MvpView<AppNoticePresenter> {


        /**
         * Called from loadSwitchStates before any of the set...Checked calls below.
         */
        void initSwitchListeners();

        void setOrderPushChecked(boolean checked);

        void setSoundChecked(boolean checked);

        void setVibrateChecked(boolean checked);

        /**
         * Takes a string resource id, not the text itself.
         */
        void setReceiveNewMessageHint(@StringRes int resourceId);
    }

    interface AppNoticePresenter extends Lifecycle {
        void loadSwitchStates();
        void onOrderPushChanged(boolean checked);
        void onSoundChanged(boolean checked);
        void onVibrateChanged(boolean checked);

        }
}

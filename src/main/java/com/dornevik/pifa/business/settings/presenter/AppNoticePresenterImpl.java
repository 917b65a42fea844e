/*
 * Backs the notification switches with AppPreferences. loadSwitchStates reads the three stored
 * flags into the view, and each switch callback writes its new value straight back, so the
 * preferences are the only saved state.
 */
package com.dornevik.pifa.business.settings.presenter;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.settings.contract.AppNoticeContract;
import com.dornevik.pifa.medium.manager.preferences.AppPreferences;
import com.youzan.mobile.core.utils.Preconditions;

public class AppNoticePresenterImpl implements AppNoticeContract.AppNoticePresenter {

    private AppNoticeContract.AppNoticeView view;

    /**
     * The constructor calls setPresenter on the view, so the view holds this presenter as soon as
     * construction returns.
     */
    public AppNoticePresenterImpl(AppNoticeContract.AppNoticeView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }


    @Override
    public void subscribeEvents() {

    }

    @Override
    public void loadSwitchStates() {
        // Listeners are attached before the stored values are applied; if setSwitchChecked
        // notifies them, they only write back the value that was just read.
        view.initSwitchListeners();
        view.setReceiveNewMessageHint(R.string.notice_settings_accept_on);
        view.setOrderPushChecked(AppPreferences.isOrderPushEnabled());
        view.setSoundChecked(AppPreferences.isSoundEnabled());
        view.setVibrateChecked(AppPreferences.isVibrateEnabled());

    }

    /**
     * Each change is written through immediately, one preference per callback.
     */
    @Override
    public void onOrderPushChanged(boolean checked) {
        AppPreferences.setOrderPushEnabled(checked);
    }

    @Override
    public void onSoundChanged(boolean checked) {
        AppPreferences.setSoundEnabled(checked);
    }

    @Override
    public void onVibrateChanged(boolean checked) {
        AppPreferences.setVibrateEnabled(checked);
    }

    @Override
    public void unsubscribe() {

    }
}

/*
 * Shows the notification switches. onCreate builds an AppNoticePresenterImpl that binds back
 * through setPresenter. onViewReady titles the toolbar and asks the presenter to loadSwitchStates,
 * which calls initSwitchListeners, the hint setter and the set...Checked methods here. Each switch
 * listener forwards its new state to the matching presenter callback, which stores it.
 */
package com.dornevik.pifa.business.settings.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.settings.contract.AppNoticeContract;
import com.dornevik.pifa.business.settings.presenter.AppNoticePresenterImpl;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.utils.Preconditions;

public class SettingsAppNoticeFragment extends DialogSupportFragment implements AppNoticeContract.AppNoticeView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.settings_app_notice_receive_new_message_item)
    FormLabelButtonView mReceiveNewMessageItemBtn;
    @BindView(R.id.order_push_switch)
    FormLabelSwitchView mOrderPushSwitch;
    @BindView(R.id.sound_switch)
    FormLabelSwitchView mSoundSwitch;
    @BindView(R.id.vibrate_switch)
    FormLabelSwitchView mVibrateSwitch;
    private AppNoticeContract.AppNoticePresenter presenter;

    public static SettingsAppNoticeFragment newInstance() {
        Bundle args = new Bundle();
        SettingsAppNoticeFragment fragment = new SettingsAppNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSwitchListeners() {
        // Each listener reads presenter at change time, so the listeners depend on presenter
        // having been bound in onCreate.
        mOrderPushSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onOrderPushChanged(isChecked);
            }
        });
        mSoundSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onSoundChanged(isChecked);
            }
        });
        mVibrateSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onVibrateChanged(isChecked);
            }
        });

    }

    @Override
    public void setReceiveNewMessageHint(@StringRes int resourceId) {
        // resourceId is a string resource passed to setItemTextHint on the receive-new-message
        // item.
        mReceiveNewMessageItemBtn.setItemTextHint(resourceId);
    }

    @Override
    protected void onViewReady(View decorView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.setting_message_push);
        setupToolbar(mToolbar);
        // Runs after the toolbar setup; loadSwitchStates calls back into initSwitchListeners and
        // the setters here, so the bound switch fields must already be set.
        presenter.loadSwitchStates();

    }

    public void bindPresenter(AppNoticeContract.AppNoticePresenter presenter) {
        // Fails fast on null; reached through setPresenter from AppNoticePresenterImpl's
        // constructor.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void setOrderPushChecked(boolean checked) {
        // Whether this also fires the listener from initSwitchListeners depends on
        // FormLabelSwitchView.setSwitchChecked.
        mOrderPushSwitch.setSwitchChecked(checked);
    }

    @Override
    public void setSoundChecked(boolean checked) {
        mSoundSwitch.setSwitchChecked(checked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_settings_app_notice;
    }

    @Override
    public void setVibrateChecked(boolean checked) {
        mVibrateSwitch.setSwitchChecked(checked);
    }

    @Override
    protected void initData() {
        presenter.subscribeEvents();

    }

    @Override
    protected void onViewDestroyed() {
        // Paired with the subscribeEvents call made in initData.
        presenter.unsubscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built only for its side effect: the constructor calls setPresenter on this fragment.
        new AppNoticePresenterImpl(this);
    }

    @Override
    public void setPresenter(AppNoticeContract.AppNoticePresenter presenter) {
        bindPresenter(presenter);
    }

}

/*
 * Shows the change-password screen and serves as the view side of PasswordContract. onCreate
 * builds a PasswordChangePresenter with this fragment but keeps no reference to it, so the
 * presenter field is filled only when setPresenter is called. Tapping the done button sends the
 * three raw inputs to presenter.changePassword. The presenter reports back through the show
 * callbacks: validation problems open a one-button dialog, loading uses the base fragment's
 * indicator, and success shows a toast and finishes the host activity.
 */
package com.dornevik.pifa.business.account.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.contract.PasswordContract;
import com.dornevik.pifa.business.account.presenter.PasswordChangePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.YZDialog;

public class PasswordFragment extends DialogSupportFragment implements PasswordContract.PasswordView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fragment_account_settings_change_password_original_edit)
    EditText mOriginalEdit;
    @BindView(R.id.fragment_account_settings_change_password_new_edit)
    EditText mNewEdit;
    @BindView(R.id.fragment_account_settings_change_password_confirm_edit)
    EditText mConfirmEdit;
    /**
     * Null until setPresenter or setPasswordPresenter runs; every click handler relies on it.
     */
    private PasswordContract.PasswordPresenter presenter;

    public static PasswordFragment newInstance() {
        return new PasswordFragment();
    }

    @Override
    public Context getViewContext() {
        // Returns the host activity field inherited from the base fragment, not a fresh context
        // lookup.
        return activity;
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_change_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.change_password);
    }

    @Override
    protected void onViewDestroyed() {

    }

    public void setPasswordPresenter(PasswordContract.PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToastText(String message) {
        showToastMessage(message);
    }

    @Override
    public void showOriginalPasswordEmpty() {
        // One shared empty-field format is filled with the label of the field in question. Here it
        // gets the original-password label, and the new and confirm variants below pass their own
        // labels.
        String msg = String.format(getString(R.string.account_settings_change_password_empty_msg), getString(R.string.original_password));
        YZDialog.singleButton(activity).setMessage(msg).show();
    }

    @Override
    public void showNewPasswordEmpty() {
        String msg = String.format(getString(R.string.account_settings_change_password_empty_msg), getString(R.string.new_password));
        YZDialog.singleButton(activity).setMessage(msg).show();
    }

    @Override
    public void showNewNotEqualConfirm() {
        // These mismatch and same-as-old messages take no argument, so they use setMessageRes
        // directly instead of String.format.
        YZDialog.singleButton(activity).setMessageRes(R.string.account_settings_change_password_new_not_equals_to_confirm_msg).show();
    }

    @Override
    public void showOriginalEqualsNew() {
        YZDialog.singleButton(activity).setMessageRes(R.string.account_settings_change_password_original_equals_to_new_msg).show();
    }

    @Override
    public void showConfirmPasswordEmpty() {
        String msg = String.format(getString(R.string.account_settings_change_password_empty_msg), getString(R.string.confirm_password));
        YZDialog.singleButton(activity).setMessage(msg).show();
    }

    @Override
    public void showNewPasswordLength() {
        // Only the new-password label is inserted; no length value is computed or shown here.
        String msg = String.format(getString(R.string.account_settings_change_password_length_format_msg), getString(R.string.new_password));
        YZDialog.singleButton(activity).setMessage(msg).show();
    }

    @Override
    public void showMessage(String msg) {
        showToastText(msg);
    }

    @Override
    public void displayLoading() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showUpdateSuccess() {
        // The toast is shown before finish, and finish closes the whole host activity, not just
        // this fragment.
        showToastRes(R.string.account_settings_change_password_update_success_msg);
        activity.finish();
    }

    @Override
    public void showPasswordError() {
        YZDialog.singleButton(activity).setMessageRes(R.string.password_error_tip).show();
    }

    @OnClick(R.id.fragment_account_settings_change_password_done)
    void onChangePasswordDown() {
        // Values are read as typed, untrimmed and unchecked, and the presenter must already be set
        // when the button is tapped.
        String original = mOriginalEdit.getText().toString();
        String newPwd = mNewEdit.getText().toString();
        String confirm = mConfirmEdit.getText().toString();
        presenter.changePassword(original, newPwd, confirm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not stored here; the presenter field gets a value only through
        // setPresenter below.
        new PasswordChangePresenter(this);
    }

    @Override
    public void setPresenter(PasswordContract.PasswordPresenter presenter) {
        // Forwards to setPasswordPresenter, which is the only writer of the presenter field.
        setPasswordPresenter(presenter);
    }
}

/*
 * Screen for adding a member by name and phone number. A tap on confirm reads both inputs and
 * passes them to the presenter. The presenter answers through the contract methods: toast
 * messages, error dialogs for a bad phone or name, and opening the SMS notice screen for the phone
 * number. The presenter is created in onCreate and arrives through setPresenter. The loading
 * indicator is inverted: onHide shows it and onShow hides it.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerAddMemberContract;
import com.dornevik.pifa.business.customer.presenter.CustomerAddPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.DialogUtils;

/**
 * 添加会员
 */

public class CustomerAddMemberFragment extends DialogSupportFragment
        implements CustomerAddMemberContract.CustomerAddMemberView {

    /**
     * The presenter. It is set only through setPresenter.
     */
    private CustomerAddMemberContract.CustomerAddMemberPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.phone_input)
    EditText mPhoneInput;

    @BindView(R.id.name_input)
    EditText mNameInput;

    @Override
    public void showMessage(String s) {
        // String messages appear as toasts, while phone and name errors appear as dialogs.
        showToastMessage(s);
    }

    @Override
    public void showPhoneError() {
        // A bad phone number is shown in a modal message dialog, not a toast.
        DialogUtils.showMessage(context, R.string.input_phone_error);
    }

    @Override
    public void showMessage(int msg) {
        showToast(msg);
    }

    @Override
    public void openSmsNotice(String phone) {
        // Pushes the SMS notice screen for this phone number onto the fragment stack, on top of
        // this screen.
        start(CustomerSmsNoticeFragment.newInstance(phone));
    }

    @Override
    public void showNameError() {
        DialogUtils.showMessage(context, R.string.customer_invite_member_name_tip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_member_add;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The toolbar field is filled by the generated view binding, which must already have run
        // for this call to work.
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_member_add);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void onShow() {
        // Showing the screen clears any loading indicator.
        hideLoading();
    }

    @Override
    public void onHide() {
        // Hiding the screen turns the loading indicator on.
        showLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is not kept here. presenter stays null unless this constructor calls
        // setPresenter back.
        new CustomerAddPresenter(this);
    }

    @Override
    public void setPresenter(Object o) {
        // An object that is not a CustomerAddMemberPresenter fails here with a ClassCastException.
        bindPresenter((CustomerAddMemberContract.CustomerAddMemberPresenter) o);
    }

    public void bindPresenter(CustomerAddMemberContract.CustomerAddMemberPresenter presenter) {
        this.presenter = presenter;
    }

    public static CustomerAddMemberFragment newInstance() {
        // Takes no arguments and needs none.
        return new CustomerAddMemberFragment();
    }

    /**
     * Hides the keyboard, then passes the raw, untrimmed name and phone text to the presenter.
     */
    @OnClick(R.id.confirm_btn)
    void requestInviteMember() {
        hideSoftInput();
        String memberName = mNameInput.getEditableText().toString();
        String memberPhone = mPhoneInput.getEditableText().toString();
        presenter.inviteMember(memberName, memberPhone);
    }


}

/*
 * Tells the user that a member was added or invited, and lets them send an SMS invitation.
 * newInstance stores the phone number, and onCreate passes it to a new CustomerSmsNoticePresenter.
 * Once the views are bound, the presenter is told to show the invite notice and to shorten the
 * shop URL. It answers through showSingleMemberNotice or showMultiMemberNotice, showSmsContent
 * with the link, and showSmsSent after the send button calls sendInvitationMessage.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerSmsNoticeContract;
import com.dornevik.pifa.business.customer.presenter.CustomerSmsNoticePresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.DialogUtils;

public class CustomerSmsNoticeFragment extends DialogSupportFragment implements CustomerSmsNoticeContract.CustomerSmsNoticeView{

    private CustomerSmsNoticeContract.CustomerSmsNoticePresenter mPresenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.send_sms_content)
    TextView mSendSmsContentView;
    @BindView(R.id.customer_invite_tip)
    TextView mCustomerInviteTipView;
    @BindView(R.id.customer_send_sms_tip)
    TextView mCustomerSendSmsTipView;


    /**
     * The phone is stored under "invite_member_phone", and onCreate reads it back, so the fragment
     * must be built here for getArguments to be non-null.
     */
    public static CustomerSmsNoticeFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("invite_member_phone", phone);
        CustomerSmsNoticeFragment fragment = new CustomerSmsNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSingleMemberNotice() {
        mToolbar.setTitle(R.string.customer_add_success);
        mCustomerInviteTipView.setText(R.string.customer_add_success);
        mCustomerSendSmsTipView.setText(R.string.customer_send_sms_tip);
    }

    @Override
    public void showMessage(int msgId) {
        showToast(msgId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_sms_notice;
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        // The toolbar title is set after setupToolbar, so this screen's title is the one shown
        // when the view opens.
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_add_success);
        String shopUrl = ShopPreferences.getShopUrl();
        // The notice is requested before the URL is shortened, so the tip texts are set before the
        // SMS body, which waits for the shortened link.
        mPresenter.showInviteNotice();
        mPresenter.shortenShopUrl(shopUrl);
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void onHide() {
        showLoading();
    }

    @Override
    public void onShow() {
        hideLoading();
    }

    @Override
    public void bindPresenter(CustomerSmsNoticeContract.CustomerSmsNoticePresenter presenter) {
        // The presenter is stored without a null check, unlike the member chooser.
        mPresenter = presenter;
    }

    @Override
    public void showSmsContent(String link) {
        // The shop name fills the first format slot and link the second.
        String tip = String.format(context.getResources().getString(R.string.customer_send_sms_content),
                ShopPreferences.getShopName(), link);
        mSendSmsContentView.setText(tip);
    }

    @Override
    public void showSmsSent() {
        DialogUtils.newThemedBuilder(context)
                .content(R.string.customer_send_sms_success)
                .positiveText(R.string.pf_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Closing the dialog with OK also leaves this screen.
                        popBack();
                    }
                })
                .show();
    }

    @Override
    public void showMultiMemberNotice(int size) {
        mToolbar.setTitle(R.string.customer_invite_success);
        mCustomerInviteTipView.setText(R.string.customer_invite_success);
        String inviteTip = context.getResources().getString(R.string.customer_send_sms_multi_tip);
        // The count fills the format slot of the multi-member tip string.
        mCustomerSendSmsTipView.setText(String.format(inviteTip, size));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String phone = args.getString("invite_member_phone");
        // Only this constructor call links the presenter; bindPresenter must be reached from it
        // before onViewReady uses mPresenter.
        new CustomerSmsNoticePresenter(CustomerSmsNoticeFragment.this, phone);
    }

    @OnClick(R.id.send_message_btn) void sendSmsToMember(){
        mPresenter.sendInvitationMessage();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showTextMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((CustomerSmsNoticeContract.CustomerSmsNoticePresenter) presenter);
    }
}

/*
 * Turns the add-member options into actions: opening the contact import screen, opening the manual
 * add screen, or having the presenter share an invitation link. onCreate reads the shop name and
 * logo from ShopPreferences and the invitation title from resources, then gives all three to a new
 * CustomerInvitePresenter. The presenter field is filled only through setPresenter. onViewReady
 * sets up the toolbar and asks the presenter to load share links.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerInviteContract;
import com.dornevik.pifa.business.customer.entity.CustomerContactEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerInvitePresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.manager.share.ShareLauncher;

/**
 * The invite screen offers four ways to add a member: contacts, WeChat session, WeChat timeline,
 * or manual entry. The presenter calls back into shareToSession/shareToTimeline to start the
 * shares.
 */
public class CustomerInviteFragment extends DialogSupportFragment implements CustomerInviteContract.CustomerInviteView {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.we_chat_invitation_view)
    View mInvitationView;

    private CustomerInviteContract.CustomerInvitePresenter presenter;


    public static CustomerInviteFragment newInstance() {
        return new CustomerInviteFragment();
    }

    @Override
    public void hideInvitation() {
        // The presenter shows and hides the WeChat invitation block. hideInvitation hides it, and
        // showInvitation shows it without reading the entity.
        mInvitationView.setVisibility(View.GONE);
    }

    @Override
    public void showToast4(int resId) {
        showToast(resId);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_add_new_member);
        // Requires presenter to be set already; it is only assigned through setPresenter.
        presenter.loadShareLinks();
    }

    public void setPresenter2(CustomerInviteContract.CustomerInvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showInvitation(CustomerContactEntity customerContactEntity) {
        mInvitationView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_add_new_member;
    }

    @Override
    public void showLoading7() {
        showLoading();
    }

    @Override
    public void hideLoading8() {
        hideLoading();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewDestroyed() {
    }

    @Override
    public void showToastMessage4(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shopName = ShopPreferences.getShopName();
        String shopLogo = ShopPreferences.getShopLogo();
        String wxcardTitle = this.activity.getResources().getString(R.string.customer_add_member_invitation_title);
        // The instance is not kept here; the presenter field depends on setPresenter being called
        // with it.
        new CustomerInvitePresenter(this, shopName, wxcardTitle, shopLogo);
    }

    @Override
    public void shareToSession(final String shopName, final String title, final String logo, final String link) {
        ShareLauncher.shareWxSessionLink(activity, null,
                link, shopName, title, logo, "");
    }


    @OnClick(R.id.customer_add_member_by_contact)
    void gotoAddMemberContact() {
        // start opens the import screen on top of this one without asking for a result, unlike the
        // group screen's startForResult.
        start(CustomerImportMemberFragment.newInstance());
    }

    @OnClick(R.id.customer_add_member_by_weixin)
    void gotoAddMemberByWeixin() {
        // The tap carries no data; the presenter supplies shop name, title, logo and link when it
        // calls back.
        presenter.shareToSession();
    }

    @OnClick(R.id.customer_add_member_by_timeline)
    void gotoAddMemberByTimeline() {
        presenter.shareToTimeline();
    }

    @OnClick(R.id.customer_add_member)
    void gotoAddMember() {
        // Opens the manual entry screen the same way as the contact option, without a result.
        start(CustomerAddMemberFragment.newInstance());
    }


    @Override
    public void shareToTimeline(final String shopName, final String title, final String logo, final String link) {
        ShareLauncher.shareWxTimelineLink(activity, null,
                link, title, title, logo, "");
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a CustomerInvitePresenter throws ClassCastException here.
        setPresenter2((CustomerInviteContract.CustomerInvitePresenter) presenter);
    }
}

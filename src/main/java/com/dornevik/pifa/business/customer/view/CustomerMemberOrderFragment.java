/*
 * Shows one customer's header (nickname, remark, phone, avatar, membership badge) above a tab
 * strip and pager of that customer's orders, and offers buttons to start a conversation, phone the
 * customer or send an SMS. newInstance stores the order state and customer in the arguments, and
 * onCreate reads them back and builds a CustomerActionPresenter from them. The presenter field is
 * set only through setPresenter or bindPresenter, so onViewReady and the click handlers depend on
 * that binding already being in place. The private helpers pass work to the presenter. The public
 * view methods (showMember, showNames, renderAvatar, showOrders, dialPhone and the rest) write the
 * supplied values into the views.
 */
package com.dornevik.pifa.business.customer.view;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerOrderPagerAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerMemberOrderContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerActionPresenter;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.CustomViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.util.List;

/**
 * 客户订单模块
 */
public class CustomerMemberOrderFragment extends DialogSupportFragment implements CustomerMemberOrderContract.CustomerMemberOrderView, PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.customer_nick_name)
    TextView mCustomerNickName;
    @BindView(R.id.customer_mark)
    TextView mCustomerMark;
    @BindView(R.id.customer_phone)
    TextView mCustomerPhone;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.pager_tabs)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.customer_avatar)
    TextAvatar mAvatar;
    @BindView(R.id.img_customer_vip)
    View mVipImageView;
    @BindView(R.id.customer_vip_tip)
    TextView mVipTextViewTip;
    /**
     * Assigned only in bindPresenter; every private helper and click handler calls through it
     * without a null check.
     */
    private CustomerMemberOrderContract.CustomerMemberOrderPresenter presenter;

    /**
     * Read from the "order_state" argument in onCreate and stays null when there are no arguments;
     * selectInitialTab uses it to choose the starting tab.
     */
    private String orderState;

    /**
     * The keys "order_state" and "customer_member" must match the ones onCreate reads, or the
     * fragment starts with no state and a null customer.
     */
    public static CustomerMemberOrderFragment newInstance(String orderState, CustomerEntity customerEntity) {
        final CustomerMemberOrderFragment frag = new CustomerMemberOrderFragment();
        final Bundle args = new Bundle();
        args.putString("order_state", orderState);
        args.putParcelable("customer_member", customerEntity);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Only forwards to the presenter; nothing is drawn here.
     */
    private void showMemberInfo() {
        presenter.showMemberInfo();
    }


    /**
     * Switches the avatar into image mode before the presenter fills it. Both renderAvatar (when
     * an image is showing) and renderAvatarCount (when the URL is empty) end up here.
     */
    private void showDefaultAvatar(Context context, TextAvatar avatar) {
        avatar.showImage();
        presenter.showAvatar(context, avatar);
    }

    private void loadAvatarWithIndex(Context context, TextAvatar avatar, int count) {
        presenter.showAvatarWithCount(context, avatar, count);
    }

    private void setAvatarStyle(TextAvatar avatar, int count) {
        presenter.setAvatarCount(avatar, count);
    }


    private void refreshMemberInfo() {
        presenter.showNames();
    }

    /**
     * Linear scan over the adapter's status keys, ignoring case. If orderStatus equals
     * STATUS_KEYS[1] in any casing the result is 1. A null orderStatus never matches, because
     * equalsIgnoreCase(null) is false, so the result is -1.
     */
    private int indexOfOrderState(final String orderStatus) {
        for (int i = 0; i < CustomerOrderPagerAdapter.STATUS_KEYS.length; i++) {
            if (CustomerOrderPagerAdapter.STATUS_KEYS[i].equalsIgnoreCase(orderStatus)) {
                return i;
            }
        }
        return -1;
    }

    private void loadMemberDetail() {
        presenter.showMembership();
    }

    /**
     * presenter.showOrders() runs before the tab strip is attached to the pager.
     */
    private void setupViewPager() {
        // Resources come from mContext, so mContext must already be set when onViewReady runs.
        Resources resources = mContext.getResources();

        presenter.showOrders();

        // Keeps three pages on each side of the current one alive, so neighbouring order lists are
        // not torn down and reloaded on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mTabStrip.setViewPager(mViewPager);

        // Text size and colours are applied after the strip is attached to the pager.
        int textSize = resources.getDimensionPixelSize(R.dimen.psts_text_size);
        mTabStrip.setTextSize(textSize);
        mTabStrip.setTextColor(resources.getColor(R.color.pager_sliding_tab_strip_normal_text));
        mTabStrip.setSelectedTextColor(resources.getColor(R.color.pager_sliding_tab_strip_selected_text));
    }

    private void selectInitialTab() {
        int index = indexOfOrderState(orderState);
        // A -1 from a missing or unknown order state skips the selection, leaving the pager on its
        // default first page; true makes the change a smooth scroll.
        if (index >= 0 && index < CustomerOrderPagerAdapter.STATUS_KEYS.length) {
            mViewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * The initial tab is selected last. ViewPager ignores setCurrentItem while it has no adapter,
     * so the selection only applies if showOrders has already set one by this point.
     */
    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        // The title is set after setupToolbar has configured the toolbar.
        mToolbar.setTitle(R.string.customer_member_order);
        showMemberInfo();
        setupViewPager();
        selectInitialTab();
    }

    public void bindPresenter(CustomerMemberOrderContract.CustomerMemberOrderPresenter presenter) {
        // Stores the presenter after passing it through Preconditions.requireNonNull.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void requestConversation(String fansId) {
        ImClient.requestConversationByFans(fansId);
    }

    @Override
    public void loadAvatar(String url, Context context, TextAvatar avatar) {
        ImageLoader.getInstance()
                .with(context)
                .load(url)
                .into(avatar.getAvatarView())
                .start();
    }

    @Override
    public void renderAvatar(String nickName, String avatarUrl, Context context, TextAvatar textAvatar, int currentAvatarCount) {
        // Passes at most the first two characters of the nickname as the text fallback: "Alice"
        // becomes "Al", and "Bo" stays "Bo". nickName must be non-null, since length() is called
        // on it.
        textAvatar.setAvatar(currentAvatarCount, avatarUrl, (nickName.length() > 2) ? nickName.substring(0, 2) : nickName, null);
        // If setAvatar left the avatar without an image, the text initials are shown; otherwise
        // the default-avatar path asks the presenter to fill the image.
        if (!textAvatar.isShowingImage()) {
            textAvatar.showText();
        } else {
            showDefaultAvatar(context, textAvatar);
        }
    }

    @Override
    public void renderAvatarCount(String avatarUrl, String displayName, final TextAvatar textAvatar, final int currentAvatarCount) {
        // An empty avatar URL gets the default avatar. An avatar URL with no display name gets the
        // empty placeholder. Only when both are present is the avatar loaded with the count.
        if (!StringUtils.isEmpty(avatarUrl)) {

            if (StringUtils.isEmpty(displayName)) {
                textAvatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            } else {
                loadAvatarWithIndex(mContext, textAvatar, currentAvatarCount);
            }

        } else {
            showDefaultAvatar(mContext, textAvatar);
        }
    }

    @Override
    public void showNames(String displayName, String remark, String nickName) {
        // The display name is written into the remark view, not the nickname view.
        mCustomerMark.setText(displayName);
        // Only remark is checked for emptiness, but nickName is what gets shown. An empty remark
        // clears the label.
        if (!StringUtils.isEmpty(remark)) {
            // The nickname is inserted into the label_member_nick_name format string.
            mCustomerNickName.setText(String.format(mContext.getResources().getString(R.string.label_member_nick_name), nickName));
        } else {
            mCustomerNickName.setText("");
        }

    }

    @Override
    public void showMembership(boolean isMember) {
        // Badge visibility and tip text change together; GONE also removes the badge's space from
        // the layout.
        if (isMember) {
            mVipImageView.setVisibility(View.VISIBLE);
            mVipTextViewTip.setText(R.string.customer_vip_on);
        } else {
            mVipImageView.setVisibility(View.GONE);
            mVipTextViewTip.setText(R.string.customer_vip_off);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //被拒绝权限提示
        if (requestCode == 4) {
            DialogUtils.showMessage(mContext, R.string.phone_permission_denied);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_member_order;
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.button_make_conversation)
    void gotoMakeConversation(){
        presenter.startConversation();
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void showSnackbar(String msg) {
        showToastMessage(msg);
    }

    @AfterPermissionGranted(4)
    @OnClick(R.id.button_make_call)
    void makePhoneCall() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        // With CALL_PHONE already granted, the presenter is asked to place the call; otherwise
        // permission is requested under code 4 and no call is made on this click.
        if (PermissionUtils.hasPermissions(mContext, permissions)) {
            presenter.makePhoneCall();
        } else {
            PermissionUtils.requestPermissions(this, null,
                    4, permissions);
        }
    }

    @Override
    public void dialPhone(String phone) {
        IntentUtils.dialPhone(mContext, phone);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when there are no arguments and is handed to the presenter as is.
        CustomerEntity customer = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            customer = bundle.getParcelable("customer_member");
            orderState = bundle.getString("order_state");
        }
        // The presenter object is not kept here; the field is filled only through setPresenter.
        new CustomerActionPresenter(this, customer);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionUtils with this fragment as the callback target,
        // so a grant or denial can reach onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void sendSms(String phone) {
        IntentUtils.sendSms(mContext, phone);
    }

    @OnClick(R.id.button_send_sms)
    void sendMessage() {
        presenter.sendSms();
    }

    @Override
    public void showMember(String phone) {
        refreshMemberInfo();
        // The phone number is inserted into the label_member_phone format string.
        mCustomerPhone.setText(String.format(mContext.getResources().getString(R.string.label_member_phone), phone));
        loadMemberDetail();
        // Resets the avatar style with a count of 0 after the names and membership have been
        // requested.
        setAvatarStyle(mAvatar, 0);
    }

    @Override
    public void showOrders(String buyerId) {
        // Uses the child fragment manager, so the order-list pages are nested inside this
        // fragment; each call replaces the pager's adapter.
        CustomerOrderPagerAdapter customerOrderPagerAdapter = new CustomerOrderPagerAdapter(getChildFragmentManager(), buyerId);
        mViewPager.setAdapter(customerOrderPagerAdapter);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: a presenter of any other type fails with a ClassCastException here.
        bindPresenter((CustomerMemberOrderContract.CustomerMemberOrderPresenter) presenter);
    }
}

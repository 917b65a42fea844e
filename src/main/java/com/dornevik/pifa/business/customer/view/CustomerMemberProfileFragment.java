/*
 * Shows one customer's member profile and turns its buttons into presenter calls. Data comes in
 * from the presenter through the view callbacks (setCustomer, setName, showMembershipChanged,
 * openChat), which fill the bound views. Clicks go the other way through the goto handlers.
 * ImCallback is registered in onViewReady and onResume and removed in onStop, and it carries IM
 * conversation events back to the presenter. Pages opened for a result report back in
 * onFragmentResult, which updates the remark and tag rows in place without reloading the customer.
 */
package com.dornevik.pifa.business.customer.view;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerInfoContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerDetailPresenter;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.client.ImListenerAdapter;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.TextAvatar;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class CustomerMemberProfileFragment extends DialogSupportFragment implements
        CustomerInfoContract.CustomerInfoView, PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.customer_avatar)
    TextAvatar mAvatar;

    @BindView(R.id.img_customer_vip)
    View mVipImageView;

    @BindView(R.id.customer_nick_name)
    TextView mCustomerNickName;

    @BindView(R.id.customer_mark)
    TextView mCustomerMark;

    @BindView(R.id.customer_phone)
    TextView mCustomerPhone;

    @BindView(R.id.total_consume)
    TextView mTotalConsume;

    @BindView(R.id.tags_text_label)
    TextView mTagsLabel;

    @BindView(R.id.tags_text)
    TextView mTagsTextView;

    @BindView(R.id.customer_member_vip)
    TextView mCustomerMemberVip;

    @BindView(R.id.customer_vip_tip)
    TextView mVipTextViewTip;

    /**
     * Each of the four order rows both shows a trade count, filled in setCustomer, and opens the
     * order list for one status when clicked.
     */
    @BindView(R.id.rl_customer_order_wait_send)
    FormLabelButtonView mTradeToSendCountTextView;

    @BindView(R.id.rl_customer_order_ontheway)
    FormLabelButtonView mTradeSendCountTextView;

    @BindView(R.id.rl_customer_order_complete)
    FormLabelButtonView mTradeFinishCountTextView;

    @BindView(R.id.rl_customer_order_closed)
    FormLabelButtonView mTradeCloseCountTextView;

    /**
     * This field is filled only through setPresenter/bindPresenter. onViewReady and every click
     * handler dereference it, so it must be bound before the view is ready.
     */
    private CustomerInfoContract.CustomerInfoPresenter presenter;


    /**
     * Kept as a field so that the object registered in onViewReady and onResume is the same one
     * passed to removeListener in onStop.
     */
    private ImCallback imCallback = new ImCallback();

    /**
     * No arguments are attached here, so onViewReady loads nothing unless the caller sets a bundle
     * holding a 'customer_member' parcelable.
     */
    public static CustomerMemberProfileFragment newInstance() {
        return new CustomerMemberProfileFragment();
    }

    /**
     * The value 4 matches the request code passed to requestPermissions and checked in
     * onPermissionsDenied. If CALL_PHONE is already granted, the presenter starts the call;
     * otherwise the system request is shown with no rationale text (null).
     */
    @AfterPermissionGranted(4)
    @OnClick(R.id.button_make_call)
    void gotoMakePhoneCall() {

        String[] perms = {Manifest.permission.CALL_PHONE};
        if (PermissionUtils.hasPermissions(mContext, perms)) {
            presenter.makePhoneCall();
        } else {
            // Do not have permissions, request them now
            PermissionUtils.requestPermissions(this,
                    null,
                    4, perms);
        }
    }

    @OnClick(R.id.button_make_conversation)
    void gotoMakeConversation() {
        presenter.startConversation();
    }

    @OnClick(R.id.button_send_sms)
    void gotoSendSms() {
        presenter.sendSms();
    }

    @OnClick(R.id.customer_set_mark_and_tag)
    void gotoSetMarkAndTagPage() {
        presenter.openMarkAndTags();
    }

    @OnClick(R.id.customer_member_vip)
    void gotoMemberRightPage() {
        toggleMemberRight();
    }

    /**
     * The four order handlers differ only in the status string they hand to gotoOrderPage.
     */
    @OnClick(R.id.rl_customer_order_wait_send)
    void gotoWaitSendOrderPage() {
        gotoOrderPage("WAIT_SELLER_SEND_GOODS");
    }

    @OnClick(R.id.rl_customer_order_ontheway)
    void gotoOnTheWayOrderPage() {
        gotoOrderPage("WAIT_BUYER_CONFIRM_GOODS");
    }

    @OnClick(R.id.rl_customer_order_complete)
    void gotoCompleteOrderPage() {
        gotoOrderPage("TRADE_SUCCESS");
    }

    @OnClick(R.id.rl_customer_order_closed)
    void gotoClosedOrderPage() {
        gotoOrderPage("ALL_CLOSED");
    }

    /**
     * Picks one of three avatar forms. With an avatar URL the image loads directly; without one, a
     * display name gives a text avatar, and no name gives the default empty image. index is passed
     * through unchanged to TextAvatar.setAvatar.
     */
    private void showAvatar(CustomerEntity memberRaw, TextAvatar avatar,
                            int index) {
        if (StringUtils.isEmpty(memberRaw.getAvatar())) {
            if (StringUtils.isEmpty(memberRaw.getDisplayName())) {
                avatar.setAndShowUserEmpty(R.mipmap.image_default_empty);
            } else {
                loadTextAvatar(memberRaw, avatar, index);
            }
        } else {
            loadAvatar(memberRaw, avatar);
        }
    }

    /**
     * Builds the list by prefixing every name with a comma and then removing the first one. Tags
     * 'A' and 'B' give ',A,B' and then 'A,B'. A null or empty list clears the text and switches
     * the label back to the mark-and-tag caption.
     */
    private void showTags(List<CustomerTagEntity> tags) {
        if (tags != null && !tags.isEmpty()) {
            mTagsLabel.setText(R.string.customer_tag);
            String tagNames = "";
            for (CustomerTagEntity tag : tags) {
                tagNames = tagNames + "," + tag.getTagName();
            }
            // replaceFirst takes a regex, but ',' has no special meaning in one, so only the
            // leading separator is removed.
            tagNames = tagNames.replaceFirst(",", "");
            mTagsTextView.setText(tagNames);
        } else {
            mTagsLabel.setText(R.string.label_mark_and_tag);
            mTagsTextView.setText("");
        }
    }

    /**
     * Uses at most the first two characters of the display name as the avatar text. 'Alexander'
     * becomes 'Al', while 'B' stays 'B'. showAvatar only calls this with a non-empty name, so
     * substring cannot fail.
     */
    private void loadTextAvatar(CustomerEntity memberRaw,
                                TextAvatar avatar, int index) {
        String displayName = memberRaw.getDisplayName();
        final String textAvatar = displayName.length() > 2
                ? displayName.substring(0, 2)
                : displayName;
        avatar.setAvatar(index, memberRaw.getAvatar(), textAvatar, null);
        // When TextAvatar ends up in image mode, the URL still has to be fetched through
        // loadAvatar; otherwise only the text is shown.
        if (avatar.isShowingImage()) {
            loadAvatar(memberRaw, avatar);
        } else {
            avatar.showText();
        }
    }

    /**
     * The display name always goes in the mark row. The nick-name row is filled from the
     * label_member_nick_name format only when a remark is set, and is cleared otherwise.
     */
    private void showCustomerInfo(CustomerEntity memberRaw) {
        mCustomerMark.setText(memberRaw.getDisplayName());
        if (!StringUtils.isEmpty(memberRaw.getRemark())) {
            mCustomerNickName.setText(
                    String.format(mContext.getResources().getString(R.string.label_member_nick_name),
                            memberRaw.getNickName()));
        } else {
            mCustomerNickName.setText("");
        }
    }

    /**
     * Switches the avatar to image mode first, then loads the URL into its inner image view with
     * the error image as the failure fallback.
     */
    private void loadAvatar(CustomerEntity memberRaw, TextAvatar avatar) {
        avatar.showImage();
        loadImage(memberRaw.getAvatar(), avatar.getAvatarView());
    }

    /**
     * Applies the same four view changes as showMembershipChanged but without a toast; setCustomer
     * uses it for the initial display.
     */
    private void showVipState(CustomerEntity memberRaw) {
        if (memberRaw.isMember()) {
            mVipImageView.setVisibility(View.VISIBLE);
            mVipTextViewTip.setText(R.string.customer_vip_on);
            mCustomerMemberVip.setText(R.string.customer_vip_cancel);
            mCustomerMemberVip.setBackgroundResource(R.drawable.theme_gray_color_button_bg);
        } else {
            mVipImageView.setVisibility(View.GONE);
            mVipTextViewTip.setText(R.string.customer_vip_off);
            mCustomerMemberVip.setText(R.string.customer_vip_add);
            mCustomerMemberVip.setBackgroundResource(R.drawable.theme_color_button_bg);
        }
    }

    /**
     * Decides from the presenter's membership state, not from the button text. Cancelling needs
     * confirmation in a dialog, while adding is sent to the presenter at once.
     */
    private void toggleMemberRight() {
        if (presenter.isMember()) {
            showCancelMemberDialog();
        } else {
            // 为客户添加会员权益
            addMember();
        }
    }

    /**
     * Pushes the order list for the given status and the presenter's current customer on top of
     * this fragment.
     */
    private void gotoOrderPage(String status) {
        start(CustomerMemberOrderFragment
                .newInstance(status, presenter.getCustomer()));
    }

    /**
     * Only the positive button has a callback, so cancelMember runs only after the user confirms.
     */
    private void showCancelMemberDialog() {
        String tip = getResources().getString(R.string.customer_cancel_member_right_tip);
        DialogUtils.newThemedBuilder(mContext).content(tip)
                .positiveText(R.string.customer_confirm_cancel)
                .negativeText(R.string.customer_not_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // 取消会员权益
                        presenter.cancelMember();
                    }
                }).show();
    }

    private void addMember() {
        presenter.addMember();
    }


    @Override
    public void showMessage(int messageId) {
        showToast(messageId);
    }

    /**
     * The request code is not checked, so any RESULT_OK result that carries data is handled the
     * same way. The tag key 'customer_set_member_tags' matches the key
     * CustomerMemberSetTagFragment.onTagsSaved writes. A cancelled result or a null bundle changes
     * nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            String remark = data.getString("customer_remark");
            // A non-empty remark replaces the mark text and is stored on the presenter. An empty
            // one asks the presenter to restore the nick-name display instead.
            if (!StringUtils.isEmpty(remark)) {
                mCustomerMark.setText(remark);
                presenter.setRemark(remark);
            } else {
                presenter.showNickName();
            }
            // A missing list comes back as null, which showTags treats as no tags and uses to
            // reset the label.
            showTags(data.getParcelableArrayList("customer_set_member_tags"));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the call-phone request (code 4) shows a denial message; other codes are ignored.
        if (requestCode == 4) {
            DialogUtils.showMessage(mContext, R.string.phone_permission_denied);
        }
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_member_profile);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The customer parcelable is read only for its buyer id. A missing customer still
            // triggers a load, but with an empty id string.
            CustomerEntity customer = bundle.getParcelable(
                    "customer_member");
            String userId = customer != null ? customer.getBuyerId() : "";
            presenter.loadCustomer(userId);
            // 设置监听注册
            ImClient.addListener(imCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_member_profile;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void showTextMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here. The presenter field is filled only through
        // setPresenter, which onViewReady and the click handlers depend on.
        new CustomerDetailPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the IM listener again each time the page returns to the foreground, pairing
        // with the removal in onStop.
        ImClient.addListener(imCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 清除监听注册
        ImClient.removeListener(imCallback);
    }

    public void bindPresenter(CustomerInfoContract.CustomerInfoPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast is unchecked, so passing an object of another type throws ClassCastException.
        bindPresenter((CustomerInfoContract.CustomerInfoPresenter) presenter);
    }

    @Override
    public void setCustomer(CustomerEntity members) {
        // A null entity leaves every view unchanged. Phone and total amount are formatted into
        // their label strings, and the four trade counts appear as plain numbers on the order
        // rows. The avatar uses index 0, the same text-avatar index openChat passes to the chat
        // screen.
        if (members != null) {
            showCustomerInfo(members);
            mCustomerPhone.setText(String.format(
                    mContext.getResources().getString(R.string.label_member_phone),
                    members.getPhone()));

            mTotalConsume.setText(String.format(
                    mContext.getResources().getString(R.string.customer_total_stock_amount),
                    members.getTotalAmount()));
            showVipState(members);
            showTags(members.getTags());
            mTradeToSendCountTextView.setText(String.valueOf(members.getToSend()));
            mTradeSendCountTextView.setText(String.valueOf(members.getSendCount()));
            mTradeFinishCountTextView.setText(String.valueOf(members.getSuccessCount()));
            mTradeCloseCountTextView.setText(String.valueOf(members.getClosedCount()));

            // 设置头像
            showAvatar(members, mAvatar, 0);
        }
    }

    @Override
    public void openChat(CustomerEntity memberRaw, String conversationId) {
        // Only the display name and conversation id are copied into the entity.
        ConversationEntity entity = new ConversationEntity();
        entity.nickname = memberRaw.getDisplayName();
        entity.conversationId = conversationId;

        // The conversation is marked read before the chat opens. ImChatActivity then starts with
        // request code 5 and receives the phone, buyer id and text-avatar index 0.
        ImClient.markConversationRead(conversationId);

        Bundle bundle = new Bundle();
        bundle.putParcelable(ImConstants.CONVERSATION_KEY, entity);
        bundle.putString(ImConstants.CONVERSATION_PHONE_KEY, memberRaw.getPhone());
        bundle.putString(ImConstants.CONVERSATION_USER_ID_KEY, memberRaw.getBuyerId());
        bundle.putInt(ImConstants.TEXT_AVATAR_INDEX_KEY, 0);
        openActivityForResult(ImChatActivity.class, bundle, 5);
    }

    @Override
    public void setName(String memberDisplayName) {
        // Clearing the nick-name row keeps a stale nick name from showing next to the new name.
        mCustomerNickName.setText("");
        mCustomerMark.setText(memberDisplayName);
    }

    @Override
    public void requestConversation(String fansId) {
        ImClient.requestConversationByFans(fansId);
    }

    @Override
    public void sendSms(String phoneNumber) {
        IntentUtils.sendSms(mContext, phoneNumber);
    }

    @Override
    public void dialPhone(String phoneNumber) {
        IntentUtils.dialPhone(mContext, phoneNumber);
    }

    /**
     * Bridges IM client events back to this page. A failed conversation lookup shows a
     * network-failure toast, and a received id goes to the presenter to open the chat.
     */
    private class ImCallback extends ImListenerAdapter {
        @Override
        public void onRequestConversationIdFailed() {
            CustomerMemberProfileFragment.this.showMessage(R.string.im_net_fail);
        }

        @Override
        public void onReceiveConversationId(String conversationId) {
            presenter.openChat(conversationId);
        }
    }

    protected void loadImage(String url, YzImgView imageView) {
        // Uses the error image as the failure resource; 0 means no placeholder is set.
        loadImageWithPlaceholder(url, imageView, R.mipmap.image_error, 0);
    }

    protected void loadImageWithPlaceholder(String url, YzImgView imgView,
                                            int failureId, int placeholderId) {
        // Does nothing for an empty URL or a null view. Resource ids of zero or below are skipped,
        // so passing 0 leaves that resource out.
        if (!TextUtils.isEmpty(url) && imgView != null) {
            if (failureId > 0) {
                imgView.setFailureResource(failureId);
            }

            if (placeholderId > 0) {
                imgView.setPlaceholderResource(placeholderId);
            }

            imgView.loadUrl(url);
        }
    }

    @Override
    public void showMembershipChanged(boolean isMember) {
        // Shows a success toast and then applies the same VIP visuals as showVipState for the new
        // state.
        if (isMember) {
            showToast(R.string.customer_on_member_right_success_tip);
            mVipImageView.setVisibility(View.VISIBLE);
            mVipTextViewTip.setText(R.string.customer_vip_on);
            mCustomerMemberVip.setText(R.string.customer_vip_cancel);
            mCustomerMemberVip.setBackgroundResource(R.drawable.theme_gray_color_button_bg);
        } else {
            showToast(R.string.customer_off_member_right_success_tip);
            mVipImageView.setVisibility(View.GONE);
            mVipTextViewTip.setText(R.string.customer_vip_off);
            mCustomerMemberVip.setText(R.string.customer_vip_add);
            mCustomerMemberVip.setBackgroundResource(R.drawable.theme_color_button_bg);
        }
    }

    @Override
    public void openMarkAndTags(CustomerEntity memberIncomplete) {
        // Opens the mark and tag editor with request code 0x2; its result returns through
        // onFragmentResult.
        startForResult(CustomerMemberMarkInfoFragment.newInstance(memberIncomplete), 0x2);
    }

}

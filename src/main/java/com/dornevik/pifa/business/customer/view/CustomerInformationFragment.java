/*
 * Shows one customer's detail page and acts as the passive view of a presenter. onInitView reads
 * the customer from the arguments, hands it to the presenter and starts it. The presenter then
 * fills the page through the show and hide callbacks. User actions go back to the presenter, which
 * answers with calls such as openChat, callCustomer or showVipResult; these actions are the
 * contact dialog, settings, delete, the VIP switch, the certification row and the history goods.
 * Phone calls wait for the CALL_PHONE permission, with the number kept in mPendingTel until it is
 * granted. A conversation listener routes IM messages to the presenter and shows a message on
 * network failure.
 */
package com.dornevik.pifa.business.customer.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.contract.CustomerInformationContract;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.customer.entity.CustomerHistoryGoodsEntity;
import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;
import com.dornevik.pifa.business.customer.presenter.CustomerInformationPresenter;
import com.dornevik.pifa.business.im.constant.ImExtras;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.manager.ConversationListener;
import com.dornevik.pifa.business.im.manager.ConversationManager;
import com.dornevik.pifa.business.im.ui.ImChatActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.dornevik.pifa.medium.view.textimg.TextImgView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * 顾客管理 : 顾客详情
 */
public class CustomerInformationFragment extends BaseBackFragment implements CustomerInformationContract.View2, PermissionCallbacks {

    @BindView(R.id.customer_info_avatar)
    YzImgView mAvatarView;

    @BindView(R.id.customer_info_banner)
    YzImgView mBannerImg;

    @BindView(R.id.customer_info_name)
    TextView mName;

    @BindView(R.id.customer_info_address)
    TextView mAddress;

    @BindView(R.id.customer_info_vip_icon)
    ImageView mImgVipIcon;

    @BindView(R.id.customer_info_purchase)
    TextView mCustomerInfoPurchase;

    @BindView(R.id.customer_info_come_time)
    TextView mCustomerInfoComeTime;

    @BindView(R.id.customer_info_goto_im)
    TextView mCustomerGotoIm;

    @BindView(R.id.customer_info_history_goods)
    LinearLayout mCustomerInfoHistoryGoodsView;

    @BindView(R.id.customer_info_history_goods_tip)
    TextView mCustomerInfoHistoryGoodsTip;

    @BindView(R.id.customer_info_style)
    FlexboxLayout mCustomerInfoStyleView;

    @BindView(R.id.customer_info_style_tip)
    TextView mCustomerInfoStyleTip;

    @BindView(R.id.customer_info_setting)
    FormLabelButtonView mCustomerSettingView;

    @BindView(R.id.customer_info_setting_vip)
    FormLabelSwitchView mCustomerSettingVipView;

    @BindView(R.id.customer_info_auth)
    FormLabelButtonView mCustomerAuthView;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds the number waiting for the CALL_PHONE grant. It is set on every call attempt and read
     * again once permission arrives.
     */
    private String mPendingTel;

    /**
     * Runs for request code 4 after the permission is granted and redials the stored number. It
     * does nothing if no call was attempted.
     */
    @AfterPermissionGranted(4)
    private void callPendingCustomer() {
        if (mPendingTel != null) {
            callCustomer2(mPendingTel);
        }
    }

    /**
     * Dials at once when CALL_PHONE is already held. Otherwise it requests the permission with
     * code 4, the same code used by the annotation on callPendingCustomer and the check in
     * onPermissionsDenied.
     */
    private void callCustomer2(String tel) {
        mPendingTel = tel;
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (ZanPermissions.hasPermissions(context, perms)) {
            IntentUtils.call(context, tel);
        } else {
            ZanPermissions.requestPermissions(this, null, 4, perms);
        }
    }

    /**
     * Set through setPresenter and setPresenter3. It is used from onInitView onward, so it must be
     * set before the view is built.
     */
    private CustomerInformationContract.Presenter mPresenter;

    public static CustomerInformationFragment newInstance() {
        return new CustomerInformationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_information;
    }

    @Override
    public void hideStyleTags() {
        mCustomerInfoStyleTip.setVisibility(View.GONE);
        mCustomerInfoStyleView.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(int position) {
        toast(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result bundle leaves the remark and the tags untouched.
        if (data == null) return;
        // On RESULT_OK the remark is applied only when present. Tags are always
        // re-rendered, and missing tags fall back to the hint text.
        if (resultCode == Activity.RESULT_OK) {
            String remark = data.getString("customer_remark");
            if (remark != null) {
                mPresenter.updateRemark(remark);
            }
            List<CustomerTagEntity> tags = data.getParcelableArrayList("customer_set_member_tags");
            showTags(tags);
        }
    }

    @Override
    protected void onInitView(View view, @Nullable Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.customer_member_profile);
        // The caller must supply the customer as a parcelable under customer_member; newInstance
        // sets no arguments itself.
        CustomerEntity customer = getArguments().getParcelable("customer_member");
        // The customer is handed over before start, so the presenter has it when it begins filling
        // the view.
        mPresenter.setCustomer(customer);
        mPresenter.start();

        mAvatarView.setDefaultImage(R.mipmap.image_yz_placeholder);
        mBannerImg.setDefaultImage(R.drawable.customer_info_banner_default);
        // Each switch change is forwarded to the presenter as turnOnVip or turnOffVip.
        mCustomerSettingVipView.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    mPresenter.turnOnVip();
                } else {
                    mPresenter.turnOffVip();
                }
            }
        });
        // Registers the IM listener so chat messages and network failures reach this page;
        // onResume also adds it and onStop removes it.
        ConversationManager.addListener(imStateCallback);
    }

    @OnClick(R.id.customer_info_goto_im)
    void gotoChooseIm() {
        // Builds an untitled dialog with three choices. Each choice notifies the presenter and
        // then dismisses the dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GotoImDialogLayout layout = new GotoImDialogLayout(context);
        layout.setGotoImCallback(new GotoImDialogLayout.GotoImCallback() {
            @Override
            public void onChatClick() {
                mPresenter.onChatClick();
                dialog.dismiss();
            }

            @Override
            public void onCallClick() {
                mPresenter.onCallClick();
                dialog.dismiss();
            }

            @Override
            public void onSmsClick() {
                mPresenter.onSmsClick();
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is 80% of the display width, truncated to an int. On a display 1080 pixels
        // wide, the dialog is 864 pixels wide.
        params.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        VdsAgent.showDialog(dialog);
    }

    @OnClick(R.id.customer_info_setting)
    void setInfoSetting() {
        mPresenter.onSettingClick();
    }

    @OnClick(R.id.customer_info_delete)
    void onDeleteCustomer() {
        mPresenter.deleteCustomer();
    }

    public void setPresenter3(CustomerInformationContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPresenter(Object o) {
        setPresenter3((CustomerInformationContract.Presenter) o);
    }

    @Override
    public void showMarkInfo(CustomerEntity customer) {
        CustomerMemberMarkInfoFragment fragment = CustomerMemberMarkInfoFragment.newInstance(customer);
        // Opens the mark-info page for a result, using request code 2.
        startForResult(fragment, 2);
    }

    @Override
    public void openChat(CustomerEntity customer, String uid) {
        // The conversation id is the uid passed in, not the customer's user id. The uid travels
        // inside the conversation and the user id travels as EXTRA_USER_ID.
        ConversationEntity conversation = new ConversationEntity();
        conversation.nickname = customer.getNickname();
        conversation.conversationId = uid;
        // The conversation is opened in the manager before the chat activity starts with request
        // code 0x05 and type 0.
        ConversationManager.openConversation(uid);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ImExtras.EXTRA_CONVERSATION, conversation);
        bundle.putString(ImExtras.EXTRA_USER_ID, customer.getUserId());
        bundle.putString(ImExtras.EXTRA_AVATAR, customer.getAvatar());
        bundle.putInt(ImExtras.EXTRA_TYPE, 0);
        startActivityForResult(ImChatActivity.class, bundle, 0x05);
    }

    @Override
    public void showName(String name) {
        mName.setText(name);
    }

    @Override
    public void showPurchaseInfo(String totalBuyNum, int lastTime) {
        // Both lines fill a format string from resources. The total is inserted as text and the
        // last-visit value as an integer.
        String total = String.format(getString(R.string.customer_info_total), totalBuyNum);
        mCustomerInfoPurchase.setText(total);

        String lastAccess = String.format(getString(R.string.customer_info_last_access_day), lastTime);
        mCustomerInfoComeTime.setText(lastAccess);
    }

    @Override
    public void showProfile(String avatarBanner, String avatar, String name, String address, boolean isVip) {
        mAvatarView.load(avatar);
        mBannerImg.load(avatarBanner);
        if (isVip) {
            mImgVipIcon.setVisibility(View.VISIBLE);
        } else {
            mImgVipIcon.setVisibility(View.GONE);
        }
        mName.setText(name);
        // An empty or null address leaves the previous text in place.
        if (!TextUtils.isEmpty(address)) {
            mAddress.setText(address);
        }
    }

    @Override
    public void showTags(List<CustomerTagEntity> tags) {
        // A null or empty list shows the default hint. Otherwise the tag names are joined with
        // commas and shown as the setting row's hint.
        if (tags == null || tags.isEmpty()) {
            mCustomerSettingView.setItemTextHint(getString(R.string.label_mark_and_tag));
        } else {
            StringBuilder sb = new StringBuilder("");
            for (CustomerTagEntity tag : tags) {
                sb.append(tag.getTagName()).append(",");
            }
            // Removes the trailing comma. For tags A and B, the builder holds "A,B," and ends as
            // "A,B". The list is not empty here, so the builder holds at least one comma.
            sb.delete(sb.length() - 1, sb.length());
            String newStr = sb.toString();
            mCustomerSettingView.setItemTextHint(newStr);
        }
    }

    @Override
    public void setVipChecked(boolean isCheck) {
        mCustomerSettingVipView.setSwitchChecked(isCheck);
    }

    @Override
    public void hideHistoryGoods() {
        mCustomerInfoHistoryGoodsTip.setVisibility(View.GONE);
        mCustomerInfoHistoryGoodsView.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the phone-call request (code 4) shows a denial dialog; other codes are ignored.
        if (requestCode == 4) {
            YZDialog.builder(context).setMessage(R.string.phone_permission_denied).show();
        }
    }

    @Override
    public void showOrders(CustomerEntity customer) {
        // Opens the order list for this customer with the filter value ALL.
        CustomerMemberOrderFragment fragment = CustomerMemberOrderFragment.newInstance("ALL", customer);
        start(fragment);
    }

    @Override
    public void callCustomer(String tel) {
        callCustomer2(tel);
    }

    @Override
    public void showAuthStatus(List<String> authIds) {
        // With at least one auth id, the row reads as certified and its clicks go to the
        // presenter. With none, it reads as not certified, hides its arrow and drops its click
        // listener.
        if (authIds.size() > 0) {
            mCustomerAuthView.setItemTextHint(getString(R.string.customer_info_already_certify));
            mCustomerAuthView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mPresenter.onCertifyClick();
                }
            });
        } else {
            mCustomerAuthView.setItemTextHint(getString(R.string.customer_info_not_certify));
            mCustomerAuthView.setRightArrowVisibility(false);
            mCustomerAuthView.setOnClickListener(null);
        }
    }

    @Override
    public void showVipResult(boolean isVip) {
        if (isVip) {
            toast(R.string.customer_on_member_right_success_tip);
            this.mImgVipIcon.setVisibility(View.VISIBLE);
        } else {
            toast(R.string.customer_off_member_right_success_tip);
            this.mImgVipIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishPage() {
        pop();
    }

    @Override
    public void showToast(String message) {
        IntentUtils.sendMessage(context, message);
    }

    @Override
    public void showStyleTags(List<String> tags) {
        for (String tag : tags) {
            TextView view = new TextView(context);
            view.setText(tag);
            view.setTextColor(Color.WHITE);
            view.setTextSize(16f);
            FlexboxLayout.LayoutParams layoutParams = ((FlexboxLayout.LayoutParams) view.getLayoutParams());
            // a TextView that is not attached yet has no layout params
            if (layoutParams == null) {
                layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The margins are given in dp and converted to pixels for the current screen density.
            layoutParams.leftMargin = DensityUtils.dpToPx(context, 16);
            layoutParams.topMargin = DensityUtils.dpToPx(context, 8);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.customer_info_style));
            // Each tag becomes a white 16sp TextView with the style background color, added after
            // any views already in the layout.
            mCustomerInfoStyleView.addView(view);
        }
        mCustomerInfoStyleTip.setVisibility(View.VISIBLE);
        mCustomerInfoStyleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void sendIm(String message) {
        ConversationManager.sendIm(message);
    }

    @Override
    public void showHistoryGoods(List<CustomerHistoryGoodsEntity> goods) {
        int i = 0;
        for (CustomerHistoryGoodsEntity aGood : goods) {
            TextImgView imgView = new TextImgView(context);
            imgView.setImageUrl(aGood.imageUrl);
            // Only the item at index 3, the fourth thumbnail, shows its text; every other item
            // hides it.
            if (i == 3) {
                imgView.setTextVisiable(View.VISIBLE);
            } else {
                imgView.setTextVisiable(View.GONE);
            }
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Every thumbnail sends the same click to the presenter, without the item's
                    // position.
                    mPresenter.onHistoryGoodsClick();
                }
            });
            mCustomerInfoHistoryGoodsView.addView(imgView);
            ++i;
        }
        mCustomerInfoHistoryGoodsTip.setVisibility(View.VISIBLE);
        mCustomerInfoHistoryGoodsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openCertifyPage(String url) {
        start(CustomerCertifyPageFragment.newInstance(url));
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    protected void onLoadData() {
        mPresenter.loadData();
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    protected void onRetry() {
        mPresenter.retry();
    }

    @Override
    public void showError(String message) {
        toast(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; mPresenter is filled only through setPresenter.
        new CustomerInformationPresenter(this);
    }

    /**
     * A single callback instance is used, so removeListener in onStop drops the same object that
     * was added.
     */
    private ImStateCallback imStateCallback = new ImStateCallback();

    @Override
    public void onResume() {
        super.onResume();
        ConversationManager.addListener(imStateCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener on stop means IM events are not delivered to this page while it is
        // stopped.
        ConversationManager.removeListener(imStateCallback);
    }

    /**
     * Forwards conversation events into this page. A network failure passes the im_net_fail
     * resource id to onItemSelected, which toasts it, and each incoming message goes to the
     * presenter.
     */
    private class ImStateCallback extends ConversationListener {

        @Override
        public void onNetFail() {
            CustomerInformationFragment.this.onItemSelected(R.string.im_net_fail);
        }

        @Override
        public void onMessage(String message) {
            mPresenter.handleImMessage(message);
        }

    }

    /**
     * Content view for the contact dialog. It inflates dialog_goto_im into itself and forwards
     * taps on its chat, call and SMS rows to a single callback.
     */
    static class GotoImDialogLayout extends LinearLayout {
        private RelativeLayout callView;
        private RelativeLayout chatView;
        private RelativeLayout smsView;
        private GotoImCallback callback;

        public GotoImDialogLayout(Context context) {
            super(context);
            initViews(context);
        }

        public GotoImDialogLayout(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initViews(context);
        }

        private void initViews(Context context) {
            LayoutInflater.from(context).inflate(R.layout.dialog_goto_im, this, true);
            chatView = (RelativeLayout) findViewById(R.id.dialog_make_chat);
            callView = (RelativeLayout) findViewById(R.id.dialog_make_call);
            smsView = (RelativeLayout) findViewById(R.id.dialog_make_sms);
            chatView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tap made before setGotoImCallback is called is ignored.
                    if (callback != null) {
                        callback.onChatClick();
                    }
                }
            });
            callView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (callback != null) {
                        callback.onCallClick();
                    }
                }
            });
            smsView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (callback != null) {
                        callback.onSmsClick();
                    }
                }
            });
        }

        public void setGotoImCallback(GotoImCallback callback) {
            this.callback = callback;
        }


        interface GotoImCallback {
            void onChatClick();

            void onCallClick();

            void onSmsClick();
        }
    }
}

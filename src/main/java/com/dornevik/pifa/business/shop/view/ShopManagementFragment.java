/*
 * Shows the shop management screen and acts as the view half of ShopManagementContract. Row and
 * button clicks are forwarded to the presenter, and the presenter answers by calling the show*
 * methods, which fill labels and hint colours, or the open* methods, which push another screen
 * with startFragment(). The presenter reference lives in one field set through
 * setPresenter()/bindPresenter(); onViewReady() asks it to load shop info, initData() attaches it
 * and onViewDestroyed() releases it. Editing the announcement is a round trip: openSubNameEditor()
 * starts an editor for a result, and onFragmentResult() hands the edited text back to the
 * presenter.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopManagementContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.presenter.ShopManagementPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.components.item.ValueEditFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.ovulaovum.model.ShareType;
import com.youzan.yzimg.YzImgView;

public class ShopManagementFragment extends DialogSupportFragment
           implements ShopManagementContract.View {

    /**
     * Request code for the announcement editor opened in openSubNameEditor(). onActivityResult() matches
     * results on this same value.
     */
    private static final int SHOP_NAME = 161;
    /**
     * Passed as the type argument to ValueEditFragment.newInstance() in openSubNameEditor(); what
     * it selects is decided inside that fragment.
     */
    private static final int TYPE_SHOP_NAME = 5;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.shop_avatar_img)
    YzImgView mShopLogoView;
    @BindView(R.id.shop_wholesale_settings_item_btn)
    FormLabelButtonView mShopWholesaleSettingItemBtn;
    @BindView(R.id.shop_trade_replenish_item_btn)
    FormLabelButtonView mTradeReplenishItemBtn;
    @BindView(R.id.shop_name_item_tv)
    TextView mShopNameTv;
    @BindView(R.id.shop_business_item_tv)
    TextView mShopBusinessTv;
    @BindView(R.id.shop_identity_auth_item_btn)
    FormLabelButtonView shopAuthItemBtn;
    @BindView(R.id.shop_physical_auth_item_btn)
    FormLabelButtonView shopPhysicalAuthItemBtn;
    @BindView(R.id.shop_contact_info_item_btn)
    FormLabelButtonView shopContactInfoItemBtn;


    ///////////////////////////////////////////////////////////////////////////
    // Presenter
    ///////////////////////////////////////////////////////////////////////////
    private ShopManagementContract.Presenter presenter;

    /**
     * Creates the fragment with no arguments; the shop data shown comes from the presenter, not
     * from a Bundle.
     */
    public static ShopManagementFragment newInstance() {
        ShopManagementFragment fragment = new ShopManagementFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the presenter field is filled only when
        // setPresenter() or bindPresenter() is called, so the later lifecycle calls depend on that
        // happening first.
        new ShopManagementPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_management;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_management);
        setupToolbar(mToolbar);
        // Asks the presenter to load shop info; the show* methods below are the view's only means
        // of displaying what it loads.
        presenter.loadShopInfo();
    }

    @Override
    public void showLicenseCertifyStatus(int status, String statusDesc) {
        shopAuthItemBtn.setItemTextHint(statusDesc);
        if (status == 3) {
            shopAuthItemBtn.setItemTextHintColor(R.color.view_action_red);
        }else {
            shopAuthItemBtn.setItemTextHintColor(R.color.pf_text_hint);
        }
    }

    @Override
    public void showStoreCertifyStatus(int status, String statusDesc) {
        shopPhysicalAuthItemBtn.setItemTextHint(statusDesc);
        // Same rule as showLicenseCertifyStatus() but for the physical-store entry: 3 is red, anything else
        // uses the normal hint colour.
        if (status == 3) {
            shopPhysicalAuthItemBtn.setItemTextHintColor(R.color.view_action_red);
        } else {
            shopPhysicalAuthItemBtn.setItemTextHintColor(R.color.pf_text_hint);
        }

    }

    @Override
    public void shareShop() {
        // Fills the share description format with the shop name read from ShopPreferences at click
        // time. It then opens the share screen as a web page without a QR code, with the title
        // string, the stored share URL and the logo wrapped in ShareText.
        String text = String.format(context.getString(R.string.share_shop_page_desc_format_with_name), ShopPreferences.getShopName());
        ShareActivity.startShareWithoutQrcode(context, ShareType.WEB_PAGE,
                context.getString(R.string.share_shop_page_title),
                ShopPreferences.getShareUrl(),
                new ShareText(ShopPreferences.getShopLogo()),
                text
        );
    }

    @Override
    public void openAdsManagement() {
        startFragment(ShopAdsManagementFragment.newInstance());
    }

    @Override
    public void openReplenish() {
        startFragment(ShopReplenishFragment.newInstance());
    }

    @Override
    public void openPurchaseSettings() {
        startFragment(ShopPurchaseSettingsFragment.newInstance());
    }

    @Override
    public void openMarketDisplaySettings() {
        startFragment(ShopMarketDisplaySettingsFragment.newInstance());
    }

    @Override
    public void previewShopHomePage() {
        // Uses getShopUrl(), not the getShareUrl() value used by shareShop(), and opens it in
        // CustomWebViewActivity.
        String url = ShopPreferences.getShopUrl();
        CustomWebViewActivity.startWithUrl(context, url);
    }

    @Override
    public void openStoreCertifyWait() {
        startFragment(StoreCertifyWaitFragment.newInstance());
    }

    @Override
    public void openShopBanner(ShopInfo shopInfo) {
        startFragment(ShopBannerFragment.newInstance(shopInfo));
    }

    @Override
    public void openContact(ShopInfo shopInfo) {
        startFragment(ShopContactFragment.newInstance(shopInfo));
    }

    @Override
    public void openShopBaseInfo(ShopInfo shopInfo) {
        startFragment(ShopBaseInfoFragment.newInstance(shopInfo));
    }

    @Override
    public void openShopAdmin() {
        startFragment(ShopAdminFragment.newInstance());
    }

    @Override
    public void openAdsTips(ShopInfo shopInfo) {
        startFragment(ShopAdsTipsAndOpenFragment.newInstance(shopInfo));
    }

    @Override
    public void openLicenseCertifyWait() {
        startFragment(ShopLicenseCertifyWaitFragment.newInstance());
    }

    @Override
    public void openTradeSettings() {
        startFragment(ShopTradeSettingsFragment.newInstance());
    }

    @OnClick(R.id.shop_scan_products_privilege_item_btn)
    void onMarketDisplaySettingsItemClick() {
        presenter.openMarketDisplaySettings();
    }

    @OnClick(R.id.shop_trade_replenish_item_btn)
    void onReplenishItemClick() {
        presenter.openReplenish();
    }

    @OnClick(R.id.shop_share_button)
    void onShareShopBtnClick() {
        presenter.shareShop();
    }

    @OnClick(R.id.shop_admin_employee_item_btn)
    void onShopAdminItemClick() {
        presenter.openShopAdmin();
    }

    @OnClick(R.id.shop_ads_item_btn)
    void onShopAdsItemClick() {
        presenter.openShopAds();
    }

    @OnClick(R.id.shop_bg_cover_view)
    void onShopBackgroundItemClick() {
        presenter.openShopBanner();
    }

    @OnClick(R.id.shop_avatar_view)
    void onShopBaseInfoItemClick() {
        presenter.openShopBaseInfo();
    }

    @OnClick(R.id.shop_contact_info_item_btn)
    void onShopContactInfoItemClick() {
        presenter.openContact();
    }

    @OnClick(R.id.shop_qr_code_button)
    void onShopQrCodeBtnClick() {
        presenter.openQrCode();
    }

    @OnClick(R.id.shop_preview_button)
    void onShopHomePagePreviewClick() {
        presenter.previewShopHomePage();
    }

    /**
     * The announcement row calls editShopSubName(); the view's part of that edit is
     * openSubNameEditor() followed by onFragmentResult().
     */
    @OnClick(R.id.shop_announcement_item_btn)
    void onShopSubNameItemClick() {
        presenter.editShopSubName();
    }

    @OnClick(R.id.shop_identity_auth_item_btn)
    void onShopLicenseCertifyItemClick() {
        presenter.openShopLicenseCertify();
    }

    @OnClick(R.id.shop_physical_auth_item_btn)
    void onStoreCertifyItemClick() {
        presenter.openStoreCertify();
    }

    @OnClick(R.id.shop_pay_way_item_btn)
    void onShopPayWayItemClick() {
        presenter.openPayWay();
    }

    @OnClick(R.id.shop_trading_logistics_settings_item_btn)
    void onTradeLogisticsItemClick() {
        presenter.openTradeSettings();
    }

    @OnClick(R.id.shop_wholesale_settings_item_btn)
    void onShopPurchaseSettingsItemClick() {
        presenter.openPurchaseSettings();
    }

    /**
     * Delegates so both entry points share the one non-null assignment in bindPresenter().
     */
    @Override
    public void setPresenter(ShopManagementContract.Presenter shopManagementPresenter) {
        bindPresenter(shopManagementPresenter);
    }

    /**
     * Also public, so a caller outside the contract can bind the presenter directly; a later call
     * replaces the earlier one.
     */
    public void bindPresenter(ShopManagementContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * One of two showMessage overloads: this one takes a string resource id, the other near the
     * end of the class takes literal text and uses showToastMessage().
     */
    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void openCertifyManage(ShopInfo shopInfo) {
        startFragment(ShopCertifyManageFragment.newInstance(shopInfo));
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void openLicenseCertifyFailed(ShopInfo shopInfo) {
        startFragment(ShopLicenseCertifyFailedFragment.newInstance(shopInfo));
    }

    @Override
    public void openLicenseCertifySuccess(ShopInfo shopInfo) {
        startFragment(ShopCertifySuccessLicenseFragment.newInstance(shopInfo));
    }

    @Override
    public void showLogo(String url) {
        mShopLogoView.loadUrl(url);
    }

    @Override
    public void showShopName(String name) {
        mShopNameTv.setText(name);
    }

    @Override
    public void openQrCode(String url, String logo) {
        startFragment(ShopQrCodeFragment.newInstance(url, logo));
    }

    @Override
    public void showBusiness(String business) {
        // The business text is inserted into the shop_main_business_text_format string, so the
        // label shows the formatted sentence, not the raw value.
        String text = String.format(context.getString(R.string.shop_main_business_text_format), business);
        mShopBusinessTv.setText(text);
    }

    @Override
    public void openSubNameEditor(String subName) {
        // Opens the editor for a result under request code SHOP_NAME, passing the current text,
        // the announcement title, tips and hint strings and TYPE_SHOP_NAME; the reply is handled
        // in onFragmentResult().
        startFragmentForResult(ValueEditFragment.newInstance(subName,
                        context.getResources().getString(R.string.shop_announcement),
                        context.getResources().getString(R.string.shop_announcement_input_tips),
                        TYPE_SHOP_NAME,
                        context.getResources().getString(R.string.shop_announcement_input_hint),
                        0
                ), SHOP_NAME);
    }

    @Override
    public void openWeixinCertifySuccess(ShopInfo shopInfo) {
        startFragment(ShopCertifySuccessPersonalWeixinFragment.newInstance(shopInfo));
    }

    @Override
    public void showContactSet(boolean isSet) {
        // Sets the contact row hint to has_set for true and un_set for false.
        if (isSet) {
            shopContactInfoItemBtn.setItemTextHint(R.string.has_set);
        } else {
            shopContactInfoItemBtn.setItemTextHint(R.string.un_set);
        }
    }

    @Override
    public void openStoreCertifySuccess(ShopInfo shopInfo) {
        startFragment(StoreCertifySuccessFragment.newInstance(shopInfo));
    }

    @Override
    public void showContactIncomplete() {
        // Overrides the set/unset hint written by showContactSet().
        shopContactInfoItemBtn.setItemTextHint(R.string.pf_not_complete);
    }

    @Override
    public void openPayWay() {
        startFragment(ShopPayWayFragment.newInstance());
    }

    @Override
    public void openStoreCertifyFailed(ShopInfo shopInfo) {
        startFragment(StoreCertifyFailedFragment.newInstance(shopInfo));
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void openStoreCertifyReason(ShopInfo shopInfo) {
        startFragment(StoreCertifyReasonFragment.newInstance(shopInfo));
    }

    @Override
    public void openPersonalBusinessCertifySuccess(ShopInfo shopInfo) {
        startFragment(ShopCertifySuccessPersonalBusinessFragment.newInstance(shopInfo));
    }

    @Override
    public void openManualCertifySuccess(ShopInfo shopInfo) {
        startFragment(ShopCertifySuccessPersonalManualFragment.newInstance(shopInfo));
    }

    @Override
    protected void onViewDestroyed() {
        // Releases the presenter but keeps the reference, so a recreated view calls loadShopInfo() on the
        // same presenter.
        presenter.release();
    }

    @Override
    protected void initData() {
        // Attaches the presenter; like onViewReady() and onViewDestroyed(), this assumes
        // setPresenter() has already stored it.
        presenter.attach();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled or other result code leaves the
        // announcement untouched, and an unknown request code falls through the switch doing
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SHOP_NAME: {
                    // data is read without a null check, so an OK reply for SHOP_NAME must carry a
                    // Bundle with the text under the key "value".
                    String subName = data.getString("value");
                    // is_changed defaults to true, so a reply without the flag still updates; only
                    // an explicit false skips the presenter call.
                    boolean isChanged = data.getBoolean("is_changed", true);
                    if (isChanged) {
                        // The edited announcement text travels to the presenter through
                        // updateShopSubName().
                        presenter.updateShopSubName(subName);
                    }
                    break;
                }
            }
        }

    }
}

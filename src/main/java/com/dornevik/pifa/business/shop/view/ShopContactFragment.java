/*
 * Edits a shop's contact name, phone and WeChat account. The fragment shows the current values and
 * sends each change to a ShopContactContract presenter. Tapping an item calls the presenter, which
 * answers through editContactName, editMobile or editWeixin. Each of these opens a
 * ValueEditFragment for a result under request code 161, 162 or 163. onFragmentResult maps an OK
 * result back to the matching presenter update by the same code. onCreate builds a
 * ShopContactPresenter from this view and shopInfo; the presenter field is set only through
 * setPresenter and bindPresenter.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopContactContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ShopContactPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.components.item.ValueEditFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopContactFragment extends DialogSupportFragment implements ShopContactContract.View {

    @BindView(R.id.shop_contact_item_btn)
    FormLabelButtonView shopContactItemBtn;
    @BindView(R.id.shop_contact_phone_item_btn)
    FormLabelButtonView shopContactPhoneItemBtn;
    @BindView(R.id.shop_we_chat_account_item_btn)
    FormLabelButtonView shopWechatAccountItemBtn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set only by newInstance. It is not placed in the arguments Bundle, so only instances created
     * through newInstance carry it into onCreate.
     */
    private ShopInfo shopInfo;
    private ShopContactContract.Presenter presenter;

    public static ShopContactFragment newInstance(ShopInfo shopInfo) {
        ShopContactFragment fragment = new ShopContactFragment();
        fragment.shopInfo = shopInfo;
        return fragment;
    }

    @Override
    public void showMobile(String mobile) {
        shopContactPhoneItemBtn.setItemTextHint(mobile);
    }

    @Override
    public void showToastMessage(String errorMessage) {
        super.showToastMessage(errorMessage);
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * The request codes 161, 162 and 163 used by these three editors must match the cases in
     * onFragmentResult, or the edited value is dropped.
     */
    @Override
    public void editContactName(String userName) {
        startFragmentForResult(ValueEditFragment.newInstance(userName, this.context.getResources().getString(R.string.contact), "", 0, "", 0), 161);
    }

    @Override
    public void editMobile(String mobile) {
        startFragmentForResult(ValueEditFragment.newInstance(mobile, this.context.getResources().getString(R.string.phone), "", 4, "", 0), 162);
    }

    @Override
    public void editWeixin(String weixin) {
        startFragmentForResult(ValueEditFragment.newInstance(weixin, this.context.getResources().getString(R.string.shop_contact_weixin), "", 0, "", 0), 163);
    }

    @Override
    public void showWeixin(String weixin) {
        shopWechatAccountItemBtn.setItemTextHint(weixin);
    }

    @Override
    public void showContactName(String contactName) {
        shopContactItemBtn.setItemTextHint(contactName);
    }

    @OnClick(R.id.shop_contact_item_btn)
    void onContactNameItemClick() {
        // editContactName() opens the contact name editor (161), editMobile() the phone editor (162).
        this.presenter.editContactName();
    }

    @OnClick(R.id.shop_contact_phone_item_btn)
    void onContactMobileItemClick() {
        this.presenter.editMobile();
    }

    @OnClick(R.id.shop_we_chat_account_item_btn)
    void onContactWeixinItemClick() {
        this.presenter.editWeixin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_contact_info;
    }

    /**
     * Only OK results are used. A missing "is_changed" flag counts as changed. For example, an OK
     * result for request code 162 with "is_changed" absent and "value" set sends that value to
     * updateMobile. A result with "is_changed" false, or with an unknown request code, does
     * nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is RESULT_OK
        if (resultCode == -1) {
            boolean isChanged = data.getBoolean("is_changed", true);
            String result = data.getString("value");
            if (isChanged) {
                switch (requestCode) {
                    case 161:
                        this.presenter.updateContactName(result);
                        break;
                    case 162:
                        this.presenter.updateMobile(result);
                        break;
                    case 163:
                        this.presenter.updateWeixin(result);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Registers the presenter's events. They stay registered until onViewDestroyed unregisters
     * them.
     */
    @Override
    protected void initData() {
        this.presenter.registerEvents();
    }

    /**
     * The toolbar is set up before the presenter loads the current values into the three items.
     */
    @Override
    protected void onViewReady(View view, @Nullable Bundle savedInstanceState) {
        this.mToolbar.setTitle(R.string.shop_contact_info_title);
        setupToolbar(this.mToolbar);
        this.presenter.load();
    }

    @Override
    protected void onViewDestroyed() {
        this.presenter.unregisterEvents();
    }

    /**
     * The only writer of the presenter field. Every click and lifecycle method reads it.
     */
    public void bindPresenter(ShopContactContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here. shopInfo is null unless the fragment came from
        // newInstance.
        new ShopContactPresenter(this, shopInfo);
    }

    @Override
    public void setPresenter(ShopContactContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}

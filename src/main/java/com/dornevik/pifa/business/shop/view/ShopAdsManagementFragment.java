/*
 * Shows the shop ad settings: a display switch plus two items summarising the text ad and the
 * picture ad. The presenter's loadAds fills them through showAds. Taps open
 * ShopAdsTextEditFragment (request 161) or ShopAdsImgEditFragment (request 162) for a result. Any
 * fragment result with code 34 triggers a fresh loadAds, and toggling the switch sends the new
 * state to presenter.updateDisplay. initData subscribes the presenter to ad updates, and
 * onViewDestroyed releases it.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopAdsManagementContract;
import com.dornevik.pifa.business.shop.entity.Advertisement;
import com.dornevik.pifa.business.shop.presenter.ShopAdsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopAdsManagementFragment extends DialogSupportFragment implements ShopAdsManagementContract.View {

    @BindView(R.id.shop_ad_display_switch_item) FormLabelSwitchView adDisplaySwitchItem;
    @BindView(R.id.shop_ad_text_ad_btn_item) FormLabelButtonView shopTextAdItemBtn;
    @BindView(R.id.shop_ad_image_ad_btn_item) FormLabelButtonView shopImageAdItemBtn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ShopAdsManagementContract.Presenter presenter;

    public static ShopAdsManagementFragment newInstance() {
        return new ShopAdsManagementFragment();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The request code is not checked, so code 34 from either editor reloads;
        // ShopAdsImgEditFragment.finishCleared returns exactly this code.
        if (resultCode == 34) {
            presenter.loadAds();
        }
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_ad);
        setupToolbar(mToolbar);
        // The switch listener is attached before loadAds runs, so it is already in place when
        // showAds sets the switch from loaded data.
        bindSwitchListener();
        presenter.loadAds();
    }

    @Override
    public void setPresenter(ShopAdsManagementContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openImageAdEdit(Advertisement.PictureAdvertisement image) {
        // Request codes 162 here and 161 below identify the two editors; onFragmentResult does not
        // use them.
        startForResult(ShopAdsImgEditFragment.newInstance(image), 162);
    }

    @Override
    public void openTextAdEdit(Advertisement.WordAdvertisement option) {
        startForResult(
                ShopAdsTextEditFragment.newInstance(option), 161
        );
    }

    @Override
    public void showAds(Advertisement advertisement) {
        // Requires the advertisement and both nested ads to be non-null. An isDisplay above zero
        // means shown: 1 turns the switch on, while 0 or any negative value turns it off. Each
        // item's hint is the nested ad's des text.
        setDisplaySwitch(advertisement.isDisplay > 0);
        setImageAdHint(advertisement.pictureAdvertisement.des);
        setTextAdHint(advertisement.wordAdvertisement.des);
    }

    public void setTextAdHint(String text) {
        shopTextAdItemBtn.setItemTextHint(text);
    }

    @Override
    public void setDisplaySwitch(boolean isEnable) {
        adDisplaySwitchItem.setSwitchChecked(isEnable);
    }

    public void bindSwitchListener() {
        adDisplaySwitchItem.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updateDisplay(isChecked);
            }
        });
    }

    public void setImageAdHint(String hint) {
        shopImageAdItemBtn.setItemTextHint(hint);
    }

    /**
     * Taps only notify the presenter; the editors are opened by openTextAdEdit and openImageAdEdit
     * above once the presenter calls them.
     */
    @OnClick(R.id.shop_ad_text_ad_btn_item)
    void onWordAdsItemClick() {
        presenter.openTextAdEdit();
    }

    @OnClick(R.id.shop_ad_image_ad_btn_item)
    void onImageAdsItemClick() {
        presenter.openImageAdEdit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_ads_manage;
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    protected void initData() {
        // Subscribing here is paired with presenter.release in onViewDestroyed.
        presenter.subscribeAdsUpdates();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.release();
    }

    @Override
    public void showError(String error) {
        showToastMessage(error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; the field is filled only through setPresenter.
        new ShopAdsPresenter(this);
    }

}

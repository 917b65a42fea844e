package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.ShopContactContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.utils.Preconditions2;
import com.youzan.mobile.core.utils.StringUtils;

public class ShopBannerPresenter implements ShopContactContract.Presenter {

    @NonNull
    private final ShopContactContract.View view;
    private ShopInfo shopInfo;
    private String logoUrl;
    /**
     * Set to true once showContact receives a picked path. showSuccess and showEmpty choose their
     * branch on it.
     */
    private boolean uploaded;

    public ShopBannerPresenter(ShopContactContract.View view, ShopInfo shopInfo, String logoUrl) {
        this.view = Preconditions2.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        this.logoUrl = logoUrl;
        uploaded = false;
    }

    @Override
    public void showLoading() {
        view.updateEmail(shopInfo.teamName);
        view.updatePhone(shopInfo.merchantNumber);
        // A non-empty logoUrl wins over the stored banner. certData is read only when logoUrl is
        // empty, and only if every level is non-null.
        if (!StringUtils.isEmpty(logoUrl)) {
            view.updateContact(logoUrl);
        } else if (shopInfo != null && shopInfo.certEntity != null && shopInfo.certEntity.certData != null) {
            ShopInfo.CertEntityEntity.CertDataEntity certData = shopInfo.certEntity.certData;
            view.updateContact(certData.storeBanner);
        }
    }

    @Override
    public void showContact(String path) {
        uploaded = true;
        logoUrl = path;
        if (path.startsWith("/")) {
            path = "file://" + path;
        }
        view.updateContact(path);
    }

    @Override
    public void hideLoading() {
        view.pickBannerImage();
    }

    @Override
    public void showError() {
        view.saveContact(shopInfo);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showSuccess() {
        if (uploaded) {
            view.updateWechat(logoUrl);
        } else {
            view.submitContact();
        }
    }

    @Override
    public void showEmpty() {
        if (uploaded) {
            view.refreshContact();
        } else {
            view.submitContact();
        }
    }

    @Override
    public void showRetry() {
        view.submitContact();
    }

}

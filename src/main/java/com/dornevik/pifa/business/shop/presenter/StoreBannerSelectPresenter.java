/*
 * Shows the shop name, merchant number and a banner on the view, and tracks whether the user
 * picked a new banner. setBannerPath stores the picked path and sets uploaded. After that,
 * confirmBanner returns the path through finishWithBanner, and back asks the view to confirm
 * giving it up. Without a pick, both simply close the view.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.shop.contract.StoreBannerSelectContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

public class StoreBannerSelectPresenter implements StoreBannerSelectContract.Presenter {

    @NonNull
    private final StoreBannerSelectContract.View view;
    private ShopInfo shopInfo;
    /**
     * Starts as the constructor value and is replaced by each setBannerPath call.
     */
    private String banner;
    /**
     * Set to true once setBannerPath receives a picked path. confirmBanner and back choose their
     * branch on it.
     */
    private boolean uploaded;

    public StoreBannerSelectPresenter(StoreBannerSelectContract.View view, ShopInfo shopInfo, String banner) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
        this.banner = banner;
        uploaded = false;
    }

    @Override
    public void load() {
        view.showShopName(shopInfo.teamName);
        view.showMerchantNumber(shopInfo.merchantNumber);
        // A non-empty banner wins over the stored one. certData is read only when banner is
        // empty, and only if every level is non-null.
        if (!StringUtils.isEmpty(banner)) {
            view.showBanner(banner);
        } else if (shopInfo != null && shopInfo.certEntity != null && shopInfo.certEntity.certData != null) {
            ShopInfo.CertEntityEntity.CertDataEntity certData = shopInfo.certEntity.certData;
            view.showBanner(certData.storeBanner);
        }
    }

    @Override
    public void setBannerPath(String path) {
        uploaded = true;
        banner = path;
        if (path.startsWith("/")) {
            path = "file://" + path;
        }
        view.showBanner(path);
    }

    @Override
    public void pickBannerImage() {
        view.pickBannerImage();
    }

    @Override
    public void openBannerRoles() {
        view.openBannerRoles(shopInfo);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void confirmBanner() {
        if (uploaded) {
            // Passes the raw picked path, without the file scheme added for display.
            view.finishWithBanner(banner);
        } else {
            view.close();
        }
    }

    @Override
    public void back() {
        if (uploaded) {
            // The picked banner is not returned here; giveUp later closes the view without it.
            view.confirmGiveUp();
        } else {
            view.close();
        }
    }

    @Override
    public void giveUp() {
        view.close();
    }

}

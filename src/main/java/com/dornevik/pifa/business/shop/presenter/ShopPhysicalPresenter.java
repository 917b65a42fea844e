/*
 * First step of store certification. It gathers location, address, contact and 4 to 8 photos, then
 * passes them to the view's next step through openBannerDemo. load prefills from certData when
 * certEntity.status is 0; otherwise it shows the stored user phone and an empty photo grid.
 * Location and photos change through view callbacks, and nothing is sent to a server here.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.contract.StoreCertifyBaseInfoContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 实体店信息Presenter
 */

public class ShopPhysicalPresenter implements
        StoreCertifyBaseInfoContract.Presenter {

    @NonNull
    private final StoreCertifyBaseInfoContract.View view;
    private StoreLocation location;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ShopInfo shopInfo;

    public ShopPhysicalPresenter(StoreCertifyBaseInfoContract.View view, ShopInfo shopInfo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void load() {
        // shopInfo and its certEntity must be non-null; status 0 also needs certData and its
        // storeImgs to be non-null.
        if (shopInfo.certEntity.status == 0) {
            ShopInfo.CertEntityEntity.CertDataEntity certData = shopInfo.certEntity.certData;
            location = new StoreLocation();
            // An empty coordinate becomes 0, while a non-numeric one makes parseDouble throw
            // NumberFormatException.
            if (StringUtils.isEmpty(certData.lng)) {
                location.longitude = 0;
            } else {
                location.longitude = Double.parseDouble(certData.lng);
            }
            if (StringUtils.isEmpty(certData.lat)) {
                location.latitude = 0;
            } else {
                location.latitude = Double.parseDouble(certData.lat);
            }
            location.countyId = certData.county;
            location.name = certData.location;

            view.showMobile(certData.storeMobile);
            view.showLocationName(certData.location);
            view.showDangkouAddress(certData.address);
            view.showDangkouNumber(certData.teamCode);

            int length = certData.storeImgs.size();
            List<ShopOption> locations = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                photoPaths.add(certData.storeImgs.get(i));
                locations.add(new ShopOption(certData.storeImgs.get(i)));
            }
            view.initPhotoGrid(locations);
        } else {
            // In this branch location stays null until setLocation runs.
            view.showMobile(UserStorage.getPhone());
            ArrayList<ShopOption> locations = new ArrayList<>();
            view.initPhotoGrid(locations);
        }
    }

    @Override
    public void addPhotos(int index) {
        // The view gets 8 minus index, e.g. index 3 gives 5, with 8 being the photo cap that
        // nextStep enforces.
        view.pickPhotos(8 - index, photoPaths);
    }

    @Override
    public void setLocation(StoreLocation location) {
        this.location = location;
        view.showLocationName(this.location.name);
    }

    /**
     * Checks run in order and only the first failure is shown. name, building and phone must be
     * non-empty and the photo count must be 4 to 8 inclusive. number is passed on without a check,
     * and so is location, which may still be null.
     */
    @Override
    public void nextStep(String name, String building, String number, String phone) {
        if (StringUtils.isEmpty(name)) {
            //门店位置为空
            view.showMessage(R.string.physical_shop_location_empty);
        } else if (StringUtils.isEmpty(building)) {
            //详情地址为空
            view.showMessage(R.string.physical_shop_address_empty);
        } else if (StringUtils.isEmpty(phone)) {
            //联系方式为空
            view.showMessage(R.string.shop_offline_auth_mobile_empty);
        } else if (photoPaths.size() < 4) {
            //少于4张照片
            view.showMessage(R.string.physical_shop_upload_more_than_four_photos);
        } else if (photoPaths.size() > 8) {
            //多于8张照片
            view.showMessage(R.string.physical_shop_upload_less_than_eight_photos);
        } else {
            //提交认证
            view.openBannerDemo(shopInfo, location, building, number, phone, photoPaths);
        }
    }

    @Override
    public void setPhotos(List<String> photos) {
        // Replaces the whole list with the picker's result.
        photoPaths.clear();
        photoPaths.addAll(photos);
        view.showPhotos(photoPaths);
    }

    @Override
    public void editPhotos() {
        //index开始为第0项
        view.pickPhotos(0, photoPaths);
    }

    @Override
    public void removePhotoAt(int index) {
        // An index at or past the end is ignored, and the view is refreshed either way.
        if (photoPaths.size() > index) {
            photoPaths.remove(index);
        }
        view.showPhotos(photoPaths);
    }

    @Override
    public void chooseStoreLocation() {
        view.openStoreLocation(location);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleBackPressed() {
        view.confirmGiveUpEdit();
    }

    @Override
    public void close() {
        view.close();
    }
}

/*
 * Drives the shop basic-info screen over one shared ShopInfo. load fills the view from it, and the
 * edit and pick methods open editors or pickers only once PermissionChecker grants request code
 * 11000. Each update method follows the same path: show progress, call ShopApi, compose with
 * ResponseHandleTransformer and map the reply to a Boolean. On true it updates the view, writes
 * the value into shopInfo and posts shopInfo on the EventBus; for name, logo and business it also
 * stores the value in ShopPreferences. A logo change takes two steps: uploadLogo sends the file
 * through UploadManager, and saveLogo then stores the returned key on the server.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.ShopEntityListResponse;
import com.dornevik.pifa.business.shop.contract.ShopBaseInfoContract;
import com.dornevik.pifa.business.shop.entity.Category;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.manager.permission.PermissionChecker;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.BoolResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.List;

import rx.functions.Func1;
import rx.Subscriber;

public class ShopBaseInfoPresenter implements ShopBaseInfoContract.Presenter {

    @NonNull
    private final ShopBaseInfoContract.View view;
    @NonNull
    private final ShopApi shopApi;
    @NonNull
    private final ShopInfo shopInfo;

    public ShopBaseInfoPresenter(
            ShopBaseInfoContract.View view,
            ShopInfo info) {

        shopApi = ServiceFactory.create(ShopApi.class);
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        // Keeps a reference to the passed ShopInfo, not a copy, so the field writes below are seen
        // by every other holder of that object and by EventBus receivers.
        shopInfo = info;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void load() {
        // Appends "!200x200.jpg" to the stored logo URL, e.g. a logo of ".../a.png" is shown as
        // ".../a.png!200x200.jpg".
        view.showLogo(shopInfo.logo + "!200x200.jpg");
        view.showShopName(shopInfo.teamName);
        // Same "parent/child" format that updateBusiness builds after a category change.
        view.showBusiness(shopInfo.parentBusiness + "/" + shopInfo.business);
        view.showIntro(shopInfo.intro);
    }

    @Override
    public void editIntro() {
        // The editor opens only inside the granted callback, seeded with the current intro from
        // shopInfo; without the grant this method does nothing further.
        PermissionChecker.requirePermission(11000, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                view.openIntroEdit(shopInfo.intro);
            }
        });
    }

    @Override
    public void editName() {
        // Same permission gate as editIntro, seeded with the current team name.
        PermissionChecker.requirePermission(11000, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                view.openNameEdit(shopInfo.teamName);
            }
        });
    }

    @Override
    public void pickCategory() {
        PermissionChecker.requirePermission(11000, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                // Only shows the picker; its entries are supplied separately by loadCategories
                // through initCategoryPicker.
                view.showCategoryPicker();
            }
        });
    }

    @Override
    public void updateBusiness(final Category category, final Category.SubCategory subCategory) {
        view.showProgress();
        // The server receives only the subcategory id, turned into text by string concatenation,
        // e.g. id 42 is sent as "42"; the parent category's name is used only locally after
        // success.
        shopApi.updateShopBusiness("" + subCategory.categoryId)
                .compose(new ResponseHandleTransformer())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse response) {
                        return response.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // On success the view, preferences and shopInfo all receive the same pair,
                        // e.g. category "Food" with subcategory "Tea" is shown as "Food/Tea". When
                        // success is false nothing changes.
                        if (success) {
                            String business = category.categoryName + "/" + subCategory.categoryName;
                            view.showBusiness(business);
                            ShopPreferences.setBusinessId(subCategory.categoryId);
                            ShopPreferences.setBusiness(subCategory.categoryName);
                            ShopPreferences.setParentBusiness(category.categoryName);
                            shopInfo.businessId = subCategory.categoryId;
                            shopInfo.parentBusiness = category.categoryName;
                            shopInfo.business = subCategory.categoryName;
                            // Posted after all three shopInfo fields are set, so receivers see the
                            // whole new business at once.
                            EventBus.getInstance().post(shopInfo);
                        }
                    }
                });
    }

    /**
     * Second step of a logo change, called with the upload result: the server is given the upload
     * key, while the view, shopInfo and preferences are given the URL.
     */
    public void saveLogo(@NonNull final QiNiuUploadResponse response) {
        view.showProgress();
        shopApi.updateLogo(response.data.key)
                .compose(new ResponseHandleTransformer())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse result) {
                        return result.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            // The new URL is shown as is, without the size suffix that load
                            // appends.
                            view.showLogo(response.data.url);
                            shopInfo.logo = response.data.url;
                            EventBus.getInstance().post(shopInfo);
                            ShopPreferences.setShopLogo(shopInfo.logo);
                        }
                    }
                });
    }

    @Override
    public void uploadLogo(String path) {
        view.showProgress();
        UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder()
                .addFilePaths(new String[]{path})
                .setCallback("ShopBaseInfo");
        // Every response the uploader emits starts its own saveLogo call, which shows progress
        // again and sends that key to the server.
        UploadManager.getUploader()
                .prepareUpload(builder.build())
                .subscribe(new Subscriber<QiNiuUploadResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On upload failure only the loading state and a message change; shopInfo
                        // and the shown logo keep their old values.
                        view.hideLoading();
                        view.showMessage(R.string.images_upload_failed);
                    }

                    @Override
                    public void onNext(QiNiuUploadResponse qiNiuUploadResponse) {
                        saveLogo(qiNiuUploadResponse);
                    }
                });
    }

    @Override
    public void updateName(final String name) {
        view.showProgress();
        // The name is sent exactly as given, with no local check. The view and shopInfo change
        // only after the server reports success.
        shopApi.updateTeamName(name)
                .compose(new ResponseHandleTransformer())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse result) {
                        return result.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            view.showShopName(name);
                            shopInfo.teamName = name;
                            EventBus.getInstance().post(shopInfo);
                            ShopPreferences.setShopName(name);
                        }
                    }
                });
    }

    @Override
    public void updateIntro(final String intro) {
        view.showProgress();
        shopApi.updateIntro(intro)
                .compose(new ResponseHandleTransformer())
                .map(new Func1<BoolResponse, Boolean>() {
                    @Override
                    public Boolean call(BoolResponse result) {
                        return result.success;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean success) {
                        // Unlike name, logo and business, the intro is not written to
                        // ShopPreferences, only to the view, shopInfo and the event bus.
                        if (success) {
                            view.showIntro(intro);
                            shopInfo.intro = intro;
                            EventBus.getInstance().post(shopInfo);
                        }
                    }
                });
    }

    @Override
    public void pickLogo() {
        // Opening the image picker is gated by the same request code 11000 as the text editors.
        PermissionChecker.requirePermission(11000, new PermissionChecker.PermissionGrantedCallback() {
            @Override
            public void onGranted(int requestCode) {
                view.pickLogo();
            }
        });
    }

    @Override
    public boolean handleBackPressed() {
        // Validity is decided by the view's dismissPicker, not by shopInfo.
        return view.dismissPicker();
    }

    @Override
    public void loadCategories() {
        view.showProgress();
        // The category list is passed to the picker as returned by the server; shopInfo is not
        // touched here.
        shopApi.fetchTeamBusiness()
                .compose(new ResponseHandleTransformer())
                .map(new Func1<ShopEntityListResponse, List<Category>>() {
                    @Override
                    public List<Category> call(ShopEntityListResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<List<Category>>(view) {
                    @Override
                    public void onNext(List<Category> categories) {
                        view.initCategoryPicker(categories);
                    }
                });
    }
}

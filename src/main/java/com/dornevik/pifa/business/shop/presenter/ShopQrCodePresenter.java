/*
 * Produces a shop QR code on a background thread and hands it to the view with the shop name and
 * logo. createQrCode starts the work and keeps its subscription. onStop cancels that subscription,
 * so a late result does not reach a stopped view. setImageSizes gives the view fixed proportions,
 * and saving the image is left entirely to the view.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopQrCodeContract;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.QrCodeUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds a QR code bitmap for `url` off the main thread. The view then receives it together with
 * the stored shop name and the icon.
 */
public class ShopQrCodePresenter implements ShopQrCodeContract.Presenter {

    @NonNull
    private final ShopQrCodeContract.View view;

    /**
     * url and icon come from the constructor and are never reassigned; url is the text encoded
     * into the code.
     */
    private String url;
    private String icon;
    /**
     * Holds only the latest createQrCode run; a second call replaces the reference without
     * cancelling the earlier one.
     */
    private Subscription subscription;

    public ShopQrCodePresenter(ShopQrCodeContract.View view, String url, String icon) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.icon = icon;
        this.url = url;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setImageSizes() {
        view.setImageRatio(0.8);
        view.setLogoSize(0.1);
        view.setImageScale(0.7);
    }

    @Override
    public void createQrCode(int qrSize) {
        view.showProgress();
        subscription = Observable.just(qrSize)
                .map(new Func1<Integer, Bitmap>() {
                    @Override
                    public Bitmap call(Integer integer) {
                        // Sizes outside 300 to 800 fall back to 800. For example, 1000 and 250
                        // both become 800, while 500 is kept.
                        if (integer > 800 || integer < 300) {
                            integer = 800;
                        }
                        Bitmap bitmap = null;
                        try {
                            bitmap = QrCodeUtils.createQrCode(url, integer, 2, Color.WHITE);
                        } catch (WriterException e) {
                            // Exceptions.propagate throws the checked WriterException wrapped as
                            // unchecked, so the failure reaches onError and the null bitmap is
                            // never returned.
                            Exceptions.propagate(e);
                        }
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        // On success onCompleted follows onNext, so loading is hidden after the
                        // image, name and logo are drawn.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessageRes(R.string.qrcode_create_failed);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // show image
                        view.showQrCode(bitmap);
                        // The shop name is read from stored preferences at this moment rather than
                        // passed in.
                        String shopName = ShopPreferences.getShopName();
                        view.showShopName(shopName);
                        view.showLogo(icon);
                        view.showShareTips(null);
                    }
                });
    }

    @Override
    public void saveQrCodeImage() {
        view.saveQrCodeImage();
    }
}

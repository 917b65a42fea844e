/*
 * Keeps one QR image's index, text and URL, set through setParams, and passes them to the held
 * view object for display, sharing, deleting and bitmap creation. setParams must run before the
 * other calls, or they pass 0 and nulls.
 */
package com.dornevik.pifa.business.cash.presenter;

import android.graphics.Bitmap;

import com.dornevik.pifa.business.cash.contract.QrImageContract;
import com.youzan.mobile.core.utils.Preconditions;

public class QrPresenter implements QrImageContract.QrImageView {
    private QrImageContract.QrImagePresenter view;

    private int index;
    private String content;
    private String imageUrl;

    public QrPresenter(QrImageContract.QrImagePresenter view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void showImage() {
        view.displayImage(imageUrl);
    }

    @Override
    public void setParams(int index, String content, String imageUrl) {
        this.index = index;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    @Override
    public void shareToFriends() {
        view.shareToFriends(index, content);
    }

    @Override
    public void shareToTimeline() {
        view.shareToTimeline(index, imageUrl, content);
    }

    @Override
    public void deleteImage() {
        view.deleteImage(index);
    }

    @Override
    public Bitmap createBitmap() {
        // The bitmap is built by the view object from the stored values, and this class only
        // returns it.
        return view.createBitmap(index, content, imageUrl);
    }
}

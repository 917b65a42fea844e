/*
 * Shows a QR code for taking payment offline, optionally for a fixed amount, and lets the user
 * save a poster of it or share its link. newInstance packs a mode, an amount and a link into the
 * arguments, and onViewReady hands them to the presenter and requests the QR code. The presenter
 * then updates the screen through showQrCode, setupSaveButton, showAmount and
 * setupDistributeButton. In those callbacks, mode 1 hides the amount text and the share button and
 * gives the save button a red style. Saving needs storage permission and writes the presenter's
 * poster bitmap to the gallery off the main thread. createPosterBitmap draws a 750 by 1051 poster.
 */
package com.dornevik.pifa.business.cash.view;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.contract.QrImageContract;
import com.dornevik.pifa.business.cash.presenter.QuotaCashierPresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.ImageUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;
import com.youzan.ovulaovum.model.ShareType;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线下收款
 **/

public class QuotaCashierDetailFragment extends DialogSupportFragment implements QrImageContract.QrImageView, PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.quota_cashier_qrcode_business_card)
    ImageView qrCodeBusinessCard;
    @BindView(R.id.quota_cashier_save_to_gallery_btn)
    Button saveToGalleryBtn;
    @BindView(R.id.quota_cashier_distribute_btn)
    Button distributeBtn;
    @BindView(R.id.text_amount_desc)
    TextView textMoneyAmount;
    private QrImageContract.QrImagePresenter mPresenter;
    /**
     * Holds the last QR image made by showQrCode. createPosterBitmap draws its own QR and does not
     * reuse this one.
     */
    private Bitmap qrBitmap;

    /**
     * Uses the self-pay string when price is null or empty, and the amount template otherwise. The
     * fill style, color, size and centre alignment are set on the shared paint and stay set for
     * later draws with it. x is the horizontal centre, 375 on a 750-wide poster. The baseline is
     * top plus the height of the text bounds, so with top 270 and bounds 40 pixels tall the
     * baseline is 310.
     */
    private void drawAmountText(Canvas canvas, Paint paint, int width, int top, String price) {
        String text = getString(R.string.self_pay);
        if (!TextUtils.isEmpty(price)) {
            text = String.format(getString(R.string.cashier_amount_desc), price);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(45.0F);
        paint.setStyle(Paint.Style.FILL);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, width / 2, top + rect.height(), paint);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; mPresenter is assigned only through setPresenter.
        new QuotaCashierPresenter(this);
    }

    private void requestQrCode() {
        // Skipped while the QR image view is not bound.
        if (qrCodeBusinessCard != null) {
            mPresenter.loadQrCode();
        }
    }

    /**
     * onViewReady reads back the keys written here. Mode 1 is the value that the view callbacks
     * test for.
     */
    public static QuotaCashierDetailFragment newInstance(int model, String amount, String link) {
        final QuotaCashierDetailFragment fragment = new QuotaCashierDetailFragment();
        final Bundle args = new Bundle();
        args.putInt("cashier_mode", model);
        args.putString("cashier_price", amount);
        args.putString("cashier_url", link);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The poster is taken from the presenter and saved on the background thread. onNext and
     * onError report success or failure with a toast. Because of observeOn, onNext runs on the
     * main thread.
     */
    private void saveQrPosterToGallery() {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Runs on the new thread chosen by subscribeOn, so fetching and writing the poster
                // stay off the main thread.
                final Bitmap saveBitmap = mPresenter.getPosterBitmap();
                if (ImageUtils.saveBitmapToGallery(mContext, saveBitmap)) {
                    subscriber.onNext(saveBitmap);
                } else {
                    subscriber.onError(new Exception());
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        showToast(R.string.pf_save_ok);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.pf_save_failed);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The source emits only onNext or onError and never onCompleted. onNext
                        // therefore calls onCompleted itself to show the success toast.
                        onCompleted();
                    }
                });
    }

    /**
     * Request code 7 ties this method to the requestPermissions call and to the check in
     * onPermissionsDenied. Without the permission, this call only makes the request and saves
     * nothing.
     */
    @AfterPermissionGranted(7)
    void saveToGalleryWithPermission() {
        String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtils.hasPermissions(mContext, permissionList)) {
            saveQrPosterToGallery();
        } else {
            PermissionUtils.requestPermissions(this, null, 7, permissionList);
        }
    }

    /**
     * Puts the stored shop name into the share-title template.
     */
    private String buildShareTitle() {
        return String.format(getString(R.string.quota_cashier_share_title), ShopPreferences.getShopName());
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.cashier);
        // args.getInt would fail on null arguments, so the fragment must be built with
        // newInstance.
        Bundle args = getArguments();
        int model = args.getInt("cashier_mode");
        String amount = args.getString("cashier_price");
        String link = args.getString("cashier_url");
        // The presenter gets the arguments before the QR load and the three init calls that
        // follow.
        mPresenter.init(model, amount, link);
        requestQrCode();
        mPresenter.initSaveButton();
        mPresenter.initAmount();
        mPresenter.initDistributeButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_quota_cashier_detail;
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void attachPresenter(QrImageContract.QrImagePresenter presenter) {
        mPresenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    protected void initData() {
        mPresenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        mPresenter.unsubscribe();
    }

    @Override
    public void showQrCode(String qrUrl) {
        // A null or empty URL leaves the image unchanged. The size is 180 dp in pixels, for
        // example 540 px at density 3. Any failure is only printed, and the previous image stays.
        if (!TextUtils.isEmpty(qrUrl)) {
            try {
                final int qrSize = DensityUtils.dpToPx(mContext, 180.0F);
                qrBitmap = QrCodeUtils.createQrCode(qrUrl, qrSize, 1, Color.WHITE);
                if (qrBitmap != null) {
                    qrCodeBusinessCard.setImageBitmap(qrBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setupSaveButton(int mode) {
        // Only mode 1 changes the button's style; the click listener is installed in every mode.
        if (mode == 1) {
            saveToGalleryBtn.setBackgroundResource(R.drawable.round_action_view_red_button_bg);
            saveToGalleryBtn.setTextColor(Color.WHITE);
        }
        saveToGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToGalleryWithPermission();
            }
        });
    }

    @Override
    public void showAmount(int mode, String moneyAmount) {
        if (mode == 1) {
            textMoneyAmount.setVisibility(View.GONE);
        } else {
            final String amount = getString(R.string.cashier_amount_desc);
            textMoneyAmount.setText(String.format(amount, moneyAmount));
        }
    }

    @Override
    public void setupDistributeButton(int mode, final String qrUrl, final String moneyAmount) {
        // Mode 1 hides the button and installs no listener.
        if (mode == 1) {
            distributeBtn.setVisibility(View.GONE);
        } else {
            distributeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareTitle = buildShareTitle();
                    String shareText = String.format(mContext.getString(R.string.quota_cashier_share_text), moneyAmount);
                    // The share image is the shop logo URL with a fixed suffix appended.
                    ShareText shareImage = new ShareText(ShopPreferences.getShopLogo() + "!200x200.jpg");
                    // Shares a web page that links to qrUrl, with the title from buildShareTitle
                    // and the amount in the text.
                    ShareActivity.startShare(mContext, ShareType.WEB_PAGE, shareTitle, qrUrl, shareImage, shareText);
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int mode, List<String> perms) {
        //do nothing
    }

    @Override
    public void onPermissionsDenied(int mode, List<String> perms) {
        // Only request 7, the storage request, shows an explanation dialog.
        if (mode == 7) {
            YZDialog.singleButton(mContext)
                    .message(R.string.storage_permission_denied)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment as the callback target, so PermissionUtils can report back through
        // onPermissionsGranted and onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public Bitmap createPosterBitmap(int model, String amount, String link) {
        //根据海报模板分辨率调整生成海报
        Bitmap bitmap = Bitmap.createBitmap(750, 1051, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A new Paint draws in opaque black by default, so the whole canvas starts black.
        canvas.drawRect(0, 0, 0 + bitmap.getWidth(), 0 + bitmap.getHeight(), paint);

        // The background asset is drawn unscaled at the origin. Any part of it beyond the poster
        // is clipped, and any area it does not cover stays black.
        Bitmap bg = ImageUtils.loadAssetBitmap(mContext, "qrcode_album_bg.png");
        canvas.drawBitmap(bg, 0, 0, paint);

        // The amount text is placed from top 270, above the QR, which starts at y 353.
        drawAmountText(canvas, paint, bitmap.getWidth(), 270, amount);

        try {
            // Draws a 339-pixel QR with a white (-1) background at (202, 353), so it spans x 202
            // to 541 and y 353 to 692. If encoding throws WriterException, the poster is returned
            // without a QR.
            Bitmap qrBitmap = QrCodeUtils.createQrCode(link, 339, 1, -1);
            if (qrBitmap != null) {
                PorterDuffXfermode ciCol = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
                paint.setXfermode(ciCol);
                paint.setColor(Color.WHITE);
                canvas.drawBitmap(qrBitmap, 202, 353, paint);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }


    @Override
    public void setPresenter(Object presenter) {
        // Casts the untyped presenter, so passing anything other than a QrImagePresenter throws
        // ClassCastException.
        attachPresenter((QrImageContract.QrImagePresenter) presenter);
    }
}

/*
 * Shows a user avatar, a name and a QR code, and can save a snapshot of one layout as an image
 * file. It is the view side of AccountContract: the presenter pushes data in through
 * showUserAvatar, showUserName, loadAvatarBackground and showQrcode. The fragment calls back into
 * the presenter when views are set up, on lazy init and release, and on the save click. The
 * presenter field is filled only through setPresenter, so it must be set before initViews runs.
 */
package com.dornevik.pifa.business.account.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.contract.AccountContract;
import com.dornevik.pifa.business.account.presenter.AccountPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.utils.BitmapBlur;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.youzan.mobile.core.utils.BitmapUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.yzimg.YzImgView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAccountQrCodeFragment extends BaseBackFragment implements AccountContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pf_my_account_qrcode_user_avatar_background)
    ImageView mQrcodeLayoutBgImg;
    @BindView(R.id.pf_my_account_qrcode_user_avatar_img)
    YzImgView mUserAvatarImg;
    @BindView(R.id.pf_my_account_qrcode_user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.pf_my_account_avatar_layout)
    LinearLayout mAvatarLayout;
    @BindView(R.id.pf_my_account_qrcode_qrcode_img_view)
    ImageView mQrcodeImgView;
    @BindView(R.id.pf_my_account_qrcode_save_btn)
    Button mSaveBtn;
    /**
     * 保存二维码图片用的布局
     */
    @BindView(R.id.pf_my_account_save_to_album_layout)
    LinearLayout saveToAlbumLayout;

    /**
     * Set only by bindPresenter, through setPresenter. initViews, onLazyInit, onLazyRelease and
     * the save click all dereference it, so it must be non-null before any of them run.
     */
    private AccountContract.Presenter presenter;

    /**
     * Created in initViews and kept in a field because Picasso holds Target instances only weakly.
     * Without this reference the callback could be collected before the background finishes
     * loading.
     */
    private Target picassoTarget;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_account_qrcode;
    }

    public static MyAccountQrCodeFragment newInstance() {
        // The arguments bundle is empty; no parameters are passed in.
        Bundle args = new Bundle();
        MyAccountQrCodeFragment fragment = new MyAccountQrCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renders saveToAlbumLayout into a bitmap at its current size, writes it with
     * BitmapUtils.saveBitmap and reports the outcome with a toast. The layout must already be laid
     * out, because a zero width or height makes Bitmap.createBitmap throw.
     */
    private void saveQrcodeImage() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // ARGB_8888 takes four bytes per pixel, so a 1080 by 1400 layout needs 1080 × 1400
                // × 4 = 6,048,000 bytes for this snapshot.
                Bitmap bitmap = Bitmap.createBitmap(saveToAlbumLayout.getWidth(), saveToAlbumLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                saveToAlbumLayout.draw(canvas);
                // The returned path is the only success signal; onNext treats an empty path as a
                // failed save.
                String filePath = BitmapUtils.saveBitmap(mActivity, bitmap);
                subscriber.onNext(filePath);
            }
        }).a(AndroidSchedulers.mainThread())
                .b(Schedulers.io())
        .subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Shows a toast when the stream reports an error instead of a path.
                showToast(R.string.weibosdk_demo_toast_share_failed);
            }

            @Override
            public void onNext(String s) {
                // For example, a non-empty path gives save_ok, while an empty string gives
                // save_failed.
                boolean isOK = !StringUtils.isEmpty(s);
                int tipRes = isOK ? R.string.save_ok : R.string.save_failed;
                showToast(tipRes);
            }
        });
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_my_account_qrcode_title);
        initToolbar(mToolbar);
        // Only onBitmapLoaded acts; the prepare and failure callbacks leave the background view
        // unchanged.
        picassoTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The downloaded image is blurred by BitmapBlur before it becomes the header
                // background.
                mQrcodeLayoutBgImg.setImageBitmap(BitmapBlur.blur(bitmap, 20, true));
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {

            }
        };
        // Both loads go through the presenter, which is why it must already be bound when the
        // views are initialised.
        presenter.loadUserInfo();
        presenter.loadQrcode();

    }

    public void bindPresenter(AccountContract.Presenter presenter) {
        // Preconditions.checkNotNull rejects null, so a missing presenter fails at binding time
        // rather than later in initViews.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showUserAvatar(String url) {
        mUserAvatarImg.load(url);
    }

    @Override
    public void showUserName(String name) {
        mUserNameTv.setText(name);
    }

    @Override
    public void loadAvatarBackground(String url) {
        // picassoTarget is null until initViews runs, so this must be called after it. The result
        // arrives later, in the target's onBitmapLoaded.
        Picasso.get()
                .load(url)
                .b(300,300)
                .d()
                .a(R.mipmap.image_yz_placeholder)
                .into(picassoTarget);
    }

    @Override
    public void showQrcode(String qrContent) {
        Bitmap bitmap;
        // If encoding throws WriterException, the trace is printed and mQrcodeImgView keeps
        // whatever it showed before.
        try {
            bitmap = QrCodeUtils.createQrCode(qrContent, 1024, 1, Color.WHITE);
            mQrcodeImgView.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    protected void onLazyInit() {
        // Paired with onLazyRelease: the presenter is subscribed here and unsubscribed there, once
        // per lazy init and release cycle.
        presenter.subscribe();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    protected void onLazyRelease() {
        presenter.unsubscribe();
    }

    @Override
    public void showError(String msg) {
        showErrorTip(msg);
    }

    @Override
    public void showToast(int id) {
        showTip(id);
    }

    @OnClick(R.id.pf_my_account_qrcode_save_btn)
    void onSaveQrcodeBtnClick() {
        // The click does not save directly; it goes to the presenter, and the snapshot itself is
        // taken in saveQrcode.
        presenter.saveQrcode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the field is filled only when setPresenter is
        // called.
        new AccountPresenter(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast means any object that is not an AccountContract.Presenter throws
        // ClassCastException.
        this.bindPresenter((AccountContract.Presenter) presenter);
    }

    @Override
    public void saveQrcode() {
        saveQrcodeImage();
    }
}

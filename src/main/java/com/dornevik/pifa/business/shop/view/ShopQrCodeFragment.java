/*
 * Shows a shop QR code with an optional logo and shop name, and saves the code image to the
 * gallery. newInstance stores url and icon, and onCreate passes them to a ShopQrCodePresenter. In
 * onViewReady the presenter first sets image sizes, as fractions of the screen width, through
 * setImageRatio, setImageScale and setLogoSize, and then creates the QR code at the stored width.
 * Saving goes from the button to presenter.saveQrCodeImage. The view's saveQrCodeImage then checks
 * storage write permission, requesting it if needed, and permission results are forwarded to
 * PermissionUtils.
 */
package com.dornevik.pifa.business.shop.view;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopQrCodeContract;
import com.dornevik.pifa.business.shop.presenter.ShopQrCodePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.ImageUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.ScreenUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;
import com.youzan.yzimg.YzImgView;

import java.util.List;

public class ShopQrCodeFragment extends DialogSupportFragment implements ShopQrCodeContract.View, PermissionCallbacks {

    /**
     * Must stay the same as the annotation value on saveQrCodeImage and the check in
     * onPermissionsDenied.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 7;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.qrcode_image_layout)
    View qrcodeImageLayout;
    @BindView(R.id.qrcode_imageview)
    ImageView qrcodeImage;
    @BindView(R.id.team_qrcode_logo)
    YzImgView qrcodeTeamLogo;
    @BindView(R.id.shop_qrcode_title_tv)
    TextView teamName;
    @BindView(R.id.share_tips)
    TextView shareTips;

    /**
     * Assigned only in setImageScale. onViewReady reads its width right after
     * presenter.setImageSizes(), so that call must have invoked setImageScale, or this is still
     * null.
     */
    private ViewGroup.LayoutParams layoutParams;

    private ShopQrCodeContract.Presenter presenter;

    /**
     * The keys "url" and "icon" must match the ones onCreate reads back.
     */
    public static ShopQrCodeFragment newInstance(String url, String icon) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("icon", icon);
        ShopQrCodeFragment fragment = new ShopQrCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @AfterPermissionGranted(value = REQUEST_CODE_PERMISSIONS)
    public void saveQrCodeImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With permission held, the content of qrcodeImage is saved at once; otherwise the request
        // uses REQUEST_CODE_PERMISSIONS, which also selects the denial message.
        if (PermissionUtils.hasPermissions(mActivity, perms)) {
            ImageUtils.saveToGallery(mActivity, qrcodeImage);
        } else {
            PermissionUtils.requestPermissions(this, null, REQUEST_CODE_PERMISSIONS, perms);
        }
    }

    @Override
    public void setImageRatio(double ratio) {
        // A ratio of 0 falls back to 0.8; only the height changes, e.g. a 1080-pixel-wide screen
        // gives a container 864 pixels high.
        ratio = ratio == 0.0 ? 0.8 : ratio;
        ViewGroup.LayoutParams layoutParams = qrcodeImageLayout.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mActivity) * ratio);
        qrcodeImageLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void showMessageRes(int messageRes) {
        showToast(messageRes);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        qrcodeImage.setImageBitmap(bitmap);
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_qrcode);
        setupToolbar(mToolbar);
        presenter.setImageSizes();
        presenter.createQrCode(layoutParams.width);
    }

    public void bindPresenter(ShopQrCodeContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showLogo(String url) {
        qrcodeTeamLogo.loadUrl(url);
    }

    @Override
    public void setImageScale(double value) {
        // A scale of 0 falls back to 0.7, and the image is made square; e.g. a 1080-pixel screen
        // gives 756 by 756, and that width later sizes the generated code.
        value = value == 0.0 ? 0.7 : value;
        layoutParams = qrcodeImage.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mActivity) * value);
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(mActivity) * value);
        qrcodeImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials carrying any other request code are ignored.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            DialogUtils.showMessage(mActivity, R.string.storage_permission_denied);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to PermissionUtils
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void showShareTips(String string) {
        shareTips.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_qrcode;
    }

    @Override
    public void setLogoSize(double width) {
        // A size of 0 falls back to 0.1, e.g. 108 by 108 pixels on a 1080-pixel screen; the int
        // cast truncates. The logo becomes visible only once it has been sized.
        width = width == 0.0 ? 0.1 : width;
        ViewGroup.LayoutParams layoutParams = qrcodeTeamLogo.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mActivity) * width);
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(mActivity) * width);
        qrcodeTeamLogo.setLayoutParams(layoutParams);
        qrcodeTeamLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShopName(String name) {
        // With no name the title view is removed from the layout entirely instead of showing blank
        // text.
        if (StringUtils.isEmpty(name)) {
            teamName.setVisibility(View.GONE);
        } else {
            teamName.setText(name);
            teamName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @OnClick(R.id.save_to_gallery)
    void onSaveQrcodeBtnClick() {
        presenter.saveQrCodeImage();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, which holds when the fragment is created through
        // newInstance.
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        String icon = bundle.getString("icon");
        // The presenter is not kept here, so presenter is only set if that constructor calls
        // setPresenter.
        new ShopQrCodePresenter(this, url, icon);
    }

    @Override
    public void setPresenter(ShopQrCodeContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}

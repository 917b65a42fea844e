/*
 * A ShopBannerPresenter built in onCreate from the ShopInfo in the arguments fills the banner
 * image, shop title, auth tag and address through the ShopBannerContract.View methods after load
 * in onViewReady. The take-photo and gallery buttons go to presenter.takePhoto and
 * selectFromGallery. startCamera and pickFromGallery launch the pickers, whose results come back
 * to onActivityResult. There the image is cropped to 16:7, the crop is shown at once, and its file
 * path is passed to presenter.uploadBanner.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopBannerContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ShopBannerPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * Shows the offline banner with shop name, auth tag and address.
 */
public class ShopBannerFragment extends DialogSupportFragment implements ShopBannerContract.View {

  @BindView(R.id.store_banner_image_view)
  YzImgView mBannerImgView;

  @BindView(R.id.store_banner_shop_auth_tag_image_view)
  YzImgView mShopAuthIconImgView;

  @BindView(R.id.store_banner_shop_name_tv)
  TextView mShopTitleTv;

  @BindView(R.id.store_banner_address_tv)
  TextView mStoreAddressTv;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  /**
   * Set only through setPresenter or bindPresenter; onViewReady, initData and the click handlers
   * all need it.
   */
  private ShopBannerContract.Presenter presenter;

  public static ShopBannerFragment newInstance(ShopInfo shopInfo) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("shop_info", shopInfo);
    ShopBannerFragment fragment = new ShopBannerFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void startCamera() {
    // Request code 161 marks camera results in onActivityResult.
    ImageSelector.newCameraLauncher()
        .setImageMode()
        .startCamera(activity, 161);
  }

  @Override
  public void showMessage(int message) {
    showToast(message);
  }

  @Override
  protected void onViewReady(View view, Bundle savedInstanceState) {
    mToolbar.setTitle(R.string.store_offline_banner);
    setupToolbar(mToolbar);

    presenter.load();
  }

  public void bindPresenter(ShopBannerContract.Presenter presenter) {
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override
  public void showBanner(String url) {
    mBannerImgView.loadUrl(url);
  }

  @Override
  public void showAuthTag(boolean shown) {
    // GONE also removes the icon from the layout, not just its drawing.
    mShopAuthIconImgView.setVisibility(shown? View.VISIBLE: View.GONE);
  }

  @Override
  public void pickFromGallery() {
    // Request code 162 marks gallery results; single mode makes the picker return one image.
    ImageSelector.newSelectorBuilder()
        .setSingleMode()
        .startSelector(activity, 162);
  }

  @Override
  public void showShopTitle(String shopTitle) {
    mShopTitleTv.setText(shopTitle);
  }

  @Override
  public void setAddressVisible(boolean visible) {
    mStoreAddressTv.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_store_banner;
  }

  @Override
  public void showAddress(String address) {
    // A null address shows the un_set label. Any other value, even an empty one, is put into the
    // store_offline_address_format_title string.
    if (address == null) {
      mStoreAddressTv.setText(R.string.un_set);
    } else {
      String shopTitleAddress = String.format(activity.getResources()
          .getString(R.string.store_offline_address_format_title), address);
      mStoreAddressTv.setText(shopTitleAddress);
    }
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
    presenter.subscribe();
  }

  @Override
  protected void onViewDestroyed() {
    presenter.unsubscribe();
  }

  @Override
  public void showToast(String msg) {
    showToastMessage(msg);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result other than RESULT_OK, such as a cancelled camera, gallery or crop, is ignored.
    if (Activity.RESULT_OK == resultCode) {
      if (requestCode == 162 || requestCode == 161) {
        // Camera and gallery results are read from the same select_result list, and only its first
        // entry is used.
        List<String> outputList = data.getStringArrayListExtra("select_result");
        String imagePath = outputList.get(0);
        // Crop the picked image to the 16:7 banner ratio
        int aspectRatioX = 16;
        int aspectRatioY = 7;
        // The crop result returns with request code 163, which the branch below handles.
        ImageSelector.newCropBuilder(imagePath)
            .setAspectX(aspectRatioX)
            .setAspectY(aspectRatioY)
            .startCrop(activity, 163);

      } else if (requestCode == 163) {
        // The view shows the local crop right away, and the upload is given the file path of the
        // same Uri.
        final Uri photoUri = ImageSelector.getCropOutput(data);
        mBannerImgView.loadUri(photoUri);
        presenter.uploadBanner(photoUri.getPath());
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the fragment has no arguments this line throws; a missing key gives a null ShopInfo to
    // the presenter.
    ShopInfo info = getArguments().getParcelable("shop_info");
    new ShopBannerPresenter(this, info);

  }

  @OnClick(R.id.store_banner_take_photo_btn)
  public void onTakePhotoBtnClick() {
    // The decision goes to the presenter; startCamera is the view method that actually opens the
    // camera.
    presenter.takePhoto();
  }

  @OnClick(R.id.store_banner_select_from_album)
  public void onSelectFromGalleryBtnClick() {
    presenter.selectFromGallery();
  }

  @Override
  public void setPresenter(ShopBannerContract.Presenter presenter) {
    bindPresenter(presenter);
  }
}

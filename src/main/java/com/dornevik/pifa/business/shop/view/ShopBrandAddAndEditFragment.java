/*
 * Form for creating or editing one shop brand: a logo chosen from the gallery and cropped, plus a
 * name, with every decision left to the ShopBrandEditContract presenter. newInstance stores the
 * entity under "shop_brand", and ShopBrandManageFragment passes null to it when adding. onCreate
 * reads it back and builds ShopBrandEditPresenter with it. The presenter drives the logo steps
 * through openGallery and cropLogo, whose results come back in onActivityResult as a photo path
 * and then a crop Uri string. Submit sends the typed name to saveBrand, and onSaveResult closes
 * the page with RESULT_OK and "need_refresh" only after a successful save.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopBrandEditContract;
import com.dornevik.pifa.business.shop.entity.ShopBrandEntity;
import com.dornevik.pifa.business.shop.presenter.ShopBrandEditPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.Gallery;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;

public class ShopBrandAddAndEditFragment extends BaseBackFragment
        implements ShopBrandEditContract.View2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * 品牌Logo
     */
    @BindView(R.id.pf_shop_brand_edit_logo_img)
    YzImgView mBrandLogoImg;

    /**
     * 品牌名称
     */
    @BindView(R.id.pf_shop_brand_edit_name_edt_item)
    FormLabelTextView mBrandNameEdtItem;

    /**
     * Assigned only in bindPresenter, reached through setPresenter; initView, onStartLoad and the
     * click handlers use it directly.
     */
    private ShopBrandEditContract.Presenter presenter;

    public static ShopBrandAddAndEditFragment newInstance(ShopBrandEntity entity) {
        final Bundle args = new Bundle();
        // The "shop_brand" key must match the read in onCreate. A null entity is stored as given.
        args.putParcelable("shop_brand", entity);
        final ShopBrandAddAndEditFragment fragment = new ShopBrandAddAndEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code 161 sends the selection to the first branch of onActivityResult.
     */
    @Override
    public void openGallery() {
        // 161: photo picked from the gallery
        Gallery.selector().build().start(mContext, 161);
    }

    @Override
    public void showMessage(int messageRes) {
        showToastMessage(messageRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_add_brand;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // The title is set before attachToolbar, and presenter.init runs only after the bound
        // views are ready.
        mToolbar.setTitle(R.string.pf_shop_brand);

        attachToolbar(mToolbar);
        presenter.init();
    }

    public void bindPresenter(ShopBrandEditContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showBrandName(String name) {
        mBrandNameEdtItem.setText(name);
    }

    @Override
    public void initDeleteMenu(boolean show) {
        // With show false nothing is inflated or wired, so the page has no delete item.
        if (show) {
            mToolbar.inflateMenu(R.menu.common_menu);
            // The shared common_menu item is relabelled here to act as Delete.
            mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.delete);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                @Instrumented
                public boolean onMenuItemClick(MenuItem item) {
                    VdsAgent.onMenuItemClick(this, item);
                    if (item.getItemId() == R.id.common_menu) {
                        // Deleting needs confirmation: only the dialog's positive button calls
                        // presenter.deleteBrand, and cancelling does nothing.
                        YZDialog.createConfirm(getContext())
                                .setMessage(R.string.pf_shop_brand_confirm_delete_brand)
                                .setPositiveText(R.string.btn_ok)
                                .setNegativeText(R.string.cancel)
                                .setOnPositiveListener(new YZDialog.OnPositiveClickListener() {
                                    @Override
                                    public void onClick() {
                                        presenter.deleteBrand();
                                    }
                                })
                                .show();

                        // The click counts as handled as soon as the dialog is shown, before the
                        // user answers.
                        VdsAgent.handleClickResult(new Boolean(true));
                        return true;
                    }
                    VdsAgent.handleClickResult(new Boolean(false));
                    return false;
                }
            });
        }
    }

    @Override
    public void showLogoEmptyDialog() {
        YZDialog.createAlert(getContext())
                .setMessage(R.string.pf_shop_brand_logo_empty_msg)
                .setButtonText(R.string.pf_known)
                .show();
    }

    @Override
    public void showLogo(String logoUrl) {
        mBrandLogoImg.load(logoUrl);
    }

    @Override
    public void onSaveResult(boolean success) {
        // Only success reports RESULT_OK with need_refresh=true, which makes the manage screen
        // refresh. On failure the page still pops, and no result is set here.
        if (success) {
            final Bundle args = new Bundle();
            args.putBoolean("need_refresh", true);
            setFragmentResult(Activity.RESULT_OK, args);
        }
        pop();
    }

    @Override
    public void showNameEmptyDialog() {
        YZDialog.createAlert(getContext())
                .setMessage(R.string.pf_shop_brand_name_empty_msg)
                .setButtonText(R.string.pf_known)
                .show();
    }

    /**
     * The 8:5 ratio fixes the crop shape, for example 800 by 500. The cropped Uri returns through
     * onActivityResult with request 162.
     */
    @Override
    public void cropLogo(String path) {
        // 162: cropped logo
        Gallery.crop(path)
                .aspectX(8)
                .aspectY(5)
                .start(mContext, 162);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void onStartLoad() {
        presenter.subscribe();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    protected void onStopLoad() {
        presenter.unsubscribe();
    }

    @Override
    public void showSaveSuccess() {
        showMessage(R.string.save_ok);
    }

    @Override
    public void showToast(String message) {
        showToastText(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick or crop, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 161) {
                // Only the first path of the "select_result" list is passed on, so a multi-photo
                // selection keeps just one.
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                presenter.onPhotoSelected(photos.get(0));
            } else if (requestCode == 162) {
                // The presenter receives the crop Uri in its string form.
                Uri crop = Gallery.getCropResult(data);
                presenter.onLogoCropped(crop.toString());
            }
        }
    }

    @OnClick(R.id.pf_shop_brand_edit_logo_img_layout)
    void onBrandLogoLayoutClick() {
        presenter.selectLogo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the entity that newInstance stored, which may be null, and hands it to the
        // presenter together with this view.
        ShopBrandEntity entity = getArguments().getParcelable("shop_brand");
        new ShopBrandEditPresenter(this, entity);
    }

    @OnClick(R.id.pf_shop_brand_submit_add_btn)
    void onSubmitAddButtonClick() {
        // The name is read when the button is clicked and passed as typed. Handling an empty name
        // is the presenter's job, and showNameEmptyDialog is available to it.
        String brandName = mBrandNameEdtItem.getText();
        presenter.saveBrand(brandName);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for anything other than a
        // ShopBrandEditContract.Presenter.
        bindPresenter((ShopBrandEditContract.Presenter)presenter);
    }
}

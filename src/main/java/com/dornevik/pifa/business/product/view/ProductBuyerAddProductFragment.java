/*
 * Form for publishing a buyer's wanted-product post with photos, title, category, price and
 * remark. The fragment is the view for a presenter created in onCreate with the product passed to
 * newInstance. The presenter drives what is shown through the setter and dialog methods, and user
 * actions are forwarded to it. Photos come from a gallery selector started with result code 161,
 * title labels from a creator fragment started for result 162, and the camera permission is
 * checked before any photo selection. The category picker, progress dialog and image grid are
 * created on demand and kept in fields.
 */
package com.dornevik.pifa.business.product.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.AddPicDynamicGridFragment;
import com.dornevik.pifa.business.product.contract.BuyerLabelContract;
import com.dornevik.pifa.business.product.entity.BuyerLabel;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.presenter.ProductBuyerAddProductPresenter;
import com.dornevik.pifa.business.shop.entity.Category;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.RoundProgressDialog;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.CheckUtils;
import com.youzan.mobile.gallery.ImageSelector;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 求购发布商品
 */
public class ProductBuyerAddProductFragment extends DialogSupportFragment
        implements BuyerLabelContract.BuyerLabelView, PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.product_buyer_add_product_take_photo_img_layout)
    LinearLayout mTakePhotoImgLayout;

    @BindView(R.id.product_buyer_add_product_take_photo_img_view)
    ImageView mTakePhotoImgView;

    @BindView(R.id.product_buyer_add_product_images_container)
    FrameLayout mImagesContainer;

    @BindView(R.id.product_buyer_add_product_title_edt)
    EditText mProductTitleEdt;

    @BindView(R.id.product_buyer_add_product_category_item_btn)
    FormLabelButtonView mCategoryItemBtn;

    @BindView(R.id.product_buyer_add_product_price_item_edt)
    FormLabelTextView mPriceItemEdt;

    @BindView(R.id.product_buyer_add_quick_generate_title_btn)
    FormLabelButtonView mQuickGenerateTitleBtn;

    @BindView(R.id.product_buyer_add_product_remark_item_edt)
    FormLabelTextView mRemarkItemEdt;

    @BindView(R.id.product_buyer_add_product_submit_btn)
    Button mSubmitBtn;

    /**
     * Filled through setPresenter or bindPresenter, and used from initData onward and by every
     * click handler.
     */
    private BuyerLabelContract.BuyerLabelPresenter presenter;

    /**
     * A new dialog is created each time showLoadingDialog finds none showing.
     */
    private RoundProgressDialog loadingDialog;

    /**
     * Null until showCategoryPicker runs; showPicker and setPickerPosition do nothing before then.
     */
    private OptionsPickerView<Category.SubCategory> optionsPicker;

    /**
     * Created in initPicGrid. showPhotos dereferences it for a non-empty list, so initPicGrid has
     * to run first.
     */
    private AddPicDynamicGridFragment picGridFragment;

    /**
     * The product goes into the arguments under "product", and onCreate reads it back from there.
     */
    public static ProductBuyerAddProductFragment newInstance(GoodsItemEntity product) {

        Bundle args = new Bundle();

        args.putSerializable("product", product);

        ProductBuyerAddProductFragment fragment = new ProductBuyerAddProductFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was built by newInstance.
        GoodsItemEntity entity = (GoodsItemEntity) getArguments().getSerializable("product");

        // The presenter is not kept here; it reaches this fragment through setPresenter.
        new ProductBuyerAddProductPresenter(this, entity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_product_buyer_add_product;
    }

    @Override
    protected void initData() {
        presenter.subscribeEvents();
    }

    @Override
    protected void onViewReady(View contentView, Bundle savedInstanceState) {

        mToolbar.setTitle(R.string.product_buyer_add_title);
        mToolbar.inflateMenu(R.menu.common_menu);

        setupToolbar(mToolbar);

        // Moves the initial focus onto the image container rather than an edit field.
        mImagesContainer.requestFocus();

        // init runs before loadData.
        presenter.init();

        presenter.loadData();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribeEvents();
    }

    public void bindPresenter(BuyerLabelContract.BuyerLabelPresenter presenter) {
        this.presenter = CheckUtils.requireNonNull(presenter);
    }

    /**
     * Asks the presenter to select photos only when CAMERA is granted. Otherwise it requests the
     * permission with code 1, which matches the annotation value, so the library can run this
     * method again once the permission is granted.
     */
    @AfterPermissionGranted(1)
    void checkCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (PermissionUtils.hasPermissions(context, perms)) {
            presenter.selectPhotos();
        } else {
            PermissionUtils.requestPermissions(
                    this,
                    null,
                    1,
                    perms);
        }
    }

    /**
     * Always returns true, so back is consumed. An open category picker is closed first; otherwise
     * the presenter handles the back action.
     */
    @Override
    public boolean onBackPressed() {
        if (optionsPicker != null && optionsPicker.isShowing()) {
            optionsPicker.dismiss();
        } else {
            presenter.onBackClick();
        }
        return true;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts the object to a BuyerLabelPresenter; any other type throws ClassCastException.
        bindPresenter((BuyerLabelContract.BuyerLabelPresenter) presenter);
    }

    @Override
    public void setTitleText(String titleText) {
        mProductTitleEdt.setText(titleText);
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void showPhotos(ArrayList<String> photos) {
        // A null or empty list shows the take-photo placeholder and leaves the grid as it is.
        if (photos != null && !photos.isEmpty()) {
            mTakePhotoImgLayout.setVisibility(View.GONE);
            List<String> allPhotos = new ArrayList<>();
            for (int i = 0, s = photos.size(); i < s; i++) {
                String photo = photos.get(i);
                if (photo.startsWith("http")) {
                    allPhotos.add(photo);
                } else if (photo.startsWith("file:")) {
                    allPhotos.add(photo);
                } else {
                    Uri photoUri = Uri.fromFile(new File(photo));
                    allPhotos.add(photoUri.toString());
                }
            }

            picGridFragment.setPicList(allPhotos);
        } else {
            mTakePhotoImgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCategoryPicker(final ArrayList<Category.SubCategory> categories,
            final ArrayList<ArrayList<Category.SubCategory>> subCategories) {
        // Each call builds a new picker, which is shown only later by showPicker.
        optionsPicker = new OptionsPickerView<>(context);
        // The third argument links the second column to the first, so subCategories.get(i) lists
        // the children of categories.get(i).
        optionsPicker.setPicker(categories, subCategories, true);
        optionsPicker.setTitle(context.getResources().getString(R.string.categories_list));
        optionsPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Passes both the chosen objects and their indices; the third column index is not
                // used.
                presenter.selectCategory(categories.get(options1), subCategories.get(options1).get(option2),
                        options1, option2);
            }
        });
        // Turns off wrap-around scrolling in all three columns.
        optionsPicker.setCyclic(false, false, false);
    }

    @Override
    public void setCategoryText(String category) {
        mCategoryItemBtn.setText(category);
    }

    @Override
    public void setPriceText(String price) {
        mPriceItemEdt.setText(price);
    }

    @Override
    public void setGenerateTitleHint(boolean isSet) {
        // The hint shows whether title labels have been set.
        mQuickGenerateTitleBtn.setItemTextHint(isSet ? R.string.has_set : R.string.un_set);
    }

    @Override
    public void setProductTitle(String title) {
        mProductTitleEdt.setText(title);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @OnClick(R.id.product_buyer_add_product_category_item_btn)
    void onCategoryItemClick() {
        presenter.onCategoryClick();
    }

    /**
     * 求购标题生成点击
     */
    @OnClick(R.id.product_buyer_add_quick_generate_title_btn)
    void onGenerateTitleItemBtnClick() {
        presenter.onGenerateTitleClick();
    }

    @OnClick(R.id.product_buyer_add_product_take_photo_img_layout)
    void onTakePhotoLayoutClick() {
        checkCameraPermission();
    }

    /**
     * Replaces whatever is in the images container with a new grid. Tapping an existing photo and
     * the add button both go through the camera permission check, and delete reports the grid
     * position to the presenter.
     */
    @Override
    public void initPicGrid() {
        picGridFragment = AddPicDynamicGridFragment.newInstance(true, 15, 4);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.product_buyer_add_product_images_container, picGridFragment)
                .commit();
        picGridFragment.setOnAddedPicClickListener(new AddPicDynamicGridFragment.OnAddedPicClickListener() {
            @Override
            public void onClick(int position) {
                checkCameraPermission();
            }
        });
        picGridFragment.setOnAddPicButtonClickListener(new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {
            @Override
            public void onClick() {
                checkCameraPermission();
            }
        });
        picGridFragment.setOnItemDeleteClickListener(new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(int position) {
                presenter.deletePhoto(position);
            }
        });
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showMessageDialog(@StringRes int resId) {
        YZDialog.singleButton(getContext())
                .setMessage(resId)
                .show();
    }

    @Override
    public void showGiveUpEditDialog() {
        YZDialog.confirm(getContext())
                .setMessage(R.string.product_give_up_edit)
                .setPositiveText(R.string.pf_confirm)
                .setNegativeText(R.string.pf_cancel).setPositiveListener(new YZDialog.PositiveListener() {
            @Override
            public void onPositive() {
                // Confirming leaves the page; cancel keeps the edits.
                popBack();
            }
        }).show();
    }

    @Override
    public void showGiveUpCreateDialog() {
        YZDialog.confirm(getContext())
                .setMessage(R.string.product_give_up_create)
                .setPositiveText(R.string.pf_confirm)
                .setNegativeText(R.string.pf_cancel).setPositiveListener(new YZDialog.PositiveListener() {
            @Override
            public void onPositive() {
                // Confirming abandons the new post and leaves the page.
                popBack();
            }
        }).show();
    }

    @OnClick(R.id.product_buyer_add_product_submit_btn)
    void onSubmitBtnClick() {
        hideKeyboard();
        // The title is trimmed, while the price and remark are passed as entered.
        String title = mProductTitleEdt.getText().toString().trim();
        String price = mPriceItemEdt.getText();
        String remark = mRemarkItemEdt.getText().toString();
        presenter.submit(title, price, remark);
    }

    @Override
    public void showPicker() {
        // Hides the keyboard first, then shows the picker only if it has been built and is not
        // already visible.
        hideKeyboard();
        if (optionsPicker != null && !optionsPicker.isShowing()) {
            optionsPicker.show();
        }
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Acts only on a showing dialog; otherwise the listener is neither attached nor called.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (listener != null) {
                loadingDialog.setOnDismissListener(listener);
            }
            loadingDialog.finishProgress();
        }
    }

    @Override
    public void showLoadingDialog() {
        // Avoids stacking a second dialog over a visible one.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new RoundProgressDialog(context);
            loadingDialog.show();
            // The maximum of 1000 is set after show, and keepOpen is set before the progress
            // starts.
            loadingDialog.getProgressBar().setMax(1000);
            loadingDialog.setKeepOpen(true);
            loadingDialog.startProgress();
        }
    }

    @Override
    public void finishPage() {
        popBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the code openGallery starts the selector with, and the chosen paths arrive under
        // "select_result". Cancelled or other results are ignored.
        if (requestCode == 161
                && resultCode == Activity.RESULT_OK) {

            final ArrayList<String> imagePaths =
                    data.getStringArrayListExtra("select_result");

            presenter.addPhotos(imagePaths);
        }
    }

    /**
     * The requestCode argument is not used: the selector always starts with code 161, allows at
     * most 9 images and pre-checks the given selection.
     */
    @Override
    public void openGallery(int requestCode, ArrayList<String> selected) {
        //获取照片
        ImageSelector.newSelectorBuilder()
                .setMaxSelectCount(9)
                .setShowCamera(true)
                .addDefaultList(selected)
                .setSupportNoCompress(true)
                .startSelector(activity, 161);
    }

    @Override
    public void setPickerPosition(int options1Index, int options2Index) {
        // Ignored until the picker exists.
        if (optionsPicker != null) {
            optionsPicker.setSelectOptions(options1Index, options2Index);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 162 matches openTitleCreator. The chosen labels and the current untrimmed title go to
        // the presenter.
        if (resultCode == Activity.RESULT_OK && requestCode == 162) {
            ArrayList<BuyerLabel> labels = data.getParcelableArrayList("result_labels");
            String productTitle = mProductTitleEdt.getText().toString();
            presenter.applyTitleLabels(labels, productTitle);
        }

    }

    @Override
    public void openTitleCreator(ArrayList<BuyerLabel> labels) {
        ProductBuyerCreateTitleFragment fragment = ProductBuyerCreateTitleFragment.newInstance(labels);
        startForResult(fragment, 162);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission library, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 7 shows a message. The camera request uses code 1, so a camera denial
        // shows nothing here.
        switch (requestCode) {

            case 7:
                YZDialog.singleButton(context)
                        .setMessage(R.string.storage_permission_denied)
                        .show();
                break;
        }
    }
}

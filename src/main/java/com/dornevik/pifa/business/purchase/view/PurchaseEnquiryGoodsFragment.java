/*
 * Collects a goods enquiry from gallery pictures, a two-level category, suggested tags and a
 * free-text description, then submits it. The fragment is the passive view of a
 * PurchaseEnquiryContract presenter. Clicks, tag toggles, picked pictures and the description are
 * forwarded to the presenter, and methods such as showPictures, showTags and showSubmitSuccess let
 * it redraw the screen. Categories are loaded here rather than by the presenter, into two
 * index-aligned lists that feed the picker. Picture picking first checks the camera permission and
 * returns through onActivityResult with request code 161.
 */
package com.dornevik.pifa.business.purchase.view;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.AddPicDynamicGridFragment;
import com.dornevik.pifa.business.purchase.contract.PurchaseEnquiryContract;
import com.dornevik.pifa.business.purchase.presenter.PurchaseEnquiryPresenter;
import com.dornevik.pifa.business.shop.loader.ShopCategoryLoader;
import com.dornevik.pifa.business.shop.entity.ShopCategory;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.LoadingDialog;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.tagview.SelectTagGroup;
import com.youzan.mobile.core.callback.DataCallback;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.gallery.GalleryBuilder;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PurchaseEnquiryGoodsFragment extends BaseBackFragment implements PermissionCallbacks, PurchaseEnquiryContract.PurchaseEnquiryView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_buyer_add_product_images_container)
    FrameLayout mImagesContainer;
    @BindView(R.id.product_buyer_add_product_take_photo_img_view)
    ImageView mTakePhotoImgView;
    @BindView(R.id.product_buyer_add_product_take_photo_img_layout)
    LinearLayout mTakePhotoImgLayout;

    @BindView(R.id.product_suggest_tags_group)
    SelectTagGroup mSelectTagGroup;
    @BindView(R.id.enquiry_goods_category)
    FormLabelButtonView mEnquiryGoodsCategoryView;
    @BindView(R.id.enquiry_goods_describe)
    EditText mEnquiryGoodsDescribe;
    @BindView(R.id.tag_empty_view)
    View mEnquiryCategoryEmptyView;

    /**
     * Loading dialog with a progress bar. It is null until the first showProgressDialog call and
     * is built anew each time none is showing.
     */
    private LoadingDialog presenterView;
    /**
     * Picture grid child fragment. It is null until initPictureGrid runs, and showPictures
     * dereferences it for any non-empty list.
     */
    private AddPicDynamicGridFragment picFragment;

    private ArrayList<ShopCategory.Item> categories; // 一级分类的集合
    private ArrayList<ArrayList<ShopCategory.Item>> subCategories; // 二级分类的集合
    /**
     * Last second-level item picked in the category picker; its id drives loadCategoryTags.
     */
    private ShopCategory.Item selectedCategory;
    /**
     * Created in initView; its columns are filled only after categories load successfully.
     */
    private OptionsPickerView<ShopCategory.Item> categoryPicker;

    /**
     * Assigned only through bindPresenter, and used from initView onwards, so it must be bound
     * before the view is initialised.
     */
    private PurchaseEnquiryContract.Presenter presenter;

    /**
     * The arguments are expected to carry "market_id", which onCreate reads.
     */
    public static PurchaseEnquiryGoodsFragment newInstance(Bundle arguments) {
        PurchaseEnquiryGoodsFragment fragment = new PurchaseEnquiryGoodsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showEmptyTags() {
        // Hides the tag group behind the empty placeholder; showTags reverses both visibilities.
        mEnquiryCategoryEmptyView.setVisibility(View.VISIBLE);
        mSelectTagGroup.setVisibility(View.GONE);
    }

    @Override
    public void showToast(int resId) {
        toast(resId);
    }

    @Override
    public void openGallery(int requestCode, ArrayList<String> selectedPics) {
        // The gallery is capped at three selections, opens with the current pictures ticked,
        // offers a camera tile and previews. It reports back under request code 161, the code
        // onActivityResult handles.
        GalleryBuilder.create().maxCount(3).multiSelect().selected(selectedPics).showCamera().preview(true)
                .start(mContext, 161);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void dismissProgressDialog(DialogInterface.OnDismissListener listener) {
        // Nothing happens when no dialog is showing, and in that case the listener is never
        // invoked. Otherwise the listener, if given, is attached before close so that it fires on
        // this dismissal.
        if (presenterView != null && presenterView.isShowing()) {
            if (listener != null) {
                presenterView.setOnDismissListener(listener);
            }

            presenterView.close();
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initToolbar(mToolbar);
        mToolbar.setTitle(R.string.purchase_enquiry_goods);

        categories = new ArrayList<>();
        subCategories = new ArrayList<>();

        // The presenter must already be bound here, because start runs before category and tag
        // loading begin.
        presenter.start();

        loadCategories();
        mEnquiryGoodsCategoryView.setItemTextHint(R.string.enquiry_goods_category_hint);

        // Tags are requested for a fixed id before any category is picked; picking a category
        // later reloads them for the chosen sub-category.
        presenter.loadCategoryTags(10000000L);

        categoryPicker = new OptionsPickerView<>(mContext);

        // At most five tags can be selected and none can be added by hand. Each toggle is passed
        // to the presenter along with the tag's text.
        mSelectTagGroup.setMaxSelectCount(5);
        mSelectTagGroup.setSelectEnable(true);
        mSelectTagGroup.setAddButtonVisible(false);
        mSelectTagGroup.setOnTagCheckedChangeListener(new SelectTagGroup.OnTagCheckedChangeListener() {
            @Override
            public void onTagCheckedChanged(boolean checked, String text) {
                presenter.onTagCheckedChanged(checked, text);
            }
        });
    }

    public void bindPresenter(PurchaseEnquiryContract.Presenter presenter) {
        // A null presenter fails here through checkNotNull rather than later, on first use.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showPictures(ArrayList<String> picUrls) {
        // A null or empty list shows only the take-photo prompt and leaves the grid as it was.
        if (picUrls == null || picUrls.isEmpty()) {
            mTakePhotoImgLayout.setVisibility(View.VISIBLE);
        } else {
            mTakePhotoImgLayout.setVisibility(View.GONE);

            List<String> addList = new ArrayList<>();
            int size = picUrls.size();
            for (int i = 0; i < size; i++) {
                String url = picUrls.get(i);
                if (url.startsWith("http")) {
                    addList.add(url);
                } else if (url.startsWith("file:")) {
                    addList.add(url);
                } else {
                    addList.add(Uri.fromFile(new File(url)).toString());
                }
            }
            picFragment.setPicList(addList);
        }
    }

    @Override
    public void showTags(String... tags) {
        mSelectTagGroup.setTags(tags);
        mEnquiryCategoryEmptyView.setVisibility(View.GONE);
        mSelectTagGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void initPictureGrid() {
        picFragment = AddPicDynamicGridFragment.newInstance(true, 3, 4);
        getChildFragmentManager().beginTransaction().replace(
                R.id.product_buyer_add_product_images_container, picFragment).commit();

        // Tapping an existing picture or the add button both go through the permission check to
        // the picker. Deletes are sent to the presenter by position.
        picFragment.setOnAddedPicClickListener(new AddPicDynamicGridFragment.OnAddedPicClickListener() {
            @Override
            public void onClick(int position) {
                requestCameraPermission();
            }
        });

        picFragment.setOnAddPicButtonClickListener(new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {
            @Override
            public void onClick() {
                requestCameraPermission();
            }
        });

        picFragment.setOnItemDeleteClickListener(new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(int deletePosition) {
                presenter.removePicture(deletePosition);
            }
        });
    }

    @Override
    public void showMessageDialog(@StringRes int msg) {
        YZDialog.create(getContext()).setMessage(msg).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 1, the code requestCameraPermission uses, gets a dialog.
        if (requestCode == 1) {
            YZDialog.create(mContext).setMessage(R.string.storage_permission_denied).show();
        }
    }

    @Override
    public void showProgressDialog() {
        // A dialog is built only when none is showing, so repeated calls do not stack dialogs. Its
        // bar runs up to 1000.
        if (presenterView == null || !presenterView.isShowing()) {
            presenterView = new LoadingDialog(mContext);
            presenterView.show();
            presenterView.getProgressBar().setMax(1000);
            presenterView.setProgressVisible(true);
            presenterView.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchase_enquiry_goods;
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    protected void onFragmentResume() {
        // Subscribes on each resume and unsubscribes in onFragmentPause, so presenter work is tied
        // to the time the page is visible.
        presenter.subscribe();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    protected void onFragmentPause() {
        presenter.unsubscribe();
    }

    @Override
    public void showSubmitSuccess() {
        // The page closes only after the user confirms the success dialog.
        YZDialog.create(mContext).setMessage(R.string.enquiry_goods_success).setOnConfirmListener(new YZDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                closePage();
            }
        }).show();
    }

    /**
     * With the permission granted, the presenter opens the picker. Otherwise the permission is
     * requested under code 1, the same code the annotation and onPermissionsDenied use.
     */
    @AfterPermissionGranted(1)
    void requestCameraPermission() {
        String[] perms = {"android.permission.CAMERA"};
        if (ZanPermissions.hasPermissions(mContext, perms)) {
            presenter.pickPictures();
        } else {
            ZanPermissions.requestPermissions(this, null, 1, perms);
        }
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public boolean onBackPressed() {
        // A showing category picker takes the first back press and is dismissed; only after that
        // does back go to the base class.
        return closeCategoryPickerIfShowing() || super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 161:
                // A cancelled pick leaves the pictures unchanged.
                // Paths arrive under "select_result".
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK, data is assumed to be non-null.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    presenter.onPicturesSelected(list);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing market_id hands null to the presenter. The
        // new presenter is not kept here, because the field is filled only through setPresenter.
        String marketId = getArguments().getString("market_id");
        new PurchaseEnquiryPresenter(this, marketId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to ZanPermissions with this fragment as the callback receiver, so it
        // can reach onPermissionsGranted or onPermissionsDenied.
        ZanPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.enquiry_goods_publish)
    void onSubmitBtnClick() {
        hideSoftInput();

        // The description is sent as typed, with no trimming or checks here.
        String editContent = mEnquiryGoodsDescribe.getEditableText().toString();
        presenter.submit(editContent);
    }

    @OnClick(R.id.product_buyer_add_product_take_photo_img_layout)
    void onTakePhotoLayoutClick() {
        requestCameraPermission();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast fails with ClassCastException for anything that is not a
        // PurchaseEnquiryContract.Presenter.
        bindPresenter((PurchaseEnquiryContract.Presenter) presenter);
    }

    @OnClick(R.id.enquiry_goods_category)
    void showBusinessChooseDialog() {
        hideSoftInput();
        // Does nothing while categoryPicker.isShowing() is true. Until loadCategories has filled the
        // lists, a toast is shown instead of the picker.
        if (categoryPicker.isShowing()) {
            return;
        }
        if (categories.size() == 0 && subCategories.size() == 0) {
            ToastUtils.show(mContext, R.string.shop_load_business_fail);
        } else {
            categoryPicker.show();
        }
    }

    private void loadCategories() {
        new ShopCategoryLoader().load(mContext, new DataCallback<List<ShopCategory>>() {
            @Override
            public void onSuccess(List<ShopCategory> shops, int i) {
                // Each first-level category becomes a new id/name item, and its sub-category items
                // are added by reference to a list at the same index. For example, two categories
                // with 3 and 0 children give categories of size 2 and subCategories lists of sizes
                // 3 and 0.
                int firstSize = shops.size();
                for (int iFirst = 0; iFirst < firstSize; iFirst++) {
                    ShopCategory.Item firstLevel = new ShopCategory.Item();
                    firstLevel.id = shops.get(iFirst).id;
                    firstLevel.name = shops.get(iFirst).name;
                    categories.add(firstLevel);

                    ArrayList<ShopCategory.Item> secondList = new ArrayList();
                    int secondSize = shops.get(iFirst).subCategories.size();
                    for (int iSecond = 0; iSecond < secondSize; iSecond++) {
                        secondList.add(shops.get(iFirst).subCategories.get(iSecond));
                    }
                    subCategories.add(secondList);
                }

                // The true flag links the two picker columns, so the second column follows the
                // first.
                categoryPicker.setPicker(categories, subCategories, true);
                categoryPicker.setTitle(mContext.getResources().getString(R.string.categories_list));
                categoryPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // options1 and options2 index shops and its sub-categories directly,
                        // matching the aligned lists. For example, 1 and 0 give the label "<second
                        // category name>/<its first sub-category name>", which is set as the hint,
                        // and tags then reload for that sub-category's id.
                        selectedCategory = shops.get(options1).subCategories.get(options2);
                        String businessLabel = shops.get(options1).name
                                + "/" + selectedCategory.name;
                        mEnquiryGoodsCategoryView.setItemTextHint(businessLabel);
                        presenter.loadCategoryTags(selectedCategory.id);
                    }
                });
                // None of the columns wrap around.
                categoryPicker.setCyclic(false, false, false);
            }
        });

    }

    /**
     * Returns true only when a showing picker was actually dismissed. It also copes with a picker
     * that is still null before initView.
     */
    private boolean closeCategoryPickerIfShowing() {
        if (categoryPicker != null && categoryPicker.isShowing()) {
            categoryPicker.dismiss();
            return true;
        }
        return false;
    }

}

/*
 * Shows the first step of physical store certification: a store location, a stall address, a stall
 * number, a mobile number and a grid of store photos, and leaves all decisions to a
 * StoreCertifyBaseInfoContract presenter. newInstance stores the ShopInfo in the arguments,
 * onCreate hands it to a new ShopPhysicalPresenter, and the fragment reaches that presenter only
 * through the field that setPresenter fills. The presenter is subscribed in initData, loaded in
 * onViewReady and unsubscribed in onViewDestroyed, and it drives the screen back through the
 * show*, open*, pick* and confirm* callbacks. Gallery photos return through onActivityResult with
 * code 161 and locations through onFragmentResult with code 162.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.adapter.PhotoGridAdapter;
import com.dornevik.pifa.business.shop.contract.StoreCertifyBaseInfoContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.dornevik.pifa.business.shop.presenter.ShopPhysicalPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.gallery.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public class StoreCertifyBaseInfoFragment extends DialogSupportFragment implements
        StoreCertifyBaseInfoContract.View {

    /**
     * Argument key shared by newInstance and onCreate; if the two strings differ, getParcelable in
     * onCreate finds nothing and returns null.
     */
    private static final String KEY_SHOP_INFO = "shop_info";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.store_certify_base_info_location_tv)
    TextView mStoreLocationTv;
    @BindView(R.id.store_certify_base_info_dangkou_address_edt)
    DeleteEditText mStoreDangkouAddressEdt;
    @BindView(R.id.store_certify_base_info_dangkou_number)
    DeleteEditText mStoreDangkouNumberEdt;
    @BindView(R.id.store_certify_base_info_mobile_edt)
    DeleteEditText mStoreMobileEdt;
    @BindView(R.id.store_certify_base_info_photos_grid)
    GridView mStorePhotosGrid;

    /**
     * Set only through setPresenter. Every lifecycle, click and result handler dereferences it, so
     * it must be set before initData or onViewReady runs.
     */
    private StoreCertifyBaseInfoContract.Presenter presenter;

    /**
     * Created in initPhotoGrid. showPhotos and adjustGridHeight use it without a null check, so
     * initPhotoGrid has to run before either of them.
     */
    private PhotoGridAdapter photoAdapter;

    /**
     * The ShopInfo goes into the arguments Bundle rather than a field, so it is still available
     * when the system recreates the fragment.
     */
    public static StoreCertifyBaseInfoFragment newInstance(ShopInfo shopInfo) {

        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_SHOP_INFO, shopInfo);

        StoreCertifyBaseInfoFragment fragment = new StoreCertifyBaseInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShopInfo shopInfo = getArguments().getParcelable(KEY_SHOP_INFO);
        // The new presenter is not kept here; this fragment gets a reference only if the presenter
        // passes itself to setPresenter.
        new ShopPhysicalPresenter(this, shopInfo);
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_certify_base_info;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);

        presenter.load();
        setSwipeBackEnable(false);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes every back press, so leaving is up to the presenter;
        // confirmGiveUpEdit's confirm button, for example, calls presenter.close.
        presenter.handleBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 161 is the request code that pickPhotos passes to ImageSelector.start. Both places
        // must change together.
        if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            // The selected paths arrive under the select_result extra and go straight to the
            // presenter; the grid is redrawn only when showPhotos is called.
            presenter.setPhotos(data.getStringArrayListExtra("select_result"));

        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 162 matches the code used in openStoreLocation's startForResult.
        if (requestCode == 162 && resultCode == Activity.RESULT_OK) {
            // Any other request code, or a result that is not RESULT_OK, is ignored.
            StoreLocation location = data.getParcelable("store_location");
            presenter.setLocation(location);
        }
    }

    @Override
    public void setPresenter(StoreCertifyBaseInfoContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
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
    public void showToastRes(int id) {
        showToast(id);
    }

    @Override
    public void openBannerDemo(ShopInfo shopInfo, StoreLocation location, String address, String phone, String detailPosition, ArrayList<String> storeImages) {
        // Uses start, not startForResult, so this screen expects nothing back from the demo
        // screen.
        start(StoreCertifyBannerDemoFragment.newInstance(shopInfo, location, address, phone, detailPosition, storeImages));
    }

    @Override
    public void openStoreLocation(StoreLocation location) {
        // Request code 162 routes the picker's reply to onFragmentResult. The current location is
        // handed to the picker.
        startForResult(StoreLocationFragment.newInstance(location), 162);
    }

    @Override
    public void showPhotos(List<String> photos) {
        // The grid height is recomputed because the item count, and with it the row count, may
        // have changed.
        photoAdapter.setPhotos(photos);
        adjustGridHeight();
    }

    @Override
    public void close() {
        pop();
    }

    @Override
    public void showMessage(@StringRes int message) {
        DialogUtils.showCancelableMessage(mActivity, message, R.string.pf_known, false);
    }

    @Override
    public void pickPhotos(int code, List<String> photos) {
        // Copies into a fresh list, so a null photos argument becomes an empty preselection.
        ArrayList<String> preSelected = new ArrayList<>();
        if (photos != null) {

            preSelected.addAll(photos);
        }
        // The limit of 8 matches photoAdapter.setMaxCount(8) in initPhotoGrid. Keep them equal so
        // the picker cannot return more photos than the grid accepts.
        ImageSelector.newSelectorBuilder()
                .setMaxSelectCount(8)
                .addDefaultList(preSelected)
                .startSelector(activity, 161);
    }


    @Override
    public void confirmGiveUpEdit() {
        // The positive button leaves through presenter.close; any other button only dismisses the
        // dialog, and the user stays on the screen.
        DialogUtils.showResButtonsSingle(mActivity, R.string.store_certify_confirm_give_up_edit, R.string.pf_confirm, R.string.pf_cancel,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            presenter.close();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void initPhotoGrid(List<ShopOption> photos) {
        // Builds the adapter around the presenter's ShopOption list and routes deletes, adds and
        // item taps back to the presenter. syncItems and adjustGridHeight run last, so the grid is
        // sized for the items as they are after setup.
        photoAdapter = new PhotoGridAdapter(mActivity, photos);
        photoAdapter.setPlaceholderTexts(R.string.shop_upload_store_banner, R.string.shop_upload_store_door_num
                , R.string.shop_upload_store_doorway, R.string.shop_upload_store_environment);
        // Eight matches the selector limit in pickPhotos.
        photoAdapter.setMaxCount(8);
        photoAdapter.setAddLabelRes(R.string.shop_upload_store_environment);
        mStorePhotosGrid.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoDeleteListener(new PhotoGridAdapter.OnPhotoDeleteListener() {
            @Override
            public void onPhotoDelete(int index) {
                presenter.removePhotoAt(index);
            }
        });
        photoAdapter.setOnAddPhotoListener(new PhotoGridAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhoto(int requestCode) {
                presenter.addPhotos(requestCode);
            }
        });
        photoAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editPhotos();
            }
        });

        photoAdapter.syncItems();
        adjustGridHeight();
    }

    @Override
    public void showLocationName(String locationName) {
        mStoreLocationTv.setText(locationName);
    }

    @Override
    public void showDangkouAddress(String address) {
        mStoreDangkouAddressEdt.setText(address);
    }

    @Override
    public void showDangkouNumber(String districtMobile) {
        mStoreDangkouNumberEdt.setText(districtMobile);
    }

    @Override
    public void showMobile(String mobile) {
        mStoreMobileEdt.setText(mobile);
    }

    @Override
    public void showToast(String content) {
        showToastMessage(content);
    }

    // The grid shows four photos per row; size it so every row fits.
    private void adjustGridHeight() {
        // Item 0 is measured with width and height both MeasureSpec.UNSPECIFIED (the value 0), and
        // its height is used for every row.
        View itemView = photoAdapter.getView(0, null, mStorePhotosGrid);
        itemView.measure(0, 0);
        int eachHeight = itemView.getMeasuredHeight();
        int rowCount;
        // Rows equal the item count divided by four and rounded up, with a minimum of one. For
        // example, 0 to 4 items give 1 row; 6 give 6/4 = 1 plus 1 for the remainder, so 2; 8 give
        // 2; 9 give 3.
        if (photoAdapter.getCount() <= 4) {
            rowCount = 1;
        } else {
            rowCount = photoAdapter.getCount() / 4;
            if (photoAdapter.getCount() % 4 != 0) {
                rowCount++;
            }
        }
        ViewGroup.LayoutParams params = mStorePhotosGrid.getLayoutParams();
        // The grid's own top and bottom padding is added. For example, 2 rows of 100px with 10px
        // padding on each side gives 220px.
        params.height = rowCount * eachHeight
                + mStorePhotosGrid.getPaddingTop()
                + mStorePhotosGrid.getPaddingBottom();

        mStorePhotosGrid.setLayoutParams(params);
    }

    @OnClick(R.id.store_certify_base_info_location_layout)
    void onStoreLocationItemClick() {
        presenter.chooseStoreLocation();
    }

    @OnClick(R.id.store_certify_base_info_step_next_btn)
    void onStepNextBtnClick() {
        // The location is read back from its label text, not from a stored StoreLocation, so what
        // showLocationName last wrote is what gets sent.
        String location = mStoreLocationTv.getText().toString().trim();
        String address = mStoreDangkouAddressEdt.getText().toString().trim();
        String phone = mStoreMobileEdt.getText().toString().trim();
        String districtMobile = mStoreDangkouNumberEdt.getText().toString().trim();

        // The arguments go in the order location, address, stall number, then mobile, which
        // differs from the order the fields are read above.
        presenter.nextStep(location, address, districtMobile, phone);

    }
}

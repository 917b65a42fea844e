/*
 * Lets the user enter a shop name and address and hands them back to the page that opened it.
 * Tapping the save item in the toolbar sends both texts to the presenter. The presenter then calls
 * either one of the two empty-field error methods or returnShopInfo. returnShopInfo packs the
 * values into a result bundle and closes this page.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.contract.EditShopInfoContract;
import com.dornevik.pifa.business.purchase.order.presenter.EditShopInfoPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

public class PurchaseUploadOrderEditShopInfoFragment extends BaseBackFragment implements EditShopInfoContract.View2 {

    @BindView(R.id.toolbar_purchase)
    Toolbar mToolbar;

    @BindView(R.id.pf_purchase_upload_order_shop_name_input_edt)
    FormLabelTextView mShopNameInputEdt;

    @BindView(R.id.pf_purchase_upload_order_shop_address_input_edt)
    FormLabelTextView mShopAddressInputEdt;

    /**
     * Set only through setPresenter, which the presenter built in onCreate has to call; the menu
     * listener and lifecycle hooks dereference it.
     */
    private EditShopInfoContract.Presenter mPresenter;

    public static PurchaseUploadOrderEditShopInfoFragment newInstance() {
        Bundle args = new Bundle();

        PurchaseUploadOrderEditShopInfoFragment fragment = new PurchaseUploadOrderEditShopInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchaser_upload_order_edit_shop_info;
    }

    @Override
    protected void initView(View savedView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_purchase_upload_order_shop_info);
        mToolbar.inflateMenu(R.menu.common_menu);
        // common_menu is reused with its title changed to save, and the listener below matches the
        // same id.
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.common_menu) {
                    // Texts are read at tap time, so the presenter gets whatever the fields hold
                    // now, empty input included. The view itself does no checking.
                    String shopName = mShopNameInputEdt.getText();
                    String shopAddress = mShopAddressInputEdt.getText();
                    mPresenter.saveShopInfo(shopName, shopAddress);
                    // true marks the tap as handled; other menu items fall through with false.
                    return true;
                }
                return false;
            }
        });
        setupToolbar(mToolbar);
    }

    @Override
    protected void onFragmentPause() {
        mPresenter.pause();
    }

    @Override
    protected void onFragmentResume() {
        mPresenter.resume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new EditShopInfoPresenter(this);
    }

    public void attachPresenter(EditShopInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((EditShopInfoContract.Presenter) presenter);
    }

    @Override
    public void showShopNameEmptyError() {
        YZDialog.alert(getContext())
                .message(R.string.pf_purchase_upload_order_shop_name_empty)
                .show();
    }

    @Override
    public void showShopAddressEmptyError() {
        YZDialog.alert(getContext())
                .message(R.string.pf_purchase_upload_order_shop_address_empty)
                .show();
    }

    @Override
    public void returnShopInfo(String shopName, String address) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_name", shopName);
        bundle.putString("shop_address", address);
        // The result is set before pop so it is attached when this page leaves. The receiver must
        // check for RESULT_OK and read the keys "shop_name" and "shop_address".
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }
}

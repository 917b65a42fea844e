/*
 * Shop certification menu: a toolbar with a help item and two rows, one for business certification
 * and one for personal certification. User actions go to the presenter, and the presenter calls
 * back into the open* and show* methods here, which start the next fragment, open a web page or
 * show a dialog. The ShopInfo passed to newInstance is read in onCreate and handed to a new
 * ShopCertifyManagePresenter; the presenter reaches this fragment through setPresenter. The
 * submit-event subscription made in initData is released in onViewDestroyed.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopCertifyManageContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ShopCertifyManagePresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopCertifyManageFragment extends DialogSupportFragment implements ShopCertifyManageContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.shop_certify_manage_license_certify_item_layout)
    LinearLayout mLicenseCertifyItemLayout;

    @BindView(R.id.shop_certify_manage_personal_certify_item_layout)
    LinearLayout mPersonalCertifyItemLayout;


    /**
     * Set only through setPresenter or bindPresenter, which reject null; every click and lifecycle
     * callback below dereferences it.
     */
    private ShopCertifyManageContract.Presenter presenter;

    public static ShopCertifyManageFragment newInstance(ShopInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shop_info", info);

        ShopCertifyManageFragment shopCertifyManageFragment = new ShopCertifyManageFragment();
        shopCertifyManageFragment.setArguments(bundle);
        return shopCertifyManageFragment;
    }


    @Override protected int getLayoutId() {
        return R.layout.frag_shop_certify_manage;
    }


    @Override protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_certify_shop);
        mToolbar.inflateMenu(R.menu.common_menu);
        // The shared common_menu item is reused as this screen's help entry by changing its title.
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.pf_shop_certify_help);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem menuItem) {
                boolean result = false;
                if (menuItem.getItemId() == R.id.common_menu) {
                    presenter.openRulePage();
                    result = true;
                }
                // Returns true only for the help item, so any other menu item is reported as not
                // handled.
                return result;
            }
        });
        // Called after the menu and listener are set up, so it receives a fully configured
        // toolbar.
        setupToolbar(mToolbar);
    }

    public void bindPresenter(ShopCertifyManageContract.Presenter presenter) {
        this.presenter =  Preconditions.requireNonNull(presenter);
    }


    @OnClick(R.id.shop_certify_manage_license_certify_item_layout)
    void onShopLicenseCertifyItemClick(){
        // The business row does not open a screen directly; it first asks the user to choose a
        // certification type.
        presenter.showCertifyTypeDialog();
    }

    @OnClick(R.id.shop_certify_manage_personal_certify_item_layout)
    void onShopPersonalCertifyItemClick(){
        presenter.openPersonalCertify();
    }

    @Override
    public void openLicenseCertify(ShopInfo info) {
        start(ShopLicenseCertifyFragment.newCreateInstance(info));
    }

    @Override
    public void openPersonalBusinessCertify(ShopInfo info) {
        start(ShopCertifyPersonalBusinessFragment.newInstance(info));
    }

    @Override
    public void close() {
        pop();
    }

    @Override
    public void openRulePage(String url) {
        CustomWebViewActivity.startWithUrl(mActivity, url);
    }

    @Override
    public void showCertifyTypeDialog() {
        // List positions follow the order of addItemsRes: position 0 is personal business and 1 is
        // license; any other position does nothing.
        YZDialog.list(mActivity)
                .addItemsRes(R.string.pf_shop_certify_type_personal_business, R.string.pf_shop_certify_type_license)
                .cancelable(true)
                .build()
                .listCallback(new YZDialog.ItemSelectListener() {
                    @Override public void onItemSelected(int position, String value) {
                        if(position == 0) {
                            presenter.openPersonalBusinessCertify();
                        } else if(position == 1) {
                            presenter.openLicenseCertify();
                        }
                    }
                })
                .show();
    }


    @Override
    public void openPersonalCertify(ShopInfo info) {
        // Only the value 1 selects the manual flow; any other value, including 0, opens the WXPay
        // fragment.
        if(info.hideWxQuickCert == 1){
            start(ShopCertifyPersonalManualFragment.newInstance(info));
        } else {
            start(ShopCertifyPersonalWXPayFragment.newInstance(info));
        }
    }


    @Override
    protected void initData() {
        // Paired with release in onViewDestroyed, so the subscription lasts as long as the view
        // does.
        presenter.subscribeSubmitEvent();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the fragment was created without the shop_info argument, and in that case the
        // presenter receives null.
        ShopInfo shopInfo = getArguments().getParcelable("shop_info");
        new ShopCertifyManagePresenter(this, shopInfo);
    }

    @Override public void setPresenter(ShopCertifyManageContract.Presenter presenter) {
        bindPresenter(presenter);
    }

}

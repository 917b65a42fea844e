/*
 * Lets the user redo shop certification by choosing one of three certificate types. Each type has
 * its own child fragment in one shared container, and only the chosen child is visible. The
 * presenter is built in onCreate from the ShopInfo argument and is driven from onViewReady. It
 * fills the children through loadCertFragments and answers radio changes through the select
 * methods. currentType indexes both the children array and the visible child, and results reaching
 * this fragment are forwarded to that child only.
 */
package com.dornevik.pifa.business.shop.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopCertifyEditContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.ShopCertifyTypePresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * 重新编辑认证信息
 */
public class ShopCertifyEditFragment extends DialogSupportFragment implements
        ShopCertifyEditContract.View {

    @BindView(R.id.shop_certify_edit_cert_type_personal_rabtn)
    RadioButton mCertTypePersonalRabtn;
    @BindView(R.id.shop_certify_edit_cert_type_license_rabtn)
    RadioButton mCertTypeLicenseRabtn;
    @BindView(R.id.shop_certify_edit_cert_type_personal_business_rabtn)
    RadioButton mCertTypePersonalBusinessRabtn;
    @BindView(R.id.shop_certify_edit_cert_type_select_ragroup)
    RadioGroup mCertTypeSelectRagroup;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * One child per certificate type, indexed 0 personal, 1 license, 2 personal business;
     * currentType and the loading call use the same indexes.
     */
    private SupportFragment[] fragments = new SupportFragment[3];
    /**
     * Index of the child now shown. It starts at 0, which matches the fallback used when loading.
     */
    private int currentType = 0;
    private ShopCertifyEditContract.Presenter presenter;

    public static ShopCertifyEditFragment newInstance(final ShopInfo shopInfo) {
        Bundle args = new Bundle();
        args.putParcelable("shop_info", shopInfo);
        ShopCertifyEditFragment fragment = new ShopCertifyEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(ShopCertifyEditContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(ShopCertifyEditContract.Presenter presenter) {
        // Rejects a null presenter at once instead of failing later on first use.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_certify_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible child receives results, and hidden children never see them. The slot
        // may be empty if loadCertFragments has not filled it.
        if (fragments != null && fragments[currentType] != null) {
            fragments[currentType].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ShopInfo shopInfo = bundle.getParcelable("shop_info");
        new ShopCertifyTypePresenter(this, shopInfo);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (fragments != null && fragments[currentType] != null) {
            fragments[currentType].onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadCertFragments(Bundle savedInstanceState, ShopInfo mShopInfo, int mCurrentType) {
        // A fresh start creates the three children. After a restore the fragment manager already
        // holds them, so they are looked up by class instead of being made twice.
        if (savedInstanceState == null) {
            //create nested fragments
            fragments[0] = ShopCertifyEditPersonalFragment.newInstance(mShopInfo);
            fragments[1] = ShopLicenseCertifyFragment.newEditInstance(mShopInfo);
            fragments[2] = ShopCertifyPersonalBusinessFragment.newEditInstance(mShopInfo);
            // Only types 0 and 1 are shown directly at first; any other value, such as 2, starts
            // on index 0, which agrees with currentType's initial 0.
            loadMultipleRootFragment(R.id.shop_certify_edit_cert_detail_container_layout,
                    mCurrentType == 0 || mCurrentType == 1 ? mCurrentType : 0,
                    fragments[0], fragments[1], fragments[2]);
        } else {
            //OnRestartInstance
            fragments[0] = findChildFragment(ShopCertifyEditPersonalFragment.class);
            fragments[1] = findChildFragment(ShopLicenseCertifyFragment.class);
            fragments[2] = findChildFragment(ShopCertifyPersonalBusinessFragment.class);
        }
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_certify_shop);
        mToolbar.inflateMenu(R.menu.common_menu);
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.pf_shop_certify_help);
        // Only the help item is handled here; other items return false so they are not consumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.common_menu) {
                    presenter.openHelp();
                    return true;
                }
                return false;
            }

        });
        setupToolbar(mToolbar);

        presenter.initCertTypes(savedInstanceState);
        presenter.loadCertType();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void checkPersonalBusiness() {
        // setChecked fires the group's change listener once setCertTypeListener has registered it,
        // so this takes the same path as a user tap.
        mCertTypePersonalBusinessRabtn.setChecked(true);
    }

    @Override
    public void switchToPersonal() {
        // Does nothing when the personal child is already shown. The selected type's button text
        // gets the second color and the other two get the first.
        if (currentType != 0) {
            mCertTypeLicenseRabtn.setTextColor(Color.parseColor("#3EA3FF"));
            mCertTypePersonalBusinessRabtn.setTextColor(Color.parseColor("#3EA3FF"));
            mCertTypePersonalRabtn.setTextColor(Color.parseColor("#FFFFFF"));

            // fragments[currentType] still names the outgoing child here, so currentType must
            // change only after the call. Updating it first would pass the same child as both
            // shown and hidden.
            showHideFragment(fragments[0], fragments[currentType]);
            currentType = 0;
        }
    }

    @Override
    public void setCertTypeListener() {
        // Each checked id maps to one presenter select call, and an unknown id is ignored. Until
        // this runs, the check methods change the buttons without reaching the presenter.
        mCertTypeSelectRagroup.setOnCheckedChangeListener(new RadioGroup
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int type) {
                if (type == R.id.shop_certify_edit_cert_type_personal_rabtn) {
                    presenter.selectPersonal();
                } else if (type == R.id.shop_certify_edit_cert_type_license_rabtn) {
                    presenter.selectLicense();
                } else if (type == R.id.shop_certify_edit_cert_type_personal_business_rabtn) {
                    presenter.selectPersonalBusiness();
                }
            }
        });
    }

    /**
     * 切换到营业执照认证方式
     */
    @Override
    public void switchToLicense() {
        if (currentType != 1) {
            mCertTypePersonalRabtn.setTextColor(Color.parseColor("#3EA3FF"));
            mCertTypePersonalBusinessRabtn.setTextColor(Color.parseColor("#3EA3FF"));
            mCertTypeLicenseRabtn.setTextColor(Color.parseColor("#FFFFFF"));
            // currentType is updated after the call for the same reason as in switchToPersonal.
            showHideFragment(fragments[1], fragments[currentType]);
            currentType = 1;
        }
    }

    /**
     * 切换到个体经营认证了方式
     */
    @Override
    public void switchToPersonalBusiness() {
        if (currentType != 2) {
            mCertTypePersonalRabtn.setTextColor(Color.parseColor("#3EA3FF"));
            mCertTypeLicenseRabtn.setTextColor(Color.parseColor("#3EA3FF"));
            mCertTypePersonalBusinessRabtn.setTextColor(Color.parseColor("#FFFFFF"));

            // currentType is updated after the call for the same reason as in switchToPersonal.
            showHideFragment(fragments[2], fragments[currentType]);
            currentType = 2;
        }
    }

    @Override
    public void checkPersonal() {
        // Works the same way as checkPersonalBusiness. If the button is already checked, the group
        // reports no change, so no select call follows.
        mCertTypePersonalRabtn.setChecked(true);
    }

    @Override
    public void checkLicense() {
        mCertTypeLicenseRabtn.setChecked(true);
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
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    protected void initData() {
        // Paired with unsubscribe in onViewDestroyed, so the subscription lasts as long as the
        // view.
        presenter.subscribe();
    }

}

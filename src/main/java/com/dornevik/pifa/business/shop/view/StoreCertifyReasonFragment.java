/*
 * Shows the certification explanation screen, with a toolbar and a button that opens the base-info
 * step. onCreate reads a ShopInfo from the arguments and constructs a StoreCertifyReasonPresenter
 * with this view. The presenter field is filled only through setPresenter, which delegates to
 * bindPresenter. A button click goes to presenter.openStoreCertifyBaseInfo. The view's
 * openStoreCertifyBaseInfo pushes a StoreCertifyBaseInfoFragment with the info it is given.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.StoreCertifyReasonContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.presenter.StoreCertifyReasonPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

public class StoreCertifyReasonFragment extends DialogSupportFragment implements StoreCertifyReasonContract.View{


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private StoreCertifyReasonContract.Presenter presenter;

    /**
     * The ShopInfo travels in the argument bundle under "shop_info", the same key onCreate reads.
     * Arguments, unlike constructor parameters, are restored by the framework when the fragment is
     * recreated.
     */
    public static StoreCertifyReasonFragment newInstance(ShopInfo shopInfo) {

        Bundle args = new Bundle();
        args.putParcelable("shop_info", shopInfo);

        StoreCertifyReasonFragment fragment = new StoreCertifyReasonFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showToast(int id) {
        showToastRes(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offline_shop_auth_reason;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {

        mToolbar.setTitle(R.string.physical_shop_auth);
        setupToolbar(mToolbar);
    }

    public void bindPresenter(StoreCertifyReasonContract.Presenter presenter) {
        // requireNonNull rejects a null presenter. Every later presenter call relies on this
        // assignment having happened.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openStoreCertifyBaseInfo(ShopInfo info) {
        startFragment(StoreCertifyBaseInfoFragment.newInstance(info));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void initData() {
        presenter.onPause();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onDestroy();
    }

    @Override
    public void showMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Assumes the fragment was built by newInstance. Without arguments, bundle is null and
        // this line throws.
        ShopInfo shopInfo = bundle.getParcelable("shop_info");

        // The new presenter is not kept here. If it never calls setPresenter, the presenter field
        // stays null and the first click or lifecycle call into it throws.
        new StoreCertifyReasonPresenter(this, shopInfo);
    }

    @OnClick(R.id.shop_offline_auth_reason_goto_auth_btn)
    void onGotoStoreCertifyItemBtnClick() {
        presenter.openStoreCertifyBaseInfo();
    }

    // Untyped entry point of the view interface; forwards to the typed binder.
    @Override
    public void setPresenter(StoreCertifyReasonContract.Presenter o) {
        bindPresenter(o);
    }
}

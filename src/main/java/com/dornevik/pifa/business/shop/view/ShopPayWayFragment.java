/*
 * Shows one switch for the cash pay way and connects it to a ShopPayWayContract.Presenter.
 * onViewReady asks the presenter for initSwitch and loadCodPay. The presenter answers through
 * showCodPay, setSwitchEnabled and setSwitchListener. Once the listener is installed, each switch
 * change goes to updateCodPay. onCreate builds a ShopPayWayPresenter, and the field is filled only
 * through setPresenter.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopPayWayContract;
import com.dornevik.pifa.business.shop.presenter.ShopPayWayPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopPayWayFragment extends DialogSupportFragment
        implements ShopPayWayContract.View {

    @BindView(R.id.shop_pay_way_cash)
    FormLabelSwitchView shopPayWayCashItemSwitch;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Assigned only in attachPresenter, which rejects null; onViewReady, initData, onViewDestroyed
     * and the switch listener all dereference it.
     */
    private ShopPayWayContract.Presenter presenter;

    public static ShopPayWayFragment newInstance() {
        ShopPayWayFragment fragment = new ShopPayWayFragment();

        return fragment;
    }

    @Override
    public void setPresenter(ShopPayWayContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * The switch listener is installed here, not in onViewReady. Changes made before this call are
     * not forwarded to updateCodPay.
     */
    @Override
    public void setSwitchListener() {

        // isChecked is passed unchanged, so turning the switch on calls updateCodPay(true).
        shopPayWayCashItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updateCodPay(isChecked);
            }
        });
    }

    @Override
    public void showMessage(int stringRes) {
        showToast(stringRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_pay_way;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_pay_way);
        setupToolbar(mToolbar);
        // initSwitch and loadCodPay are requested back to back.
        presenter.initSwitch();
        presenter.loadCodPay();
    }


    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    protected void initData() {
        // Pairs with presenter.detach in onViewDestroyed.
        presenter.attach();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.detach();
    }

    public void attachPresenter(ShopPayWayContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showError(String errorMessage) {
        showToastMessage(errorMessage);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; the field is set only if it is passed back through
        // setPresenter.
        new ShopPayWayPresenter(this);
    }

    @Override
    public void showCodPay(boolean enabled) {
        // Only sets the checked state from loaded data; no presenter call is made here.
        shopPayWayCashItemSwitch.setSwitchChecked(enabled);
    }

    @Override
    public void setSwitchEnabled(boolean enable) {
        // Enables or disables the whole item view; the checked state is left unchanged.
        shopPayWayCashItemSwitch.setEnabled(enable);
    }

}

/*
 * Shows a single switch for the out-of-stock replenishment setting. onCreate builds a
 * ShopReplenishPresenter with this view, and the presenter field is filled only through
 * setPresenter or bindPresenter. initData subscribes, onViewReady calls load, and the presenter
 * drives the switch through setStatus and revertStatus. Once setSwitchListener has run, each
 * toggle is sent to updateResupplyOrder.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopReplenishContract;
import com.dornevik.pifa.business.shop.presenter.ShopReplenishPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.utils.Preconditions;

// 缺货补货
public class ShopReplenishFragment extends DialogSupportFragment implements ShopReplenishContract.View {

  /**
   * The only control on this screen. Its state is driven by setStatus and revertStatus.
   */
  @BindView(R.id.shop_trade_replenish_item_switch)
  FormLabelSwitchView mTradeReplenishItemSwitch;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  /**
   * Dereferenced in the lifecycle methods and the switch listener without a null check, so it must
   * be set before they run.
   */
  private ShopReplenishContract.Presenter presenter;

  public static ShopReplenishFragment newInstance() {
    // No arguments bundle is attached, and nothing here reads one.
    return new ShopReplenishFragment();
  }

  @Override
  public void setSwitchListener() {
    // 设置 点击监听
    mTradeReplenishItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The switch's new checked state is sent as is; this fragment does not check it first.
        presenter.updateResupplyOrder(isChecked);
      }
    });
  }

  @Override
  public void showMessageRes(int messageRes) {
    showToast(messageRes);
  }
  @Override
  protected void onViewReady(View rootView, Bundle savedInstanceState) {
    mToolbar.setTitle(R.string.shop_trade_replenish);
    setupToolbar(mToolbar);
    presenter.load();

  }

  public void bindPresenter(ShopReplenishContract.Presenter presenter) {
    // requireNonNull rejects a null presenter here instead of at first use.
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override
  public void setStatus(boolean status) {
    mTradeReplenishItemSwitch.setSwitchChecked(status);
  }

  @Override
  public void revertStatus() {
    // Flips whatever is currently shown, e.g. a checked switch becomes unchecked.
    boolean status = mTradeReplenishItemSwitch.isSwitchChecked();
    mTradeReplenishItemSwitch.setSwitchChecked(!status);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_shop_trade_replenish_settings;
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
  protected void initData() {
    presenter.subscribe();
  }

  @Override
  protected void onViewDestroyed() {
    presenter.unsubscribe();
  }

  @Override
  public void showMessage(String message) {
    showToastMessage(message);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is not kept here, so presenter is only set if that constructor calls
    // setPresenter.
    new ShopReplenishPresenter(this);
  }

  @Override
  public void setPresenter(ShopReplenishContract.Presenter presenter) {
    bindPresenter(presenter);
  }
}

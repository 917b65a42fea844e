/*
 * Shows the shop's income summary, with the cash-out, cash-on-delivery, unsettled and frozen
 * amounts, and rows that open matching web pages. onCreate builds a CashPresenter with this view,
 * while the presenter field is set through setPresenter. onViewReady asks the presenter to load
 * the amounts, and they come back through showAmountSummary. Tapping the cash-out row only asks
 * the presenter for the shop's withdraw state; the presenter may then call back to open the
 * withdrawal page, warn of a lock, refuse the cash-out or ask for certification. A RESULT_OK from
 * the withdrawal page under request code 1 reloads the amounts.
 */
package com.dornevik.pifa.business.cash.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.contract.CashOutIncomeContract;
import com.dornevik.pifa.business.cash.entity.AccountMoney;
import com.dornevik.pifa.business.cash.presenter.CashPresenter;
import com.dornevik.pifa.business.shop.ShopActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

public class CashOutIncomeFragment extends DialogSupportFragment implements CashOutIncomeContract.IncomeView {
  @BindView(R.id.cash_out_amount_text) TextView mCashOutAmountTextView;
  @BindView(R.id.unsettled_amount_text) TextView mUnsettledAmountTextView;
  @BindView(R.id.can_not_cash_out_amount_text) TextView mCanNotCashOutAmountTextView;
  @BindView(R.id.cod_pay_view_amount_text) TextView mCodCashOutTextView;
  @BindView(R.id.toolbar) Toolbar mToolbar;

  /**
   * Assigned only through setPresenter or bindPresenter; every lifecycle callback here that uses
   * it assumes it is already set.
   */
  private CashOutIncomeContract.IncomePresenter presenter;

  public static CashOutIncomeFragment newInstance() {
    return new CashOutIncomeFragment();
  }

  @Override protected void onViewReady(View view, Bundle savedInstanceState) {
    // 初始化 toolbar
    setupToolbar(mToolbar);
    mToolbar.setTitle(R.string.cash_out_income);
    mToolbar.inflateMenu(R.menu.menu_cash_out);
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.menu_cash_income_detail:
            openIncomeDetail();
            break;
        }
        return false;
      }
    });
    // Loads the amounts each time the view is ready, so they are fetched again whenever the view
    // is rebuilt.
    presenter.loadAccountMoney();
  }

  public void bindPresenter(CashOutIncomeContract.IncomePresenter presenter) {
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  /**
   * Each amount from AccountMoney is shown with the same fixed prefix character in front of it.
   */
  @Override public void showAmountSummary(AccountMoney accountMoney) {
    mCashOutAmountTextView.setText("\uffe5" + accountMoney.getCashOutAmount());
    mCodCashOutTextView.setText("\uffe5" + accountMoney.getCodAmount());
    mUnsettledAmountTextView.setText("\uffe5" + accountMoney.getUnsettledAmount());
    mCanNotCashOutAmountTextView.setText("\uffe5" + accountMoney.getFrozenAmount());
  }

  @Override public void showMessageRes(int messageRes) {
    showToast(messageRes);
  }

  /**
   * Does not open the withdrawal page itself; the presenter answers by calling one of this view's
   * methods.
   */
  @OnClick(R.id.cash_out_view) void requestShopWithdrawState() {
    presenter.requestWithdrawState();
  }

  @Override public void openCashOutPage(String credits) {
    // Request code 1 must match the check in onFragmentResult, or the amounts will not reload
    // after a cash-out.
    startFragmentForResult(CashOutFragment.newInstance(credits), 1);
  }

  @Override public void showShopLockWarning() {
    YZDialog.singleButton(_mActivity)
        .setMessage(R.string.shop_lock_warning_content)
        .show();
  }

  /**
   * Only the positive button has a listener, and it opens shop certification; no listener is set
   * for the negative button.
   */
  @Override public void showCertifyDialog() {
    YZDialog.confirm(_mActivity).setMessage(R.string.certify_info_tip)
        .setPositiveText(R.string.certify_dialog_goto_certify)
        .setNegativeText(R.string.certify_dialog_certify_later).setPositiveListener(new YZDialog.PositiveListener() {
      @Override public void onPositive2() {
        ShopActivity.startCertify(_mActivity);
      }
    }).show();
  }

  @Override protected int getLayoutId() {
    return R.layout.frag_cash_out_income;
  }

  /**
   * Opens a fixed URL from PageUrls in a web view and passes no state; the other row handlers
   * below work the same way.
   */
  @OnClick(R.id.can_not_cash_out_amount_view) void readyToFreezeActivity() {
    CustomWebViewActivity.startWithUrl(_mActivity, PageUrls.WholesaleUrls.getFreezeListUrl());
  }

  @Override public void onLoadingStart() {
  }

  @Override public void hideProgress() {
  }

  @OnClick(R.id.unsettled_amount_view) void readyToUnsettleActivity() {
    CustomWebViewActivity.startWithUrl(_mActivity, PageUrls.WholesaleUrls.getWaitSettledUrl());
  }

  @Override protected void initData() {
    presenter.onStart();
  }

  @OnClick(R.id.cod_pay_view) void readyToCodPayActivity() {
    CustomWebViewActivity.startWithUrl(_mActivity, PageUrls.WholesaleUrls.getCodpayUrl());
  }

  @OnClick(R.id.trade_record_view) void readyToTradeRecordActivity() {
    CustomWebViewActivity.startWithUrl(_mActivity, PageUrls.WholesaleUrls.getTradeRecordUrl());
  }

  @OnClick(R.id.trade_allowance) void gotoTradeAllowanceWebPage() {
    CustomWebViewActivity.startWithUrl(_mActivity, PageUrls.WholesaleUrls.getTradeFeeHelpUrl());
  }

  @Override protected void onViewDestroyed() {
    presenter.onStop();
  }

  @Override public void showErrorMessage(String errorMessage) {
    showToastMessage(errorMessage);
  }

  @Override public void setPresenter(Object presenter) {
    bindPresenter((CashOutIncomeContract.IncomePresenter) presenter);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new CashPresenter(this);
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Only a RESULT_OK for request code 1 reloads the amounts; any other request code or result
   * leaves the shown values unchanged.
   */
  @Override public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      presenter.loadAccountMoney();
    }
  }

  @Override public void showForbiddenCashOut() {
    YZDialog.singleButton(_mActivity)
        .setMessage(R.string.shop_forbidden_cash_out)
        .show();
  }

  /**
   * Reached only from the toolbar menu item handled in onViewReady.
   */
  private void openIncomeDetail() {
    CustomWebViewActivity.startWithUrl(_mActivity, PageUrls.WholesaleUrls.getIncomeDetailUrl());
  }
}

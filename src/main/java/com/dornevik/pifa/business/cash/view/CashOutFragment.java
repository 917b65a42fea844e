/*
 * Shows the withdrawal screen, with the withdrawable amount passed in as an argument, the chosen
 * payout account and an amount input, and sends a checked amount to a presenter. onCreate builds a
 * WithdrawPresenter with this view, but the presenter field is only assigned through setPresenter
 * or bindPresenter, which must have run before initData, onViewReady or onResume use it. On each
 * resume, and whenever the page is shown again, the stored account map is reloaded and handed to
 * the presenter. A submitting flag blocks repeat submits until the presenter reports back. On
 * success the page returns RESULT_OK to its caller and closes.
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
import com.dornevik.pifa.business.cash.contract.CashOutContract;
import com.dornevik.pifa.business.cash.entity.WithdrawAccountStore;
import com.dornevik.pifa.business.cash.presenter.WithdrawPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.components.watcher.AmountTextWatcher;
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.Map;

/**
 * 提现
 */
public class CashOutFragment extends DialogSupportFragment implements CashOutContract.CashOutView {

  @BindView(R.id.choose_cash_out_account) TextView mCashOutAccountTextView;
  @BindView(R.id.can_cash_txt) TextView mCanCashOutTextView;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.cash_out_input) DeleteEditText mCashOutInput;

  private CashOutContract.CashOutPresenter presenter;
  /**
   * True from a submit that passed every check until resetSubmitting, onCashOutSuccess or
   * onCashOutError clears it; while true, cashOutImmediately ignores taps.
   */
  private boolean submitting = false;

  private void setSubmitting(boolean submitting) {
    this.submitting = submitting;
  }

  /**
   * Stores the withdrawable amount under the key "credits", which onViewReady reads back and
   * passes to the presenter unchanged.
   */
  public static CashOutFragment newInstance(String credits) {
    CashOutFragment fragment = new CashOutFragment();
    Bundle bundle = new Bundle();
    bundle.putString("credits", credits);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void showAccountTextNormal() {
    mCashOutAccountTextView.setTextColor(
        getResources().getColor(R.color.light_black_color));
  }

  @Override public void showMessageRes(int messageRes) {
    showToast(messageRes);
  }

  @Override protected void onViewReady(View view, Bundle savedInstanceState) {
    // 初始化 toolbar
    setupToolbar(mToolbar);
    mToolbar.setTitle(R.string.cash_out);
    mToolbar.inflateMenu(R.menu.menu_cash_out_record);
    // Only the record item opens a page, in a web view; the listener returns false for every item,
    // including unknown ones.
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.menu_cash_out_record:
            CustomWebViewActivity.startWithUrl(_mActivity, PageUrls.WholesaleUrls.getCashRecordUrl());
            break;
        }
        return false;
      }
    });

    // Reads the value stored by newInstance; if the key is missing the result is null, and that
    // null is passed to the presenter as it is.
    String credits = getArguments().getString("credits");
    presenter.setWithdrawableMoney(credits);
    AmountTextWatcher amountTextWatcher =
        new AmountTextWatcher(mCashOutInput, 20000.0F, 2);
    amountTextWatcher.setListener(new AmountTextWatcher.Listener() {
      @Override public void onExceedLimit() {
      }

      @Override public void onWithinLimit() {

      }
    });
    mCashOutInput.addTextChangedListener(amountTextWatcher);
  }

  public void bindPresenter(CashOutContract.CashOutPresenter presenter) {
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override public void showCanCashOut(String amount) {
    mCanCashOutTextView.setText(amount);
  }

  /**
   * Clears the flag so the next tap on the cash-out button can submit again.
   */
  @Override public void resetSubmitting(boolean success) {
    setSubmitting(false);
  }

  @Override public void showAccountHint() {
    mCashOutAccountTextView.setText(R.string.cash_out_account_hint);
    mCashOutAccountTextView.setTextColor(
        getResources().getColor(R.color.pf_text_hint));
  }

  @Override public void showAccountName(String name) {
    mCashOutAccountTextView.setText(name);
  }

  @Override protected int getLayoutId() {
    return R.layout.frag_cash_out;
  }

  @Override public void showAccountInfo(String account) {
    mCashOutAccountTextView.setText(String.format(getString(R.string.shop_revenue_withdrawal_setting_account_info_text), account));
  }

  /**
   * The checks run in order, and the first failing one stops the submit. An empty input shows a
   * hint. After that the presenter decides whether the amount is above the withdrawable money or
   * above the limit, and whether an account is missing. This method shows no message of its own
   * for those three cases.
   */
  @OnClick(R.id.cash_out_button) void cashOutImmediately() {
    if (submitting) {
      return;
    }

    String inputAmountStr = mCashOutInput.getEditableText().toString();
    if (StringUtils.isEmpty(inputAmountStr)) {
      showToast(R.string.consumer_encashment_money_input_hint);
      return;
    }

    // Input that Float.parseFloat rejects, such as "1.2.3", is logged and leaves the amount at 0,
    // which then goes through the same presenter checks.
    float inputAmount = 0.0f;
    try {
      inputAmount = Float.parseFloat(inputAmountStr);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (presenter.isAboveWithdrawable(inputAmount)) {
      return;
    }

    if (presenter.isAboveLimit(inputAmount)) {
      return;
    }

    if (presenter.isAccountMissing()) {
      return;
    }

    // The flag is set before withdraw, so a second tap during the request returns at the first
    // check.
    setSubmitting(true);
    presenter.withdraw(inputAmount);
  }

  @Override public void showNotEnoughMoney() {
    showToast(R.string.consumer_cash_money_not_enough);
  }

  @Override public void onLoadingStart() {
  }

  @Override public void hideProgress() {
  }

  @Override protected void initData() {
    presenter.onStart();
  }

  @Override protected void onViewDestroyed() {
    presenter.onStop();
  }

  @Override public void showErrorMessage(String errorMessage) {
    showToastMessage(errorMessage);
  }

  @OnClick(R.id.cash_out_account) void gotoCashOutAccountSettingPage() {
    startFragment(CashOutAccountSettingFragment.newInstance("shop_revenue_cash_out"));
  }

  @Override public void showAccountRequired() {
    showToast(R.string.cash_out_account_hint);
  }

  /**
   * Sets RESULT_OK before pop so the starting fragment receives it; CashOutIncomeFragment uses
   * that result with request code 1 to reload its amounts.
   */
  @Override public void onCashOutSuccess() {
    setSubmitting(false);
    showToast(R.string.submit_success);
    setFragmentResult(Activity.RESULT_OK, null);
    pop();
  }

  @Override public void onCashOutError() {
    setSubmitting(false);
  }

  /**
   * Calls onResume directly, which also runs the super lifecycle method, so that the stored
   * account is reloaded into the presenter.
   */
  @Override public void refreshData() {
    onResume();
  }

  @Override public void showOutOfRange() {
    showToast(R.string.consumer_encashment_money_outof_range);
  }

  /**
   * The cast throws ClassCastException for any object that is not a
   * CashOutContract.CashOutPresenter.
   */
  @Override public void setPresenter(Object presenter) {
    bindPresenter((CashOutContract.CashOutPresenter) presenter);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new WithdrawPresenter(this);
  }

  /**
   * Reads the stored account map each time the page resumes, so an account changed on another page
   * shows up on return.
   */
  @Override public void onResume() {
    super.onResume();
    Map<String, String> account = WithdrawAccountStore.loadWithdrawAccount(_mActivity);
    presenter.saveAccount(account);
  }

  /** The account setting page is started over this one: shown again, it reloads as on a resume. */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      onResume();
    }
  }
}

/*
 * Connects the fragment's annotated fields and click methods to the views of its layout, and later
 * releases them. The constructor looks up each view by ID in the source view, requires it to exist
 * with the expected type, and writes it straight into the fragment's package-visible fields. The
 * verify-code and save views also get debounced click listeners that call getVerifyCode and
 * saveBankAccount. Those two views are kept in fields so unbind can detach their listeners, after
 * which all fields, the target included, are cleared.
 */
package com.dornevik.pifa.business.cash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.component.BankAccountSettingsLabel;
import com.dornevik.pifa.business.location.YZLocationView;

/**
 * T is the bound fragment type. target holds the fragment until unbind clears it, which is also
 * how a second unbind is detected.
 */
public class CashAddOrModifyBankAccountFragment_ViewBinding<T extends CashAddOrModifyBankAccountFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the verify-code click listener.
   */
  private View getVerifyCodeButtonView;

  /**
   * Kept only so unbind can remove the save click listener.
   */
  private View saveButtonView;

  @UiThread
  public CashAddOrModifyBankAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the ID is
    // missing or the view has another type, so layout and field types must stay in step.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBankNameView = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankNameView'", BankAccountSettingsLabel.class);
    target.mBankNumber = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'mBankNumber'", BankAccountSettingsLabel.class);
    target.mAccountNameView = Utils.findRequiredViewAsType(source, R.id.bank_account_name, "field 'mAccountNameView'", BankAccountSettingsLabel.class);
    target.mLocationAndBrachNameBlockView = Utils.findRequiredViewAsType(source, R.id.location_and_brach_name_block_view, "field 'mLocationAndBrachNameBlockView'", LinearLayout.class);
    target.mBankLocationView = Utils.findRequiredViewAsType(source, R.id.bank_location_view, "field 'mBankLocationView'", YZLocationView.class);
    target.mBrachBankNameBlockView = Utils.findRequiredViewAsType(source, R.id.brach_bank_name_block_view, "field 'mBrachBankNameBlockView'", RelativeLayout.class);
    target.mBankTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroupBankType, "field 'mBankTypeRadioGroup'", RadioGroup.class);
    target.mPersonRadioButton = Utils.findRequiredViewAsType(source, R.id.typePersonRadio, "field 'mPersonRadioButton'", RadioButton.class);
    target.mCompanyRadioButton = Utils.findRequiredViewAsType(source, R.id.typeCompanyRadio, "field 'mCompanyRadioButton'", RadioButton.class);
    target.mBrachNameInputView = Utils.findRequiredViewAsType(source, R.id.edit_brach_name, "field 'mBrachNameInputView'", EditText.class);
    target.mInputVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.frag_add_or_modify_bank_account_input_verify_code_view, "field 'mInputVerifyCodeView'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.frag_add_or_modify_bank_account_get_verify_code, "field 'mGetVerifyCodeView' and method 'getVerifyCode'");
    target.mGetVerifyCodeView = Utils.castView(view, R.id.frag_add_or_modify_bank_account_get_verify_code, "field 'mGetVerifyCodeView'", TextView.class);
    getVerifyCodeButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the first, such as a fast double tap on send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    target.mGetVerifyCodeTipView = Utils.findRequiredViewAsType(source, R.id.frag_add_or_modify_bank_account_get_verify_code_tip, "field 'mGetVerifyCodeTipView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_add_or_modify_bank_account_save_button, "field 'mSaveButton' and method 'saveBankAccount'");
    target.mSaveButton = Utils.castView(view, R.id.frag_add_or_modify_bank_account_save_button, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // Save gets the same debouncing, so a double tap within one frame calls saveBankAccount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBankAccount();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.frag_add_or_modify_bank_account_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBankNameView = null;
    target.mBankNumber = null;
    target.mAccountNameView = null;
    target.mLocationAndBrachNameBlockView = null;
    target.mBankLocationView = null;
    target.mBrachBankNameBlockView = null;
    target.mBankTypeRadioGroup = null;
    target.mPersonRadioButton = null;
    target.mCompanyRadioButton = null;
    target.mBrachNameInputView = null;
    target.mInputVerifyCodeView = null;
    target.mGetVerifyCodeView = null;
    target.mGetVerifyCodeTipView = null;
    target.mSaveButton = null;
    target.mProgressBar = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    getVerifyCodeButtonView.setOnClickListener(null);
    getVerifyCodeButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    this.target = null;
  }
}

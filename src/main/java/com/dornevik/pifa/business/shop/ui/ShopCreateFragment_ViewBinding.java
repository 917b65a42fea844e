/*
 * Connects a ShopCreateFragment to its layout. The constructor looks up each required view by ID
 * and stores the typed view in the fragment's field. For four of the views, the constructor also
 * attaches a click listener that calls a fragment method: the agreement tip, the wholesale-mode
 * row, the business row and the create button. unbind is the matching teardown and may run only
 * once per binding: it clears the fragment fields, detaches those listeners and drops every
 * reference this object holds.
 */
package com.dornevik.pifa.business.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.location.YZLocationView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class ShopCreateFragment_ViewBinding<T extends ShopCreateFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so a null value here means the
   * bindings are already gone.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the business row
   * and create button have no fragment field, so these are the only references to them.
   */
  private View viewAgreementTip;

  private View viewWholesaleModeItemBtn;

  private View viewBusiness;

  private View viewCreateButton;

  @UiThread
  public ShopCreateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mShopNameInput = Utils.findRequiredViewAsType(source, R.id.shop_name_input, "field 'mShopNameInput'", EditText.class);
    target.mShopBusinessText = Utils.findRequiredViewAsType(source, R.id.shop_business_text, "field 'mShopBusinessText'", TextView.class);
    // The view is found untyped first and cast afterwards, because it needs both a field and a
    // listener; the quoted text names both in the error raised if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.agreement_tip, "field 'agreement' and method 'showAgreement'");
    target.agreement = Utils.castView(view, R.id.agreement_tip, "field 'agreement'", TextView.class);
    viewAgreementTip = view;
    // The debouncing listener drops quick repeated taps, so one burst of taps calls showAgreement
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAgreement();
      }
    });
    target.mLocationView = Utils.findRequiredViewAsType(source, R.id.location_view, "field 'mLocationView'", YZLocationView.class);
    view = Utils.findRequiredView(source, R.id.shop_create_wholesale_mode_itembtn, "field 'mPurchaseSettingsItemBtn' and method 'gotoStartWholesaleSettingsPage'");
    target.mPurchaseSettingsItemBtn = Utils.castView(view, R.id.shop_create_wholesale_mode_itembtn, "field 'mPurchaseSettingsItemBtn'", FormLabelButtonView.class);
    viewWholesaleModeItemBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoStartWholesaleSettingsPage();
      }
    });
    // Only a method is bound here, so no fragment field is set for this row.
    view = Utils.findRequiredView(source, R.id.shop_business_view, "method 'showBusinessChooseDialog'");
    viewBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBusinessChooseDialog();
      }
    });
    // Each debounced tap on the create button calls requestShopAdd once.
    view = Utils.findRequiredView(source, R.id.shop_create_button, "method 'requestShopAdd'");
    viewCreateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestShopAdd();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails at once instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShopNameInput = null;
    target.mShopBusinessText = null;
    target.agreement = null;
    target.mLocationView = null;
    target.mPurchaseSettingsItemBtn = null;

    // Removing the listeners drops the anonymous listeners, which still reference the fragment
    // through the captured target.
    viewAgreementTip.setOnClickListener(null);
    viewAgreementTip = null;
    viewWholesaleModeItemBtn.setOnClickListener(null);
    viewWholesaleModeItemBtn = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
    viewCreateButton.setOnClickListener(null);
    viewCreateButton = null;

    // Cleared last so that the null check above can detect a second unbind.
    this.target = null;
  }
}

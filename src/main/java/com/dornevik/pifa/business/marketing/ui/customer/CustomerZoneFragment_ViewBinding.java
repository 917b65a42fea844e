/*
 * Connects CustomerZoneFragment's three view fields and four click handlers to a root view, and
 * later disconnects them. The constructor looks up each required view by id, assigns the fields
 * and keeps the clickable views so unbind can clear their listeners. Clicks pass through
 * ButterKnife's DebouncingOnClickListener before reaching the fragment. unbind nulls the fields,
 * listeners and stored views, and it can succeed only once.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class CustomerZoneFragment_ViewBinding<T extends CustomerZoneFragment> implements Unbinder {
  protected T target;

  private View productView;

  private View addProductButton;

  private View setZoneButton;

  private View membersButton;

  @UiThread
  public CustomerZoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type; the quoted text
    // names the field in that error.
    target.mCustomerZoneSwitch = Utils.findRequiredViewAsType(source, R.id.customer_zone_stick_switch, "field 'mCustomerZoneSwitch'", FormLabelSwitchView.class);
    View view;
    // The product row is both a bound field and a click target, so one lookup serves both, and
    // castView checks its type.
    view = Utils.findRequiredView(source, R.id.customer_zone_product, "field 'mCustomerZoneProduct' and method 'gotoCustomZoneSelectProductPage'");
    target.mCustomerZoneProduct = Utils.castView(view, R.id.customer_zone_product, "field 'mCustomerZoneProduct'", FormLabelButtonView.class);
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCustomZoneSelectProductPage();
      }
    });
    target.mCustomerZoneRuleView = Utils.findRequiredView(source, R.id.marketing_customer_zone_rule_view, "field 'mCustomerZoneRuleView'");
    // Views used only for clicks are kept in this binder's fields, not in the fragment, so unbind
    // can reach them.
    view = Utils.findRequiredView(source, R.id.add_product_button, "method 'gotoAddProductPage'");
    addProductButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAddProductPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.marketing_customer_zone_set, "method 'gotoSetMarketingCustomerZonePage'");
    setZoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSetMarketingCustomerZonePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_members, "method 'gotoCustomerMemberPage'");
    membersButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCustomerMemberPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCustomerZoneSwitch = null;
    target.mCustomerZoneProduct = null;
    target.mCustomerZoneRuleView = null;
    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    productView.setOnClickListener(null);
    productView = null;
    addProductButton.setOnClickListener(null);
    addProductButton = null;
    setZoneButton.setOnClickListener(null);
    setZoneButton = null;
    membersButton.setOnClickListener(null);
    membersButton = null;

    this.target = null;
  }
}

/*
 * Binds ShopChooseFragment's three view fields and three click handlers to views found under a
 * given root view, and undoes all of it in unbind. The constructor looks up each view with
 * ButterKnife's findRequiredView helpers, which fail with the given description when an id is
 * missing from the layout. Clicks pass through DebouncingOnClickListener, which filters rapid
 * repeated clicks, before calling the fragment's annotated methods. unbind nulls the fragment's
 * fields and detaches the listeners, and may run only once per binding.
 */
package com.dornevik.pifa.business.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopChooseFragment_ViewBinding<T extends ShopChooseFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View addShopView;

  private View createShopButton;

  private View purchaseView;

  @UiThread
  public ShopChooseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the view is absent from the layout.
    target.mHasNoShopView = Utils.findRequiredView(source, R.id.wholesaler_has_no_shop, "field 'mHasNoShopView'");
    target.mWholesalerShopView = Utils.findRequiredView(source, R.id.wholesaler_shop_view, "field 'mWholesalerShopView'");
    target.mShopListView = Utils.findRequiredViewAsType(source, R.id.wholesaler_shop_list, "field 'mShopListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_shop_view, "method 'readyToCreateShop'");
    addShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readyToCreateShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.wholesaler_create_shop_button, "method 'gotoCreateShopPage'");
    createShopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCreateShopPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_view, "method 'onPurchaseViewClick'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHasNoShopView = null;
    target.mWholesalerShopView = null;
    target.mShopListView = null;

    // Removing the listeners drops each view's reference to the fragment through the anonymous
    // listener classes.
    addShopView.setOnClickListener(null);
    addShopView = null;
    createShopButton.setOnClickListener(null);
    createShopButton = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;

    this.target = null;
  }
}

/*
 * Connects StoreCertifyBaseInfoFragment to its layout. The constructor finds each bound view in
 * the source view, assigns it to the fragment's field, and attaches debounced click listeners that
 * call onStoreLocationItemClick and onStepNextBtnClick. unbind undoes this by clearing the fields
 * and the listeners, and it may run only once.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.DeleteEditText;

public class StoreCertifyBaseInfoFragment_ViewBinding<T extends StoreCertifyBaseInfoFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the fragment's
   * fields have been cleared.
   */
  private View locationLayoutView;

  private View stepNextBtnView;

  @UiThread
  public StoreCertifyBaseInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type, so layout mismatches show up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStoreLocationTv = Utils.findRequiredViewAsType(source, R.id.store_certify_base_info_location_tv, "field 'mStoreLocationTv'", TextView.class);
    target.mStoreDangkouAddressEdt = Utils.findRequiredViewAsType(source, R.id.store_certify_base_info_dangkou_address_edt, "field 'mStoreDangkouAddressEdt'", DeleteEditText.class);
    target.mStoreDangkouNumberEdt = Utils.findRequiredViewAsType(source, R.id.store_certify_base_info_dangkou_number, "field 'mStoreDangkouNumberEdt'", DeleteEditText.class);
    target.mStoreMobileEdt = Utils.findRequiredViewAsType(source, R.id.store_certify_base_info_mobile_edt, "field 'mStoreMobileEdt'", DeleteEditText.class);
    target.mStorePhotosGrid = Utils.findRequiredViewAsType(source, R.id.store_certify_base_info_photos_grid, "field 'mStorePhotosGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.store_certify_base_info_location_layout, "method 'onStoreLocationItemClick'");
    locationLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreLocationItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_certify_base_info_step_next_btn, "method 'onStepNextBtnClick'");
    stepNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStepNextBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mStoreLocationTv = null;
    target.mStoreDangkouAddressEdt = null;
    target.mStoreDangkouNumberEdt = null;
    target.mStoreMobileEdt = null;
    target.mStorePhotosGrid = null;

    // Removing the listeners means the views can no longer call back into the fragment once the
    // binding is released.
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    stepNextBtnView.setOnClickListener(null);
    stepNextBtnView = null;

    this.target = null;
  }
}

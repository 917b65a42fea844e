/*
 * Fills ShopBrandAddAndEditFragment's toolbar, logo image and name field from the inflated layout.
 * It also wires the submit button and the logo area to the fragment's click methods through
 * debounced listeners. The constructor sets up these links, and unbind undoes them by clearing the
 * fields and both listeners; unbind can succeed only once.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.yzimg.YzImgView;

public class ShopBrandAddAndEditFragment_ViewBinding<T extends ShopBrandAddAndEditFragment> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View submitAddButton;

  private View logoImgLayout;

  @UiThread
  public ShopBrandAddAndEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails for a missing or wrongly typed view, and the string names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBrandLogoImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_edit_logo_img, "field 'mBrandLogoImg'", YzImgView.class);
    target.mBrandNameEdtItem = Utils.findRequiredViewAsType(source, R.id.pf_shop_brand_edit_name_edt_item, "field 'mBrandNameEdtItem'", FormLabelTextView.class);
    view = Utils.findRequiredView(source, R.id.pf_shop_brand_submit_add_btn, "method 'onSubmitAddButtonClick'");
    submitAddButton = view;
    // A debounced listener drops rapid repeat clicks, so a double tap on submit does not call
    // saveBrand twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitAddButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pf_shop_brand_edit_logo_img_layout, "method 'onBrandLogoLayoutClick'");
    logoImgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrandLogoLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBrandLogoImg = null;
    target.mBrandNameEdtItem = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the fragment.
    submitAddButton.setOnClickListener(null);
    submitAddButton = null;
    logoImgLayout.setOnClickListener(null);
    logoImgLayout = null;

    this.target = null;
  }
}

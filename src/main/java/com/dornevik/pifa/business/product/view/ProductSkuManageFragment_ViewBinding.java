/*
 * Connects a ProductSkuManageFragment to its inflated layout. The constructor assigns the toolbar,
 * tab strip, pager, checkboxes, layouts and title field by id. It also gives the save-template and
 * submit buttons debounced listeners that call onSaveAsNewBtnClick and onSubmitBtnClick. unbind
 * clears every assigned field and both listeners, and it can succeed only once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.CustomViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class ProductSkuManageFragment_ViewBinding<T extends ProductSkuManageFragment> implements Unbinder {
  protected T target;

  /**
   * These button views are kept separately so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View saveTemplateBtnView;

  private View submitBtnView;

  @UiThread
  public ProductSkuManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.product_sku_manager_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.product_sku_manager_list_pager, "field 'mViewPager'", CustomViewPager.class);
    // This button is both a field and a click target. It is looked up once untyped, then cast for
    // the field, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.product_sku_manager_save_template_btn, "field 'mSaveTemplateBtn' and method 'onSaveAsNewBtnClick'");
    target.mSaveTemplateBtn = Utils.castView(view, R.id.product_sku_manager_save_template_btn, "field 'mSaveTemplateBtn'", Button.class);
    saveTemplateBtnView = view;
    // The debouncing listener drops a second click that arrives before the first click's reset
    // runs, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAsNewBtnClick();
      }
    });
    target.mUpdateTemplateCheckBox = Utils.findRequiredViewAsType(source, R.id.product_sku_manager_update_template_checkbox, "field 'mUpdateTemplateCheckBox'", CheckBox.class);
    target.mTemplateActionsLayout = Utils.findRequiredViewAsType(source, R.id.product_sku_manager_template_actions_layout, "field 'mTemplateActionsLayout'", LinearLayout.class);
    target.mNewTemplateCheckbox = Utils.findRequiredViewAsType(source, R.id.product_sku_manager_new_template_checkbox, "field 'mNewTemplateCheckbox'", CheckBox.class);
    // The view under this id must be an EditText, or the typed lookup throws.
    target.mNewTemplateTitleEdt = Utils.findRequiredViewAsType(source, R.id.product_sku_manager_new_template_title_checkbox, "field 'mNewTemplateTitleEdt'", EditText.class);
    target.mNoTemplateActionsLayout = Utils.findRequiredViewAsType(source, R.id.product_sku_manager_no_template_actions_layout, "field 'mNoTemplateActionsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.product_sku_manager_submit_btn, "field 'mSubmitBtn' and method 'onSubmitBtnClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.product_sku_manager_submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.mSaveTemplateBtn = null;
    target.mUpdateTemplateCheckBox = null;
    target.mTemplateActionsLayout = null;
    target.mNewTemplateCheckbox = null;
    target.mNewTemplateTitleEdt = null;
    target.mNoTemplateActionsLayout = null;
    target.mSubmitBtn = null;

    // Removing the listeners releases the anonymous classes, which hold the target fragment.
    saveTemplateBtnView.setOnClickListener(null);
    saveTemplateBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    // Clearing target makes any later unbind throw at the check above.
    this.target = null;
  }
}

/*
 * Connects a ProductListPagerFragment to the views of its inflated layout and later releases them.
 * The constructor looks up each required view in source by resource id, checks its class and
 * writes it into the fragment's field. It also attaches debounced click listeners that call the
 * fragment's handlers for the category row, the two add buttons, and the batch-edit select-all,
 * delete, group, shelf and share controls. Views that carry a listener are also kept in private
 * fields so that unbind can detach those listeners. unbind may run once after construction; it
 * clears the fragment's fields, the listeners and this object's reference to the fragment.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.ProductPagerSelectGroupView;
import com.dornevik.pifa.medium.view.CustomViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;
import com.youzan.yzimg.YzImgView;

/**
 * Bounding T by ProductListPagerFragment lets the constructor assign that class's view fields and
 * call its click handlers; an instance of a subclass works as well.
 */
public class ProductListPagerFragment_ViewBinding<T extends ProductListPagerFragment> implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared, which unbind checks
   * before doing anything else.
   */
  protected T target;

  /**
   * Each of these private fields keeps one view that received a click listener, because unbind
   * needs those same view instances to set their listeners back to null.
   */
  private View categoryListLayoutView;

  private View addProductButtonView;

  private View quickAddProductButtonView;

  private View selectAllLayoutView;

  private View deleteLayoutView;

  private View updateShopGroupLayoutView;

  private View shelfActionLayoutView;

  /**
   * The share layout has no matching field on the fragment, so this is the only reference through
   * which its listener can later be removed.
   */
  private View shareLayoutView;

  /**
   * Must run on the main thread, as it touches views. Every lookup is required: if an id is absent
   * from source, or the view found is not of the stated class, Butter Knife's Utils throws an
   * IllegalStateException whose message includes the quoted description, so the layout and these
   * ids must stay in step.
   */
  @UiThread
  public ProductListPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener; its value is
    // copied into the matching private field before the next lookup overwrites it.
    View view;
    // Plain field bindings look up and cast in one call; these views get no listener and need no
    // extra bookkeeping.
    target.mProductListPagerTabs = Utils.findRequiredViewAsType(source, R.id.product_list_pager_tabs, "field 'mProductListPagerTabs'", PagerSlidingTabStrip.class);
    target.mSeparateLine = Utils.findRequiredViewAsType(source, R.id.separate_line, "field 'mSeparateLine'", ImageView.class);
    target.mCategoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryList'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
    // Views with a click handler are found untyped first, so the same View object can be cast for
    // the field, stored for unbind and given a listener. The description names both the field and
    // the method, so a missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.category_list_layout, "field 'mCategoryListLayout' and method 'onProductShopGroupLayoutClick'");
    target.mCategoryListLayout = Utils.castView(view, R.id.category_list_layout, "field 'mCategoryListLayout'", RelativeLayout.class);
    categoryListLayoutView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until it re-enables
    // itself on a later main-thread pass, so a rapid double tap reaches
    // onProductShopGroupLayoutClick once. The anonymous listener captures the final target
    // parameter, so the view keeps a reference to the fragment until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductShopGroupLayoutClick();
      }
    });
    target.mPagerSlider = Utils.findRequiredViewAsType(source, R.id.pager_slider, "field 'mPagerSlider'", LinearLayout.class);
    target.mBgUploadProductImg1 = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_img1, "field 'mBgUploadProductImg1'", YzImgView.class);
    target.mBgUploadProductImg2 = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_img2, "field 'mBgUploadProductImg2'", YzImgView.class);
    target.mBgUploadProductImg3 = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_img3, "field 'mBgUploadProductImg3'", YzImgView.class);
    target.mBgUploadProductStatusTv = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_status_tv, "field 'mBgUploadProductStatusTv'", TextView.class);
    target.mBgUploadProductProgressBar = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_progress_bar, "field 'mBgUploadProductProgressBar'", ProgressBar.class);
    target.mBgUploadProductStatusBar = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_status_bar, "field 'mBgUploadProductStatusBar'", LinearLayout.class);
    // No class is checked for this lookup; the found View is assigned as it is.
    target.mBgUploadProductStatusBarLine = Utils.findRequiredView(source, R.id.bg_upload_product_status_bar_line, "field 'mBgUploadProductStatusBarLine'");
    target.mBgUploadProductErrorImg1 = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_error_img1, "field 'mBgUploadProductErrorImg1'", YzImgView.class);
    target.mBgUploadProductErrorImg2 = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_error_img2, "field 'mBgUploadProductErrorImg2'", YzImgView.class);
    target.mBgUploadProductErrorImg3 = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_error_img3, "field 'mBgUploadProductErrorImg3'", YzImgView.class);
    target.mBgUploadProductErrorTv = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_error_tv, "field 'mBgUploadProductErrorTv'", TextView.class);
    target.mBgUploadProductErrorBar = Utils.findRequiredViewAsType(source, R.id.bg_upload_product_error_bar, "field 'mBgUploadProductErrorBar'", LinearLayout.class);
    target.mBgUploadProductErrorBarLine = Utils.findRequiredView(source, R.id.bg_upload_product_error_bar_line, "field 'mBgUploadProductErrorBarLine'");
    target.mProductListPager = Utils.findRequiredViewAsType(source, R.id.product_list_pager, "field 'mProductListPager'", CustomViewPager.class);
    // Same pattern as the category row: untyped lookup, cast for mAddProductButton, saved in
    // addProductButtonView, then a debounced listener calling onAddProductBtnClick.
    view = Utils.findRequiredView(source, R.id.add_product_button, "field 'mAddProductButton' and method 'onAddProductBtnClick'");
    target.mAddProductButton = Utils.castView(view, R.id.add_product_button, "field 'mAddProductButton'", Button.class);
    addProductButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddProductBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_add_product_button, "field 'mQuickAddProductBtn' and method 'onQuickAddProductBtnClick'");
    target.mQuickAddProductBtn = Utils.castView(view, R.id.quick_add_product_button, "field 'mQuickAddProductBtn'", Button.class);
    quickAddProductButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuickAddProductBtnClick();
      }
    });
    target.mCreateGoodsView = Utils.findRequiredViewAsType(source, R.id.create_goods_view, "field 'mCreateGoodsView'", RelativeLayout.class);
    target.mProductPagerSelectGroupView = Utils.findRequiredViewAsType(source, R.id.product_list_page_shop_group_view, "field 'mProductPagerSelectGroupView'", ProductPagerSelectGroupView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMultipleEditView = Utils.findRequiredViewAsType(source, R.id.product_list_page_multiple_edit_view, "field 'mMultipleEditView'", RelativeLayout.class);
    target.mMultipleEditChooseAllCheckbox = Utils.findRequiredViewAsType(source, R.id.product_list_page_multiple_edit_choose_all_checkbox, "field 'mMultipleEditChooseAllCheckbox'", CheckBox.class);
    target.mMultipleEditChooseAllText = Utils.findRequiredViewAsType(source, R.id.product_list_page_multiple_edit_choose_all_text, "field 'mMultipleEditChooseAllText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_list_page_multiple_edit_select_all_layout, "field 'mMultipleEditSelectAllLayout' and method 'onSelectListProductsAllClick'");
    target.mMultipleEditSelectAllLayout = Utils.castView(view, R.id.product_list_page_multiple_edit_select_all_layout, "field 'mMultipleEditSelectAllLayout'", LinearLayout.class);
    selectAllLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectListProductsAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_multiple_action_delete_layout, "field 'mActionDeleteLayout' and method 'onMultipleActionDeleteClick'");
    target.mActionDeleteLayout = Utils.castView(view, R.id.product_multiple_action_delete_layout, "field 'mActionDeleteLayout'", LinearLayout.class);
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMultipleActionDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_list_page_multiple_edit_update_shop_group_layout, "field 'mMultipleEditUpdateShopGroupLayout' and method 'onMultipleActionUpdateGroupClick'");
    target.mMultipleEditUpdateShopGroupLayout = Utils.castView(view, R.id.product_list_page_multiple_edit_update_shop_group_layout, "field 'mMultipleEditUpdateShopGroupLayout'", LinearLayout.class);
    updateShopGroupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMultipleActionUpdateGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_list_page_multiple_edit_shelf_action_layout, "field 'mMultipleEditActionUpShelf' and method 'onMultipleActionShelfEditClick'");
    target.mMultipleEditActionUpShelf = Utils.castView(view, R.id.product_list_page_multiple_edit_shelf_action_layout, "field 'mMultipleEditActionUpShelf'", LinearLayout.class);
    shelfActionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMultipleActionShelfEditClick();
      }
    });
    target.mMultipleEditShelfActionTv = Utils.findRequiredViewAsType(source, R.id.product_list_page_multiple_edit_shelf_action_tv, "field 'mMultipleEditShelfActionTv'", TextView.class);
    target.mMultipleEditShelfActionIcon = Utils.findRequiredViewAsType(source, R.id.product_list_page_multiple_edit_shelf_action_icon, "field 'mMultipleEditShelfActionIcon'", ImageView.class);
    // Only a listener is bound here: the description names just the method, no cast is done and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.product_multiple_share_layout, "method 'onMultipleActionMoreShare'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMultipleActionMoreShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local and failing fast on null turns a second unbind call into an
    // IllegalStateException rather than a NullPointerException on the first field access below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding the old view tree; fragment code that
    // runs after unbind sees null for each of these.
    target.mProductListPagerTabs = null;
    target.mSeparateLine = null;
    target.mCategoryList = null;
    target.mArrow = null;
    target.mCategoryListLayout = null;
    target.mPagerSlider = null;
    target.mBgUploadProductImg1 = null;
    target.mBgUploadProductImg2 = null;
    target.mBgUploadProductImg3 = null;
    target.mBgUploadProductStatusTv = null;
    target.mBgUploadProductProgressBar = null;
    target.mBgUploadProductStatusBar = null;
    target.mBgUploadProductStatusBarLine = null;
    target.mBgUploadProductErrorImg1 = null;
    target.mBgUploadProductErrorImg2 = null;
    target.mBgUploadProductErrorImg3 = null;
    target.mBgUploadProductErrorTv = null;
    target.mBgUploadProductErrorBar = null;
    target.mBgUploadProductErrorBarLine = null;
    target.mProductListPager = null;
    target.mAddProductButton = null;
    target.mQuickAddProductBtn = null;
    target.mCreateGoodsView = null;
    target.mProductPagerSelectGroupView = null;
    target.mToolbar = null;
    target.mMultipleEditView = null;
    target.mMultipleEditChooseAllCheckbox = null;
    target.mMultipleEditChooseAllText = null;
    target.mMultipleEditSelectAllLayout = null;
    target.mActionDeleteLayout = null;
    target.mMultipleEditUpdateShopGroupLayout = null;
    target.mMultipleEditActionUpShelf = null;
    target.mMultipleEditShelfActionTv = null;
    target.mMultipleEditShelfActionIcon = null;

    // Listeners are removed because each one captures the fragment, and a view that outlived the
    // binding would otherwise still route taps to it. These private fields are non-null here,
    // since the constructor either set all of them or threw.
    categoryListLayoutView.setOnClickListener(null);
    categoryListLayoutView = null;
    addProductButtonView.setOnClickListener(null);
    addProductButtonView = null;
    quickAddProductButtonView.setOnClickListener(null);
    quickAddProductButtonView = null;
    selectAllLayoutView.setOnClickListener(null);
    selectAllLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    updateShopGroupLayoutView.setOnClickListener(null);
    updateShopGroupLayoutView = null;
    shelfActionLayoutView.setOnClickListener(null);
    shelfActionLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;

    // Clearing the target last is what makes the null check at the start reject any later call.
    this.target = null;
  }
}
